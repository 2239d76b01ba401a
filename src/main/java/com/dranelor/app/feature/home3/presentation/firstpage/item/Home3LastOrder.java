/*
 * Adapter delegate for one last-order row on the home first page. createViewHolder builds a
 * Home3LastOrderView in code, full width and wrapping its content. onBindViewHolder hands the
 * stored order to that view's refresh, which fills in the text and sets up the tap.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.model.order.lastorder.Order;
import com.dranelor.app.utils.Assert;

import timber.log.Timber;

public class Home3LastOrder implements GenericRecycledViewAdapterDelegate {

    /**
     * Order shown by every bind, fixed at construction.
     */
    @NonNull
    private final Order lastOrder;

    public Home3LastOrder(@NonNull Order lastOrder) {
        this.lastOrder = lastOrder;
    }

    @Override
    public int getType() {
        return Home3FirstPageTypes.LAST_ORDER.ordinal();
    }

    /**
     * No layout is inflated here because the view inflates its own. Returns null without a parent
     * or context.
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LastOrderViewHolder lastOrderViewHolder = null;
        if (parent != null && parent.getContext() != null) {
            Context context = parent.getContext();
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            Home3LastOrderView itemView = new Home3LastOrderView(context);
            itemView.setLayoutParams(lp);
            lastOrderViewHolder = new LastOrderViewHolder(itemView);
        }

        return lastOrderViewHolder;
    }

    @Override
    public String getTag() {
        return "last_order_tag";
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only position 0 with a LastOrderViewHolder is bound; anything else trips the assertions
        // and returns.
        if (position != 0 || !(holder instanceof LastOrderViewHolder)) {
            Assert._assert(holder instanceof LastOrderViewHolder, "Wrong holder type for LAST_ORDER");
            Assert._assert(position == 0, "Wrong position for LAST_ORDER");
            return;
        }
        Timber.i("LAST_ORDER notice bind");
        holder.itemView.setTag(getTag());

        // The instanceof check guards the cast, so a holder wrapping some other view is tagged but
        // not refreshed.
        if (holder.itemView instanceof Home3LastOrderView) {
            ((Home3LastOrderView) holder.itemView).refresh(lastOrder);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void deinit() { }

    /**
     * Plain holder; all binding goes through the item view itself.
     */
    private static class LastOrderViewHolder extends RecyclerView.ViewHolder {
        LastOrderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
