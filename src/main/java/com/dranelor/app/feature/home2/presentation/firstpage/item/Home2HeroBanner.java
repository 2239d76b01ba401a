/*
 * Supplies the single hero banner row of the home first page list: it creates the view holder,
 * loads the first advanced banner's image into it and, on tap, opens that banner's route and
 * records analytics. With no banners the image only gets the primary color as background. The
 * image size is worked out once from the screen and the view's own measurement, kept in width and
 * height for later binds, and used both to request a sized image URL and to set the view's height.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.item;

import android.content.Context;
import android.content.res.Resources;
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
import com.dranelor.app.feature.home2.presentation.Home2FirstPageTypes;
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

public class Home2HeroBanner implements GenericRecycledViewAdapterDelegate {

    /**
     * Fallback width and height for the image URL while no measured size is known.
     */
    private static final int DEFAULT_WIDTH = 360;
    private static final int DEFAULT_HEIGHT = 220;

    private final Home2ContentRequestResult result;
    private AppEventService appEventService;
    /**
     * Cached image size in pixels from measureDimensions; 0 means not yet measured, and once set
     * the values are reused on every bind of this delegate.
     */
    private int height;
    private int width;

    public Home2HeroBanner(@NonNull Home2ContentRequestResult pData) {
        this.result = pData;
    }

    /**
     * Returns null when there is no parent or context; otherwise inflates the layout without
     * attaching it, as RecyclerView expects.
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder holder = null;
        if (parent != null && parent.getContext() != null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View view = inflater.inflate(R.layout.home2_hero_banner_item, parent, false);
            holder = new HeroBannerViewHolder(view);
        }
        return holder;
    }

    @NonNull
    public AppEventService getAppEventService() {
        if (appEventService == null) {
            appEventService = DranelorApp.getAppComponent().getAppEventService();
        }
        return appEventService;
    }

    @Override
    public int getType() {
        // The enum ordinal serves as this row's view type.
        return Home2FirstPageTypes.HERO_BANNER.ordinal();
    }

    @Override
    public void deinit() {
    }

    @Override
    public int getItemCount() {
        // This delegate owns one row, which is why onBindViewHolder accepts only position 0.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any other position or holder type is reported through the assertions instead of binding.
        if (position == 0 && holder instanceof HeroBannerViewHolder) {
            initImageBanner((HeroBannerViewHolder) holder);
            holder.itemView.setTag(getTag());
        } else {
            Assert._assert(holder instanceof HeroBannerViewHolder, "Wrong holder type for HERO_BANNER");
            Assert._assert(position == 0, "Wrong position for HERO_BANNER");
        }
    }

    private void initImageBanner(HeroBannerViewHolder holder) {
        if (holder.bannerImage == null) {
            Timber.e("Something went wrong with banner image");
            return;
        }

        final Context context = holder.bannerImage.getContext();
        if (context == null) {
            Timber.e("Something went wrong with banner image context");
            return;
        }

        final List<AdvancedBanner> advancedBanners = result.getAdvancedBanners();

        // Applied in both branches, so even an empty banner takes up the default height.
        setBannerHeight(holder.bannerImage);

        // A null or empty list leaves a colored placeholder with no image and no click action.
        if (!(advancedBanners != null && advancedBanners.size() > 0)) {
            holder.bannerImage.setBackgroundResource(R.color.colorPrimary);
        } else {
            final AdvancedBanner banner = advancedBanners.get(0);

            // Only the first banner is used; a null banner or image path leaves the view with just
            // its minimum height.
            if (banner != null && banner.getImagePath() != null) {

                measureDimensions(holder);

                // Keeps the layout's own height when measuring produced 0.
                holder.bannerImage.getLayoutParams().height = height > 0 ? height : holder.bannerImage.getLayoutParams().height;
                final String url = ImageUrlBuilder.with(context)
                        .width(width == 0 ? DEFAULT_WIDTH : width)
                        .height(height == 0 ? DEFAULT_HEIGHT : height)
                        .path(banner.getImagePath())
                        .toUrl();

                // resize with centerInside and onlyScaleDown caps the decoded bitmap at 2000 px a
                // side without enlarging smaller images.
                Picasso.get()
                        .load(url)
                        .resize(2000, 2000)
                        .centerInside()
                        .onlyScaleDown()
                        .noPlaceholder()
                        .into(holder.bannerImage);

                // The listener captures this banner, so a later bind with other data replaces it.
                holder.bannerImage.setOnClickListener(view -> {
                    BannerRouteHelper.navigateRoute(view.getContext(), banner);
                    trackBanner();
                });
            }
        }

    }

    // Scales the banner to the shorter screen side while keeping its measured aspect ratio
    private void measureDimensions(@NonNull HeroBannerViewHolder holder) {
        // Runs only while the size is unknown; once both are non-zero the cached values stay.
        if (width == 0 || height == 0) {
            int widthTemp = holder.bannerImage.getMeasuredWidth();
            int heightTemp = Math.max(height, holder.bannerImage.getMeasuredHeight());
            if (height == 0) {
                // Measuring with unspecified specs gives the image's natural size, whose ratio is
                // used for scaling.
                holder.bannerImage.measure(0, 0);
                float measuredWidth = holder.bannerImage.getMeasuredWidth();
                float measuredHeight = holder.bannerImage.getMeasuredHeight();
                WindowManager w = (WindowManager) holder.bannerImage.getContext().getSystemService(Context.WINDOW_SERVICE);
                if (w != null) {
                    Point size = new Point();
                    w.getDefaultDisplay().getSize(size);
                    // Width is the shorter screen side, so it does not depend on orientation: a
                    // 1080 x 1920 screen with a natural 360 x 220 image gives width 1080 and
                    // height 1080 * 220 / 360 = 660.
                    widthTemp = Math.min(size.x, size.y) > 0 ? Math.min(size.x, size.y) : (int) measuredWidth;
                    // When the natural width already equals that width or is not positive, the
                    // natural height is used unscaled.
                    heightTemp = (widthTemp == (int) measuredWidth || measuredWidth <= 0) ? (int) measuredHeight : (int) (widthTemp * (measuredHeight / measuredWidth));
                }

                height = heightTemp;
                width = widthTemp;
            }
        }
    }

    private void trackBanner() {
        // Reports the tap both to the app event service, with the saved gender preference, and to
        // Firebase.
        Gender gender = GenderUtils.getGenderPreference();
        getAppEventService().push(new HeroshotClickAppEvent(gender));

        FirebaseTracking.trackHomeHeroClick();
    }

    private static class HeroBannerViewHolder extends RecyclerView.ViewHolder {

        ImageView bannerImage;

        HeroBannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.image_banner);
        }
    }

    private void setBannerHeight(final View pImage) {
        Resources resources = pImage.getContext().getResources();
        float bannerHeight = resources.getDimension(R.dimen.home3_hero_shot_default_height);
        pImage.setMinimumHeight((int) bannerHeight);
    }

    @Override
    public String getTag() {
        return "hero_banner_tag";
    }

}
