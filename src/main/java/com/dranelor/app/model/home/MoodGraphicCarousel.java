/*
 * Holds one slide of the mood graphic carousel read from JSON, with Lombok getters and field-based
 * equals/hashCode.
 */
package com.dranelor.app.model.home;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Getter
@EqualsAndHashCode(callSuper = false)
public class MoodGraphicCarousel implements RequestResult, GraphicCarouselData, Serializable {

    private static final long serialVersionUID = -2102938145301208659L;

    @SerializedName("image_path")
    private String imagePath;

    @SerializedName("source_url")
    private String sourceUrl;

    @SerializedName("route")
    private String route;

    @SerializedName("frontend_title")
    private String frontendTitle;


    /**
     * Written by hand, so Lombok does not generate this getter; a missing route reads as an empty
     * string instead of null.
     */
    public String getRoute() {
        return route == null ? "" : route;
    }

}
