/*
 * Carries one page of a category's product listing as parsed by Gson: identity, display mode,
 * optional style, filter, and the products with their paging counts. Fields are set only by
 * deserialization and read through getters. Lombok equality covers every instance field, and
 * CategoryDetailWithPath overrides the paging getters.
 */
package com.dranelor.app.model.category;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.model.common.ProductListData;

import java.io.Serializable;

import lombok.EqualsAndHashCode;

/**
 * API result of the category detail screens.
 */
@EqualsAndHashCode
public class CategoryDetail implements RequestResult, ProductListData, Serializable {

    /**
     * A fixed value lets Java serialization read back a stored instance after compatible class
     * changes.
     */
    private static final long serialVersionUID = 1982613587735246796L;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("display_mode")
    private String displayMode;
    @SerializedName("style_json")
    private CategoryStyle style;
    @SerializedName("number_products")
    private int numberProducts;
    @SerializedName("number_pages")
    private int numberPages;
    @SerializedName("current_page")
    private int currentPage;
    @SerializedName("filter")
    private Filter filter;
    /**
     * This is the common Product type, not the ecommerce event Product. It stays null if the JSON
     * has no products key.
     */
    @SerializedName("products")
    private Product[] products;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public Filter getFilter() {
        return filter;
    }

    public Product[] getProducts() {
        return products;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNumberPages() {
        return numberPages;
    }

    public int getNumberProducts() {
        return numberProducts;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public CategoryStyle getStyle() {
        return style;
    }
}
