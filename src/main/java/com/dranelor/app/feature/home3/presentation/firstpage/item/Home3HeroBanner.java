/*
 * Supplies the single hero banner row at position 0 of the home list, built from the first
 * advanced banner in the home content result. createViewHolder inflates the banner layout, and
 * onBindViewHolder checks holder type and position before loading the image. The image size is
 * worked out once from the screen's shorter side and the image view's natural aspect ratio. It is
 * cached in width and height and used for both the image URL and the view's layout height. Tapping
 * the banner follows its route and records analytics.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.item;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.event.HeroshotClickAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.analytics.tracking.FirebaseTracking;
import com.dranelor.app.feature.common.presentation.utils.ImageUrlBuilder;
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.model.home2.AdvancedBanner;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.model.GenderUtils;
import com.dranelor.app.utils.productlist.BannerRouteHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

import timber.log.Timber;

public class Home3HeroBanner implements GenericRecycledViewAdapterDelegate {

    /**
     * Fallback sizes for the image URL when a side could not be measured.
     */
    private static final int DEFAULT_WIDTH = 720;
    private static final int DEFAULT_HEIGHT = 640;

    private final Home2ContentRequestResult result;

    /**
     * Cached pixel size of the banner. It stays 0 until measureDimensions fills it and is reused
     * by later binds of this delegate.
     */
    private int width;
    private int height;

    public Home3HeroBanner(@NonNull Home2ContentRequestResult result) {
        this.result = result;
    }

    /**
     * Returns null when there is no parent or context.
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        HeroBannerViewHolder heroBannerViewHolder = null;
        if (parent != null && parent.getContext() != null) {
            LayoutInflater from = LayoutInflater.from(parent.getContext());
            final View inflatedView = from.inflate(R.layout.home2_hero_banner_item, parent, false);
            heroBannerViewHolder = new HeroBannerViewHolder(inflatedView);
        }

        return heroBannerViewHolder;
    }

    private AppEventService appEventService;

    /**
     * Fetched lazily from the app component on the first tracked click.
     */
    @NonNull
    public AppEventService getAppEventService() {
        if (appEventService == null) {
            appEventService = DranelorApp.getAppComponent().getAppEventService();
        }
        return appEventService;
    }

    @Override
    public int getType() {
        return Home3FirstPageTypes.HERO_BANNER.ordinal();
    }

    @Override
    public String getTag() {
        return "hero_banner_tag";
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any other position or holder type only raises assertions and binds nothing.
        if (position != 0 || !(holder instanceof HeroBannerViewHolder)) {
            Assert._assert(holder instanceof HeroBannerViewHolder, "Wrong holder type for HERO_BANNER");
            Assert._assert(position == 0, "Wrong position for HERO_BANNER");
            return;
        }
        HeroBannerViewHolder heroHolder = (HeroBannerViewHolder) holder;
        initImageBanner(heroHolder);
        holder.itemView.setTag(getTag());
    }

    private void initImageBanner(HeroBannerViewHolder holder) {
        if (holder.bannerImage == null) {
            Timber.e("Something went wrong with banner image");
            return;
        }

        Context context = holder.bannerImage.getContext();
        if (context == null) {
            Timber.e("Something went wrong with banner image context");
            return;
        }

        List<AdvancedBanner> banners = result.getAdvancedBanners();
        // Keeps the image view at least as tall as the row measured last time. An unmeasured row
        // with height 0 is left alone.
        setBannerHeight(holder.bannerImage, holder.itemView.getMeasuredHeight());
        boolean hasBanners = banners != null && banners.size() > 0;

        // Without banners, the image view only shows the primary colour.
        if (!hasBanners) {
            holder.bannerImage.setBackgroundResource(R.color.colorPrimary);
        }
        else {
            // Only the first banner is used, and only when it has an image path.
            AdvancedBanner advancedBanner = banners.get(0);
            if (advancedBanner != null && advancedBanner.getImagePath() != null) {
                measureDimensions(holder);

                //set banner exact height
                holder.bannerImage.getLayoutParams().height = height > 0 ? height : holder.bannerImage.getLayoutParams().height;
                // For example, a measured 1080 x 960 puts those sizes in the URL; a 0 on either
                // side falls back to 720 or 640.
                final String url = ImageUrlBuilder.with(context)
                        .width(width == 0 ? DEFAULT_WIDTH : width)
                        .height(height == 0 ? DEFAULT_HEIGHT : height)
                        .path(advancedBanner.getImagePath())
                        .toUrl();
                // Picasso caps the decoded bitmap at 2000 x 2000, keeps its aspect ratio and never
                // enlarges a smaller image. No placeholder is shown while loading.
                Picasso.get()
                        .load(url)
                        .resize(2000, 2000)
                        .centerInside()
                        .onlyScaleDown()
                        .noPlaceholder()
                        .into(holder.bannerImage);

                // Captures this banner, so a tap follows its route and then logs the click.
                holder.bannerImage.setOnClickListener(v -> {
                    BannerRouteHelper.navigateRoute(v.getContext(), advancedBanner);
                    trackBanner();
                });
            }
        }
    }

    /**
     * Runs only while width or height is unknown, and computes only when height is 0. measure(0,
     * 0) passes UNSPECIFIED specs, giving the image view its natural size, whose ratio is then
     * applied to the screen's shorter side.
     */
    private void measureDimensions(@NonNull HeroBannerViewHolder holder) {
        if (width == 0 || height == 0) {
            int measuredWidth = holder.bannerImage.getMeasuredWidth();
            int measuredHeight = Math.max(height, holder.bannerImage.getMeasuredHeight());

            if (height == 0) {
                holder.bannerImage.measure(0, 0);
                float imageWidth = holder.bannerImage.getMeasuredWidth();
                float imageHeight = holder.bannerImage.getMeasuredHeight();
                WindowManager systemService = (WindowManager) holder.bannerImage.getContext().getSystemService(Context.WINDOW_SERVICE);
                if (systemService != null) {
                    Point point = new Point();
                    systemService.getDefaultDisplay().getSize(point);
                    // For example, a 1080 x 1920 screen and a natural size of 360 x 320 give width
                    // 1080 and height 1080 * 320 / 360 = 960. If the shorter side equals the
                    // natural width, the natural height is used directly.
                    measuredWidth = Math.min(point.x, point.y) > 0 ? Math.min(point.x, point.y) : (int) imageWidth;
                    measuredHeight = measuredWidth == (int) imageWidth
                            ? (int) imageHeight
                            : (int) (measuredWidth * (imageHeight / imageWidth));
                }
                // With no WindowManager, the width and height read before measuring are stored
                // instead.
                height = measuredHeight;
                width = measuredWidth;
            }
        }
    }

    /**
     * Pushes an app event carrying the stored gender preference and also logs the hero click to
     * Firebase.
     */
    private void trackBanner() {
        Gender genderRegPref = GenderUtils.getGenderPreference();
        getAppEventService().push(new HeroshotClickAppEvent(genderRegPref));
        FirebaseTracking.trackHomeHeroClick();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Non-positive heights are ignored, leaving the current minimum in place.
     */
    private void setBannerHeight(View view, int height) {
        if (height > 0) {
            view.setMinimumHeight(height);
        }
    }

    @Override
    public void deinit() {}

    private static class HeroBannerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Null if the layout has no image_banner view; initImageBanner checks for that.
         */
        ImageView bannerImage;

        HeroBannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = (ImageView) itemView.findViewById(R.id.image_banner);
        }
    }
}
