/*
 * A row with no data that places a legal notice in a mixed DisplayableItem list.
 */
package com.dranelor.app.feature.productlist.presentation.model;

import com.dranelor.app.feature.common.presentation.model.DisplayableItem;

public class LegalNoticeItem implements DisplayableItem {

    public LegalNoticeItem() {
    }
}
