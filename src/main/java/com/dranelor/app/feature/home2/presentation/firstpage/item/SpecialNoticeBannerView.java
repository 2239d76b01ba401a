/*
 * Custom view for the special notice row that inflates home2_special_notice_view into itself.
 * initUI and refreshData are empty, so this view shows nothing of its own; SpecialNoticeBanner
 * finds its child views by id and fills them at bind time.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.item;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.R;
import com.dranelor.app.model.home2.Home2ContentRequestResult;

public class SpecialNoticeBannerView extends BaseHome2View {
    public SpecialNoticeBannerView(@NonNull Context context) {
        super(context);
    }

    public SpecialNoticeBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialNoticeBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the Lollipop requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SpecialNoticeBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr,
                                   @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void inflateView() {
        // Passing this as the root attaches the layout to this view and returns this view.
        View promoBanner = inflate(getContext(), R.layout.home2_special_notice_view, this);

        initUI((ViewGroup) promoBanner);
    }

    private void initUI(View view) {
    }

    @Override
    protected void refreshData(Home2ContentRequestResult result) {

    }
}
