/*
 * Supplies the list row for a SpecialEventItem: isForViewType matches that type,
 * onCreateViewHolder inflates cart_list_item_grand_total and wraps it in
 * XmasNoticeBannerViewHolder, and binding does nothing. The holder's constructor reads the
 * app-wide AppConfigurationService and hides special_notice_container when no special notices are
 * configured.
 */
package com.dranelor.app.feature.cart.presentation.adapterdelegates;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.feature.cart.presentation.model.SpecialEventItem;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;

import java.util.List;

public class SpecialEventItemAdapterDelegate extends AdapterDelegate<List<DisplayableItem>> {

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof SpecialEventItem;
    }

    @Override
    protected @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.cart_list_item_grand_total, parent, false);
        return new XmasNoticeBannerViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Nothing to bind, the view is set up in the holder
    }

    public class XmasNoticeBannerViewHolder extends RecyclerView.ViewHolder {

        XmasNoticeBannerViewHolder(View view) {
            super(view);

            // The service comes from the application component rather than through a constructor,
            // so the delegate needs no arguments.
            AppConfigurationService appConfigurationService = DranelorApp.getAppComponent().getAppConfigurationService();

            // The container is hidden if hasSpecialNotices is false or getSpecialNotices returns
            // null. Because this check runs only once per holder, a configuration change after
            // creation does not reach existing holders.
            if (!appConfigurationService.hasSpecialNotices() || appConfigurationService.getSpecialNotices() == null) {

                RelativeLayout container = view.findViewById(R.id.special_notice_container);
                container.setVisibility(View.GONE);
            }
        }
    }
}
