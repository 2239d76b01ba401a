/*
 * Supplies one special-notice item to a generic RecyclerView adapter. createViewHolder builds a
 * SpecialNotice3BannerView in code with full width and wrapped height. On each bind,
 * onBindViewHolder reads the app configuration service. It either hides the notice container or
 * shows the first configured notice's title, description and optional background color.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.item;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.configuration.domain.model.SpecialNotice;
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.utils.Assert;

import timber.log.Timber;

public class SpecialNotice3Banner implements GenericRecycledViewAdapterDelegate {

    /**
     * Returns null without a parent or context; the view is created in code, so it needs
     * RecyclerView layout params set here.
     */
    public static RecyclerView.ViewHolder createViewHolder(final ViewGroup parent) {
        if (parent == null || parent.getContext() == null) {
            return null;
        }

        final Context context = parent.getContext();
        final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final SpecialNotice3BannerView contentView = new SpecialNotice3BannerView(context);
        contentView.setLayoutParams(layoutParams);

        return new SpecialNotice3Banner.SpecialNoticeBannerViewHolder(contentView);
    }

    @Override
    public int getType() {
        // The view type is the enum ordinal, shared with the adapter's type lookup.
        return Home3FirstPageTypes.SPECIAL_NOTICE.ordinal();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Binds only at position 0 with this holder type; otherwise it reports through Assert and
        // returns.
        if (position != 0 || !(holder instanceof SpecialNotice3Banner.SpecialNoticeBannerViewHolder)) {
            Assert._assert(holder instanceof SpecialNotice3Banner.SpecialNoticeBannerViewHolder, "Wrong holder type for SPECIAL_NOTICE");
            Assert._assert(position == 0, "Wrong position for SPECIAL_NOTICE");
            return;
        }

        Timber.i("Special notice notice bind");
        final View specialNotice = holder.itemView;
        specialNotice.setTag(getTag());

        // The configuration is fetched on every bind, so a later bind picks up changed notices.
        AppConfigurationService conf = DranelorApp
                .getAppComponent()
                .getAppConfigurationService();

        // Without notices, only the inner container is hidden; the item view itself still occupies
        // its row.
        if(!conf.hasSpecialNotices() || conf.getSpecialNotices() == null){
            RelativeLayout container = specialNotice.findViewById(R.id.special_notice_container);
            container.setVisibility(View.GONE);
            return;
        }

        // Visibility is restored explicitly because a reused holder may have been hidden by an
        // earlier bind.
        specialNotice.findViewById(R.id.special_notice_container).setVisibility(View.VISIBLE);
        LinearLayout background = specialNotice.findViewById(R.id.special_notice_background);
        TextView title = specialNotice.findViewById(R.id.special_notice_banner_titile);
        TextView description = specialNotice.findViewById(R.id.special_notice_banner_notice);

        // Only the first notice is displayed.
        SpecialNotice notice = conf.getSpecialNotices().get(0);

        String backgroundColor = notice.getBackground();
        // An empty or missing color leaves the background as it is. Color.parseColor throws
        // IllegalArgumentException on text it cannot read, which is logged while the current
        // background stays.
        if (backgroundColor != null && !backgroundColor.isEmpty()) {
            try {
                background.setBackgroundColor(Color.parseColor(backgroundColor));
            } catch (IllegalArgumentException e) {
                Timber.w(e, "Special notice background color not parsed");
            }
        }
        // Title and description are set whether or not the color was applied.
        title.setText(notice.getTitle());
        description.setText(notice.getDescription());
    }

    @Override
    public void deinit() {
    }

    @Override
    public String getTag() {
        return "special_notice_tag";
    }

    private static class SpecialNoticeBannerViewHolder extends RecyclerView.ViewHolder {
        SpecialNoticeBannerViewHolder(@NonNull final View itemView) {
            super(itemView);
        }
    }
}
