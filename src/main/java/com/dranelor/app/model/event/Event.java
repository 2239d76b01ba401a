/*
 * Holds one event entry mapped by Gson from the JSON keys id, title, title_sub, thumbnail_path and
 * app_image_path. It has only getters, so the values are set only when the object is deserialized.
 */
package com.dranelor.app.model.event;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class Event implements RequestResult {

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


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleSub() {
        return titleSub;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getAppImagePath() {
        return appImagePath;
    }

}
