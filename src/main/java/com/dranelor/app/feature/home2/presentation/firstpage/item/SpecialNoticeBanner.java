/*
 * Adapter delegate that always reports exactly one item, a special notice row. createViewHolder
 * builds a SpecialNoticeBannerView in code instead of inflating it with the parent. Binding reads
 * the notices from AppConfigurationService on every call, hides the container when there are none,
 * and otherwise fills background color, title and description from the first notice. The delegate
 * keeps no notice state of its own.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.item;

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
import com.dranelor.app.feature.home2.presentation.Home2FirstPageTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.utils.Assert;

import timber.log.Timber;

public class SpecialNoticeBanner implements GenericRecycledViewAdapterDelegate {

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        if (parent == null || parent.getContext() == null) {
            return null;
        }

        Context context = parent.getContext();
        // The view is created in code, so it gets RecyclerView layout params here: full width,
        // height from content.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        View specialNotice = new SpecialNoticeBannerView(context);
        specialNotice.setLayoutParams(layoutParams);

        return new SpecialNoticeBannerViewHolder(specialNotice);
    }

    @Override
    public int getType() {
        return Home2FirstPageTypes.SPECIAL_NOTICE.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0 && holder instanceof SpecialNoticeBannerViewHolder) {
            Timber.i("Special notice notice bind");
            View specialNotice = holder.itemView;
            specialNotice.setTag(getTag());

            // The service is fetched through the app component at each bind, so a rebind picks up
            // current configuration.
            AppConfigurationService configService = DranelorApp.getAppComponent().getAppConfigurationService();

            // Both checks must pass; when they don't, the container is hidden rather than removed,
            // so the item count stays 1.
            if (!configService.hasSpecialNotices() || configService.getSpecialNotices() == null) {
                RelativeLayout specialNoticeContainer = specialNotice.findViewById(R.id.special_notice_container);
                specialNoticeContainer.setVisibility(View.GONE);
                return;
            }

            RelativeLayout specialNoticeContainer = specialNotice.findViewById(R.id.special_notice_container);
            // Set visible explicitly because a recycled holder may have been hidden by an earlier
            // bind.
            specialNoticeContainer.setVisibility(View.VISIBLE);

            LinearLayout noticeBackground = specialNotice.findViewById(R.id.special_notice_background);
            TextView titleView = specialNotice.findViewById(R.id.special_notice_banner_titile);
            TextView descriptionView = specialNotice.findViewById(R.id.special_notice_banner_notice);

            // Only the first notice is shown; any others are ignored.
            SpecialNotice notice = configService.getSpecialNotices().get(0);

            // Color.parseColor throws for an empty string or one it cannot parse, such as one
            // without the leading '#'; the background then stays as it is.
            String background = notice.getBackground();
            // A null or empty background skips the color call entirely.
            if (background != null && !background.isEmpty()) {
                try {
                    noticeBackground.setBackgroundColor(Color.parseColor(background));
                } catch (IllegalArgumentException e) {
                    Timber.w(e, "Unparseable special notice background");
                }
            }
            titleView.setText(notice.getTitle());
            descriptionView.setText(notice.getDescription());
        } else {
            Assert._assert(holder instanceof SpecialNoticeBannerViewHolder, "Wrong holder type for SPECIAL_NOTICE");
            Assert._assert((position == 0), "Wrong position for SPECIAL_NOTICE");
        }
    }

    @Override
    public void deinit() {
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public String getTag() {
        return "special_notice_tag";
    }

    private static class SpecialNoticeBannerViewHolder extends RecyclerView.ViewHolder {
        SpecialNoticeBannerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
