/*
 * Adapter delegate for the event carousel row. It keeps the home content result given at
 * construction, reports one item of the EVENT_CAROUSEL type, creates a full-width holder around a
 * Home3EventCarouselView, and on bind passes the stored result to that view.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.utils.Assert;

import timber.log.Timber;

public class Home3EventCarousel implements GenericRecycledViewAdapterDelegate {

    /**
     * Fixed at construction, so a newer result needs a new delegate.
     */
    private final Home2ContentRequestResult result;

    public Home3EventCarousel(@NonNull Home2ContentRequestResult result) {
        this.result = result;
    }

    @Override
    public int getType() {
        return Home3FirstPageTypes.EVENT_CAROUSEL.ordinal();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Check viewHolder
        if (!((position == 0) && (holder instanceof EventCarouselViewHolder))) {
            Assert._assert(holder instanceof EventCarouselViewHolder, "Wrong holder type for EVENT_CAROUSEL");
            Assert._assert(position == 0, "Wrong position for EVENT_CAROUSEL");
            return;
        }
        Timber.i("EVENT_CAROUSEL notice bind");
        holder.itemView.setTag(getTag());
        // The result is pushed on every bind, so a reused holder is refreshed with this delegate's
        // data.
        if (holder.itemView instanceof Home3EventCarouselView) {
            ((Home3EventCarouselView) holder.itemView).refreshData(result);
        }
    }

    @Override
    public void deinit() {

    }

    @Override
    public String getTag() {
        return "event_carousel_tag";
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Returns null when the parent or its context is missing.
        RecyclerView.ViewHolder viewHolder = null;

        if ((parent != null) && (parent.getContext() != null)) {
            Context context = parent.getContext();
            // Full width with wrapped height, whereas the quick section wraps both.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            Home3EventCarouselView home3EventCarouselView = new Home3EventCarouselView(context);
            home3EventCarouselView.setLayoutParams(layoutParams);
            viewHolder = new EventCarouselViewHolder(home3EventCarouselView);
        }

        return viewHolder;
    }

    private static class EventCarouselViewHolder extends RecyclerView.ViewHolder {

        EventCarouselViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
