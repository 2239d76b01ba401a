/*
 * Adapter delegate for the single quick-section row of the first home page. It reports its view
 * type and one item and creates a holder around a Home3BeQuickSectionView. On bind it only tags
 * the row, since the view loads its own cart and wishlist data.
 */
package com.dranelor.app.feature.home3.presentation.firstpage.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.utils.Assert;

import timber.log.Timber;

public class Home3BeQuickSection implements GenericRecycledViewAdapterDelegate {

    @Override
    public int getType() {
        // The enum ordinal is the view type, so reordering Home3FirstPageTypes changes the value.
        return Home3FirstPageTypes.BE_QUICK_SECTION.ordinal();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Check viewHolder
        if (!((position == 0) && (holder instanceof BeQuickViewHolder))) {
            Assert._assert(holder instanceof BeQuickViewHolder, "Wrong holder type for BE_QUICK_SECTION");
            Assert._assert(position == 0, "Wrong position for BE_QUICK_SECTION");
            return;
        }
        Timber.i("BE_QUICK_SECTION notice bind");
        holder.itemView.setTag(getTag());
    }

    @Override
    public void deinit() {

    }

    @Override
    public String getTag() {
        return "be_quick_section_tag";
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Returns null when the parent or its context is missing.
        RecyclerView.ViewHolder viewHolder = null;

        if ((parent != null) && (parent.getContext() != null)) {
            Context context = parent.getContext();
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            Home3BeQuickSectionView home3BeQuickSection2View = new Home3BeQuickSectionView(context);
            home3BeQuickSection2View.setLayoutParams(layoutParams);
            viewHolder = new BeQuickViewHolder(home3BeQuickSection2View);
        }

        return viewHolder;
    }

    private static class BeQuickViewHolder extends RecyclerView.ViewHolder {

        BeQuickViewHolder(View itemView) {
            super(itemView);
        }
    }
}
