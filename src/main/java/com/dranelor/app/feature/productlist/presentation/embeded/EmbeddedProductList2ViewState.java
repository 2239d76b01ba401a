/*
 * View state that keeps the last embedded-list data and its loading, content or error state, so
 * they can be applied to the view again.
 */
package com.dranelor.app.feature.productlist.presentation.embeded;

import com.hannesdorfmann.mosby3.mvp.viewstate.lce.data.RetainingLceViewState;

public class EmbeddedProductList2ViewState
        extends RetainingLceViewState<EmbeddedProductList2ViewStateData, EmbeddedProductList2View> {
}
