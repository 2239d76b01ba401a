/*
 * Holds what the embedded product list displays: the rows to render and an optional header text,
 * passed together as one state object.
 */
package com.dranelor.app.feature.productlist.presentation.embeded;

import android.support.annotation.Nullable;

import com.dranelor.app.feature.common.presentation.model.DisplayableItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EmbeddedProductList2ViewStateData {

    @NotNull
    private List<DisplayableItem> items;

    private String headerText;

    /**
     * The list is stored as given, so later changes to the caller's list show through getItems.
     * The header text is not annotated here and may be null.
     */
    public EmbeddedProductList2ViewStateData(@NotNull List<DisplayableItem> items, String headerText) {
        this.items = items;
        this.headerText = headerText;
    }

    @NotNull
    public List<DisplayableItem> getItems() {
        return items;
    }

    /**
     * Callers must handle null, because the constructor accepts a null header.
     */
    @Nullable
    public String getHeaderText() {
        return headerText;
    }
}
