/*
 * Converts a fetched CategoryDetail into the SpecialCategory shown on the Christmas screen: the
 * banner title, a full image Uri, and one BannerItem per usable banner. Relative image paths from
 * the response are joined onto the base image URL from the app configuration service. Any missing
 * piece falls back to Uri.EMPTY instead of failing.
 */
package com.dranelor.app.feature.christmas.data.util;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.feature.christmas.domain.model.BannerItem;
import com.dranelor.app.feature.christmas.domain.model.SpecialCategory;
import com.dranelor.app.model.category.CategoryBanner;
import com.dranelor.app.model.category.CategoryDetail;
import com.dranelor.app.model.category.CategoryStyle;
import com.dranelor.app.utils.net.UriMergerKt;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CategoryUtils {

    /**
     * Returns null when the category has no style. Banners that are null or have no image path are
     * skipped, so the result can be shorter than the response's list, or empty.
     */
    public static SpecialCategory specialCategoryFromData(CategoryDetail data) {
        CategoryStyle style = data.getStyle();
        if (style == null)
            return null;

        String title = style.getBannerTitle();
        String imageUrl = style.getBannerUrl();
        Uri imageUri = getBaseImageUrl(imageUrl);

        List<BannerItem> banners = new ArrayList<>();
        for (CategoryBanner banner : style.getBanners()) {
            if (banner == null || TextUtils.isEmpty(banner.getImageUrl()))
                continue;
            banners.add(bannerFromData(banner));
        }

        return new SpecialCategory(title, imageUri, banners);
    }

    private static BannerItem bannerFromData(@NonNull CategoryBanner data) {
        Uri uri = getBaseImageUrl(data.getImageUrl());
        return new BannerItem.Builder()
                .imageUrl(uri)
                .title(data.getTitle())
                .threshold(data.getPriceThreshold())
                .route(data.getRoute())
                .maximumPrice(data.getMaxPrice())
                .minimumPrice(data.getMinPrice())
                .gender(data.getGender())
                .build();
    }

    /**
     * An empty path gives Uri.EMPTY without consulting configuration. Otherwise both the app
     * component and its configuration service must exist; if either is missing, the error is
     * logged and Uri.EMPTY is returned, so the result is never a null Uri.
     */
    private static Uri getBaseImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl))
            return Uri.EMPTY;

        if (DranelorApp.getAppComponent() != null && DranelorApp.getAppComponent().getAppConfigurationService() != null) {
            String baseUrl = DranelorApp.getAppComponent().getAppConfigurationService().getBaseImageUrl();
            String fullUrl = UriMergerKt.mergePaths(baseUrl, imageUrl);

            return Uri.parse(fullUrl);
        } else {
            Timber.e(new Throwable("App Configuration is empty"));
            return Uri.EMPTY;
        }
    }
}
