/*
 * Carries an event's detail response: the event's descriptive fields plus one page of products
 * with product and page counts, all read by Gson from JSON keys. It exposes this through the
 * EventProductListData contract, so product-list code can read an event page the same way as other
 * product lists.
 */
package com.dranelor.app.model.event;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.model.category.Filter;

public class EventDetailRequestResult implements RequestResult, EventProductListData {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("title_sub")
    private String titleSub;

    @SerializedName("thumbnail_path")
    private String thumbnailPath;

    @SerializedName("app_image_path")
    private String appImagePath;

    @SerializedName("number_products")
    private int numberProducts;

    @SerializedName("number_pages")
    private int numberPages;

    @SerializedName("current_page")
    private int currentPage;

    /**
     * Uses the common Product type rather than the Product class in this package, because
     * getProducts overrides a contract method that returns that type.
     */
    @SerializedName("products")
    private com.dranelor.app.model.common.Product[] products;


    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTitleSub() {
        return titleSub;
    }

    @Override
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    @Override
    public String getAppImagePath() {
        return appImagePath;
    }

    @Override
    public int getNumberProducts() {
        return numberProducts;
    }

    @Override
    public int getNumberPages() {
        return numberPages;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public com.dranelor.app.model.common.Product[] getProducts() {
        return products;
    }

    /**
     * No filter is mapped from an event detail response, so this contract method always returns
     * null and callers must handle null.
     */
    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Always null; the event's display text is held in title, not here.
     */
    @Override
    public String getName() {
        return null;
    }
}
