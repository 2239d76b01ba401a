/*
 * Adds the category path to a detail result and derives paging from the products array instead of
 * the JSON counts.
 */
package com.dranelor.app.model.category;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;

/**
 * Category detail that also holds its path.
 */
@EqualsAndHashCode(callSuper = true)
public class CategoryDetailWithPath extends CategoryDetail {

    @SerializedName("path")
    private String path;

    public String getPath() {
        return path;
    }

    @Override
    public int getNumberProducts() {
        // A null products array counts as zero; otherwise the array length is used.
        return getProducts() == null ? 0 : getProducts().length;
    }

    @Override
    public int getNumberPages() {
        // always a single page
        return 1;
    }
}
