package com.dranelor.app.model.category;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

/**
 * Response of a category id by the category path request.
 */
public class CategoryInfoRequestResult {

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("name")
    private String name;

    /**
     * Null when the response has no category_id key, so check it before use.
     */
    @Nullable
    public String getCategoryId() {
        return categoryId;
    }


    @Nullable
    public String getName() {
        return name;
    }
}
