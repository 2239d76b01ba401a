/*
 * Holds one slide of the event graphic carousel, read from JSON. Lombok's getters satisfy
 * GraphicCarouselData, and its equals/hashCode let HomeContentRequestResult compare carousel lists
 * element by element.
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
public class EventGraphicCarousel implements RequestResult, GraphicCarouselData, Serializable {

    private static final long serialVersionUID = 230192318926245779L;

    @SerializedName("image_path")
    private String imagePath;

    /**
     * Mapped from new_image_path; Lombok names its getter getImagePath2, which is not part of
     * GraphicCarouselData.
     */
    @SerializedName("new_image_path")
    private String imagePath2;

    @SerializedName("source_url")
    private String sourceUrl;

    @SerializedName("route")
    private String route;

    @SerializedName("frontend_title")
    private String frontendTitle;

    @SerializedName("subtitle")
    private String subtitle;

}
