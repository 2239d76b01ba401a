/*
 * Price range filter widget that inflates a layout holding a range seek bar and two labels. It
 * shows a PriceFilterData passed to setInitialPrice, and publishes each range change the seek bar
 * reports as a PriceDataChange through whenPriceChanges. Each change carries the initial data
 * current at that moment, next to the new left and right values. The stream completes when the
 * view is detached from its window.
 */
package com.dranelor.app.feature.productlist.presentation.dialog.filter.view.price;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.view.rangeseekbar.RangeSeekBar;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class ProductList2FilterPriceView extends LinearLayout {
    private RangeSeekBar<Double> seekBar;
    private TextView minPriceLabel;
    private TextView maxPriceLabel;
    private PriceFilterData initialData;
    /**
     * Serialized so that onNext calls from different threads are delivered one at a time. A
     * PublishSubject passes on only the events that come after a subscriber joins.
     */
    private Subject<PriceDataChange> priceSubject = PublishSubject.<PriceDataChange>create().toSerialized();

    public ProductList2FilterPriceView(Context context) {
        super(context);
        init();
    }

    public ProductList2FilterPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductList2FilterPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductList2FilterPriceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public Observable<PriceDataChange> whenPriceChanges() {
        return priceSubject;
    }

    private void init()
    {
        final View view = inflate(getContext(), R.layout.product_list2_filter_price_layout, this);
        seekBar = view.findViewById(R.id.price_range);
        minPriceLabel = view.findViewById(R.id.min_price);
        maxPriceLabel = view.findViewById(R.id.max_price);
        seekBar.setNotifyWhileDragging(true);
        // initialData is read when each event fires, not when the listener is set, so it is null
        // for changes made before setInitialPrice is called.
        seekBar.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> priceSubject.onNext(new PriceDataChange(initialData, minValue, maxValue)));
    }

    public void setInitialPrice(@NonNull PriceFilterData data) {
        this.initialData = data;
        updateValues(initialData);
    }

    private void updateValues(PriceFilterData data) {
        // The range is set before the selected bounds so the bounds fall inside the new range. The
        // labels show the whole range, not the chosen bounds.
        seekBar.setRangeValues(data.getMin(), data.getMax());
        seekBar.setSelectedMinValue(data.getLeft());
        seekBar.setSelectedMaxValue(data.getRight());
        minPriceLabel.setText(LocaleUtils.formatPrice(data.getMin()));
        maxPriceLabel.setText(LocaleUtils.formatPrice(data.getMax()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A completed subject emits nothing more, so subscribers receive onComplete and no later
        // seek bar moves, even if the view is attached again.
        priceSubject.onComplete();
    }

    public class PriceDataChange {
        PriceFilterData initial;
        Double left, right;

        public PriceDataChange(PriceFilterData initialData, Double left, Double right) {
            this.initial = initialData;
            this.left = left;
            this.right = right;
        }

        public PriceFilterData getInitial() {
            return initial;
        }
        public Double getLeft()
        {
            return left;
        }
        public Double getRight() {
            return right;
        }
    }
}
