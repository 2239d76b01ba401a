/*
 * Holds what the Christmas screen shows for one category: a title, a header image Uri and its
 * banners.
 */
package com.dranelor.app.feature.christmas.domain.model;

import android.net.Uri;

import java.util.List;

public class SpecialCategory {

    private String title;
    private Uri imageUrl;
    private List<BannerItem> banners;

    public SpecialCategory(String title, Uri imageUrl, List<BannerItem> banners) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.banners = banners;
    }

    public String getTitle() {
        return title;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the stored list itself, so ChristmasShopServiceImpl's in-place reordering changes
     * this object.
     */
    public List<BannerItem> getBanners() {
        return banners;
    }
}
