/*
 * Adapter delegate for the event carousel row on the first home page. It is built with one content
 * result and creates a full-width Home2EventCarouselView inside a private holder type. On each
 * bind at position 0 it tags the view and hands it that stored result through refreshData.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.feature.home2.presentation.Home2FirstPageTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.utils.Assert;

import timber.log.Timber;

public class Home2EventCarousel implements GenericRecycledViewAdapterDelegate {

    private static class EventCarouselViewHolder extends RecyclerView.ViewHolder {
        EventCarouselViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder holder = null;
        if (parent != null && parent.getContext() != null) {
            Context context = parent.getContext();
            // Full width and content height, unlike the quick section, which wraps both
            // dimensions.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            Home2EventCarouselView eventCarouselView = new Home2EventCarouselView(context);
            eventCarouselView.setLayoutParams(lp);
            holder = new EventCarouselViewHolder(eventCarouselView);
        }
        return holder;
    }

    @Override
    public int getType() {
        return Home2FirstPageTypes.EVENT_CAROUSEL.ordinal();
    }

    /**
     * Set once in the constructor and reused on every bind, so rebinding shows this same result
     * until a new delegate is created.
     */
    private final Home2ContentRequestResult result;

    public Home2EventCarousel(@NonNull Home2ContentRequestResult data) {
        this.result = data;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(position == 0 && holder instanceof EventCarouselViewHolder) {
            Timber.i("EVENT_CAROUSEL notice bind");
            holder.itemView.setTag(getTag());
            // The holder class is private and only createViewHolder builds it, with a
            // Home2EventCarouselView inside, so this check normally passes and guards the cast.
            if(holder.itemView instanceof Home2EventCarouselView) {
                ((Home2EventCarouselView)holder.itemView).refreshData(result);
            }
        } else {
            Assert._assert(holder instanceof EventCarouselViewHolder, "Wrong holder type for EVENT_CAROUSEL");
            Assert._assert(position == 0, "Wrong position for EVENT_CAROUSEL");
        }
    }

    @Override
    public int getItemCount() {
        // A single row, so onBindViewHolder only expects position 0.
        return 1;
    }

    @Override
    public void deinit() {

    }

    @Override
    public String getTag() {
        return "event_carousel_tag";
    }
}
