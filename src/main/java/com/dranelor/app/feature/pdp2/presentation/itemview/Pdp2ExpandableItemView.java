/*
 * Declares a product-detail item view with no layout of its own and no reaction to product data:
 * inflateView adds nothing and accept ignores its argument, so it shows only what BasePdp2ItemView
 * itself sets up.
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

import com.dranelor.app.model.product.ProductDetailResult;

public class Pdp2ExpandableItemView extends BasePdp2ItemView {
    public Pdp2ExpandableItemView(@NonNull Context context) {
        super(context);
    }

    public Pdp2ExpandableItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Pdp2ExpandableItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor with a default style resource exists only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Pdp2ExpandableItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * No child views are added.
     */
    @Override
    protected void inflateView() {

    }

    @Override
    public void accept(ProductDetailResult productDetailResult) {

    }
}
