/*
 * Carries what a product list screen needs for one render: an optional title, the rows,
 * subcategory entries, sort and filter state, and optional toolbar and promo banners. Values are
 * set only through the constructor and read through getters, since there are no setters. Lombok
 * generates equals, hashCode and toString from all fields, so two instances with matching contents
 * compare equal.
 */
package com.dranelor.app.feature.productlist.presentation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dranelor.app.feature.common.domain.model.PromoBannerEntity;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.productlist.presentation.subcategory.SubCategoryItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class ProductList2Data {
    @Nullable
    private String title;

    @NotNull
    private List<DisplayableItem> items;

    @NonNull
    private List<SubCategoryItem> subCategoryItems;

    private boolean sortingAndFilteringSectionEnabled;

    private int filterAppliedCount;

    private boolean sortingDisabled;

    private boolean sortingApplied;

    @Nullable
    private String toolbarBannerUrl;

    @Nullable
    private PromoBannerEntity promoBannerEntity;


    /**
     * Stores the given lists by reference, so later changes the caller makes to them show up
     * through getItems, getSubCategoryItems and equality checks.
     */
    public ProductList2Data(@Nullable final String title, @NonNull final List<DisplayableItem> items, @NonNull final List<SubCategoryItem> subCategoryItems, final boolean sortingAndFilteringSectionEnabled, final int filterAppliedCount, final boolean sortingDisabled, final boolean sortingApplied, @Nullable final String toolbarBannerUrl, @Nullable final PromoBannerEntity promoBannerEntity) {
        this.title = title;
        this.items = items;
        this.subCategoryItems = subCategoryItems;
        this.sortingAndFilteringSectionEnabled = sortingAndFilteringSectionEnabled;
        this.filterAppliedCount = filterAppliedCount;
        this.sortingDisabled = sortingDisabled;
        this.sortingApplied = sortingApplied;
        this.toolbarBannerUrl = toolbarBannerUrl;
        this.promoBannerEntity = promoBannerEntity;
    }

    /**
     * May be null, so callers must check before showing it.
     */
    @Nullable
    public String getTitle() {
        return title;
    }

    public List<DisplayableItem> getItems() {
        return items;
    }

    @NonNull
    public List<SubCategoryItem> getSubCategoryItems() {
        return subCategoryItems;
    }

    public boolean isSortingAndFilteringSectionEnabled() {
        return sortingAndFilteringSectionEnabled;
    }

    /**
     * Returned exactly as passed in; nothing here bounds it, so zero or negative counts pass
     * through unchanged.
     */
    public int getFilterAppliedCount() {
        return filterAppliedCount;
    }

    public boolean isSortingDisabled() {
        return sortingDisabled;
    }

    public boolean isSortingApplied() {
        return sortingApplied;
    }

    /**
     * May be null, so callers must check before loading it.
     */
    @Nullable
    public String getToolbarBannerUrl() {
        return toolbarBannerUrl;
    }

    @Nullable
    public PromoBannerEntity getPromoBannerEntity() {
        return promoBannerEntity;
    }
}
