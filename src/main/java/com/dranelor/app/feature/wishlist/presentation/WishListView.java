/*
 * Loading, content and error view whose content is a list of displayable items.
 */
package com.dranelor.app.feature.wishlist.presentation;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;

import java.util.List;

public interface WishListView extends MvpLceView<List<DisplayableItem>> {
}
