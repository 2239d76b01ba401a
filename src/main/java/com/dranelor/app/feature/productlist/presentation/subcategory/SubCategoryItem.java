/*
 * Describes one sub-category entry for the sub-category adapter: its id and display name, an
 * optional special filter, whether it has children, whether it is currently selected, and a style
 * type.
 */
package com.dranelor.app.feature.productlist.presentation.subcategory;

import android.support.annotation.NonNull;

import javax.annotation.Nullable;

public class SubCategoryItem {

    @NonNull
    private final String categoryId;

    @NonNull
    private final String categoryName;

    /**
     * Null when the category has no special filter; callers must check for it.
     */
    @Nullable
    private final String specialFilter;

    /**
     * Set only through the constructor, because no setter exists; the adapter reads it to set the
     * toggle's checked state.
     */
    private boolean selected;

    private boolean hasSubCategories;

    private StyleType styleType;

    public SubCategoryItem(@NonNull String categoryId,
                           @NonNull String categoryName,
                           @Nullable String specialFilter,
                           boolean hasSubCategories,
                           boolean selected,
                           StyleType styleType) {
        // Every value is stored as given; styleType is not annotated and may be null.
        this.hasSubCategories = hasSubCategories;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.specialFilter = specialFilter;
        this.selected = selected;
        this.styleType = styleType;
    }

    @NonNull
    public String getCategoryId() {
        return categoryId;
    }

    @NonNull
    public String getCategoryName() {
        return categoryName;
    }

    @Nullable
    public String getSpecialFilter() {
        return specialFilter;
    }

    public boolean isHasSubCategories() {
        return hasSubCategories;
    }

    public boolean isSelected() {
        return selected;
    }

    public StyleType getStyleType() {
        return styleType;
    }

    public enum StyleType {
        /**
         * The display style variants a sub-category can carry.
         */
        DEFAULT, SALE, NEW, BESTSELLERS, ALL_FROM
    }
}
