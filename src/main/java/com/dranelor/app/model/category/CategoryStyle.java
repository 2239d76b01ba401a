/*
 * Gson fills a category's style from JSON. The filter buttons array is read by position, the first
 * as the top button and the second as the bottom one. Each is returned as null when the array is
 * missing or too short.
 */
package com.dranelor.app.model.category;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;

/**
 * Styling of a category: top banner, special banners and filter buttons.
 */
@EqualsAndHashCode
public class CategoryStyle {

    @SerializedName("top_banner_image_source")
    private String bannerUrl;
    @SerializedName("top_banner_title")
    private String bannerTitle;
    @SerializedName("special_banners")
    private CategoryBanner[] banners;
    @SerializedName("filter_buttons")
    private CategoryFilterButton[] buttons;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public boolean hasButtons() {
        return buttons != null && buttons.length > 0;
    }

    public CategoryBanner[] getBanners() {
        return banners;
    }

    public CategoryFilterButton getTopButton() {
        if (hasButtons()) {
            return buttons[0];
        }
        return null;
    }

    public CategoryFilterButton getBottomButton() {
        // Needs at least two buttons; with exactly one, the top button exists but this returns
        // null.
        if (buttons != null && buttons.length > 1) {
            return buttons[1];
        }
        return null;
    }
}
