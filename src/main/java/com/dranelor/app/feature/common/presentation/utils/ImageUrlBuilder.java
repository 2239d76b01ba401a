/*
 * Builds image URLs through a fluent builder: with() reads both configured CDN base URLs and the
 * screen density once, the setters record size, path and flags, and toUrl() joins the path to a
 * base and appends query parameters. Paths already starting with "http" skip both bases.
 */
package com.dranelor.app.feature.common.presentation.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.utils.net.UriMergerKt;

public class ImageUrlBuilder {

    public static final double PDP_ZOOM_SIZE_INCREASE_FACTOR = 0.7D;
    private static final boolean USE_WEBP = false;

    private int height;
    private int width;
    private String path;
    private boolean addDensity = false;
    private boolean useNewCdn = true;
    private float density;
    private String baseUrl;
    private String baseUrlNewCdn;

    private ImageUrlBuilder(@NonNull Context context) {
        AppConfigurationService appConfigurationService = DranelorApp.getAppComponent().getAppConfigurationService();
        String baseImageUrl = appConfigurationService.getBaseImageUrl();
        baseUrl = appConfigurationService.getLegacyBaseImageUrl();
        baseUrlNewCdn = baseImageUrl;
        // Density is captured once at construction, so the "dpr" value reflects the display
        // metrics of the context passed to with().
        density = context.getResources().getDisplayMetrics().density;
    }

    public static ImageUrlBuilder with(Context context) {
        return new ImageUrlBuilder(context);
    }

    public ImageUrlBuilder width(int width) {
        this.width = width;
        return this;
    }

    public ImageUrlBuilder height(int height) {
        this.height = height;
        return this;
    }

    public ImageUrlBuilder path(String path) {
        this.path = path;
        return this;
    }

    public ImageUrlBuilder addDensity() {
        this.addDensity = true;
        return this;
    }

    public ImageUrlBuilder useNewCdn() {
        this.useNewCdn = true;
        return this;
    }

    public String toUrl() {
        // Without a path there is nothing to build, so null is returned rather than a bare base
        // URL.
        if (path == null) return null;

        String url;

        // An "http" path is only merged with an empty path; otherwise the new CDN base is used
        // while useNewCdn is set (its starting value is true) and the base is non-empty, falling
        // back to the legacy base.
        if (path.startsWith("http"))
            url = UriMergerKt.mergePaths(path, "");
        else if (useNewCdn && !TextUtils.isEmpty(baseUrlNewCdn))
            url = UriMergerKt.mergePaths(baseUrlNewCdn, path);
        else
            url = UriMergerKt.mergePaths(baseUrl, path);


        // Size is added only when both dimensions are non-zero, e.g. width 300 and height 200
        // append "?w=300&h=200".
        if (width != 0 && height != 0) {
            url += "?w=" + String.valueOf(width) + "&h=" + String.valueOf(height);
        }

        if (addDensity) {
            // Uses "&" once a query exists, so 300x200 at density 2.0 ends in
            // "?w=300&h=200&dpr=2.0", and density alone gives "?dpr=2.0".
            url += (url.contains("?") ? "&" : "?") + "dpr=" + String.valueOf(density);
        }
        return url;
    }
}
