/*
 * Supplies the single last-order row of the home first page list. createViewHolder builds a
 * Home2LastOrderView in code at full width and content height, and each bind tags the row and
 * passes the order held by this delegate to that view's refresh.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.feature.home2.presentation.Home2FirstPageTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.model.order.lastorder.Order;
import com.dranelor.app.utils.Assert;

import timber.log.Timber;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class Home2LastOrder implements GenericRecycledViewAdapterDelegate {

    @NonNull
    private final Order lastOrder;

    public Home2LastOrder(@NonNull Order pLastOrder) {
        this.lastOrder = pLastOrder;
    }

    /**
     * Returns null when there is no parent or context.
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LastOrderViewHolder holder = null;
        if (parent != null && parent.getContext() != null) {
            final Context context = parent.getContext();
            // RecyclerView layout params are set by hand because the view is built in code rather
            // than inflated into a parent.
            final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

            final Home2LastOrderView view = new Home2LastOrderView(context);
            view.setLayoutParams(layoutParams);

            holder = new LastOrderViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getType() {
        return Home2FirstPageTypes.LAST_ORDER.ordinal();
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
        if (position == 0 && holder instanceof LastOrderViewHolder) {
            Timber.i("LAST_ORDER notice bind");
            holder.itemView.setTag(getTag());
            if (holder.itemView instanceof Home2LastOrderView) {
                ((Home2LastOrderView) holder.itemView).refresh(lastOrder);
            }
        } else {
            Assert._assert(holder instanceof LastOrderViewHolder, "Wrong holder type for LAST_ORDER");
            Assert._assert(position == 0, "Wrong position for LAST_ORDER");
        }
    }

    @Override
    public String getTag() {
        return "last_order_tag";
    }

    private static class LastOrderViewHolder extends RecyclerView.ViewHolder {

        LastOrderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
