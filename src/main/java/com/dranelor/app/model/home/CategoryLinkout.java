/*
 * Describes a category link in the home content: an image, a source URL or route, a title and a
 * set of style tags. Lombok generates the no-arg constructor, the getters and equals/hashCode over
 * the fields.
 */
package com.dranelor.app.model.home;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.io.Serializable;
import java.util.HashSet;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Getter
@EqualsAndHashCode(callSuper = false)
public class CategoryLinkout implements RequestResult, Serializable {

    private static final long serialVersionUID = 10928361621495979L;

    @SerializedName("image_path")
    private String imagePath;

    @SerializedName("source_url")
    private String sourceUrl;

    @SerializedName("route")
    private String route;

    @SerializedName("frontend_title")
    private String frontendTitle;

    @SerializedName("style")
    private HashSet<String> style;


    /**
     * A null style set, which is what an absent key gives, counts as not bold; contains matches
     * only the exact tag, so "Bold" would not match. isFeatured follows the same rule.
     */
    public boolean isBold() {
        return getStyle() != null && getStyle().contains("bold");
    }

    public boolean isFeatured() {
        return getStyle() != null && getStyle().contains("featured");
    }

}
