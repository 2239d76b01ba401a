/*
 * Mosby loading-content-error view for the cart, whose data is the list of displayable rows.
 */
package com.dranelor.app.feature.cart.presentation;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;

import java.util.List;

public interface CartView extends MvpLceView<List<DisplayableItem>> {

}
