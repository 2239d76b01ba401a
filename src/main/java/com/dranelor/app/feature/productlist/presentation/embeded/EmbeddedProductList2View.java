/*
 * Defines the view contract for the embedded product list: the standard loading, content and error
 * display, plus appending further items to the shown list.
 */
package com.dranelor.app.feature.productlist.presentation.embeded;

import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;

import java.util.List;

public interface EmbeddedProductList2View
        extends MvpLceView<EmbeddedProductList2ViewStateData> {

    /**
     * Appends items to what is already shown, unlike setData, which supplies a whole state object.
     */
    void addData(@NonNull List<DisplayableItem> displayableItems);
}
