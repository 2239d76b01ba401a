/*
 * Stateless DisplayableItem with no fields, so instances differ only by identity.
 */
package com.dranelor.app.feature.wishlist.presentation.model;

import com.dranelor.app.feature.common.presentation.model.DisplayableItem;

public class EmarsysTextHeaderItem implements DisplayableItem {
    public EmarsysTextHeaderItem() {
    }
}
