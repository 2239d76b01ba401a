package com.dranelor.app.model.category;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Request for a category id by the category path.
 */
public class CategoryInfoRequest {

    @SerializedName("path")
    private String path;

    /**
     * Gson writes this as a JSON object with a single path key.
     */
    public CategoryInfoRequest(@NonNull String path) {
        this.path = path;
    }
}
