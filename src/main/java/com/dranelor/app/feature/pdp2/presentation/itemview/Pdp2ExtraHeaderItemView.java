/*
 * Item view that shows a fixed header layout and ignores product data, since accept does nothing;
 * its content is whatever pdp2_extra_header_layout holds when inflated.
 */
package com.dranelor.app.feature.pdp2.presentation.itemview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;

import com.dranelor.app.R;
import com.dranelor.app.model.product.ProductDetailResult;

public class Pdp2ExtraHeaderItemView extends BasePdp2ItemView
{
    public Pdp2ExtraHeaderItemView(@NonNull Context context) {
        super(context);
    }

    public Pdp2ExtraHeaderItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Pdp2ExtraHeaderItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor with a default style resource exists only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Pdp2ExtraHeaderItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void inflateView() {
        // Inflating with this as root attaches the header layout directly to this view.
        inflate(getContext(), R.layout.pdp2_extra_header_layout, this);
    }

    @Override
    public void accept(ProductDetailResult productDetailResult) {

    }

}
