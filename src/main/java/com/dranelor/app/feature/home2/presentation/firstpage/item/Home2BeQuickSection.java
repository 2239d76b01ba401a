/*
 * Adapter delegate for the one-row quick section on the first home page. It builds a
 * Home2BeQuickSectionView wrapped in a private holder type and reports its row type as an enum
 * ordinal. On bind it only tags the view and passes it no data.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.feature.home2.presentation.Home2FirstPageTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.utils.Assert;

import timber.log.Timber;

public class Home2BeQuickSection implements GenericRecycledViewAdapterDelegate {

    private static class BeQuickViewHolder extends RecyclerView.ViewHolder {
        BeQuickViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns null when the parent or its context is missing. The view wraps its content in both
     * width and height.
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder holder = null;
        if (parent != null && parent.getContext() != null) {
            Context context = parent.getContext();
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            Home2BeQuickSectionView beQuickSectionView = new Home2BeQuickSectionView(context);
            beQuickSectionView.setLayoutParams(lp);
            holder = new BeQuickViewHolder(beQuickSectionView);
        }
        return holder;
    }

    @Override
    public int getType() {
        return Home2FirstPageTypes.BE_QUICK_SECTION.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With one item, position 0 is the only valid position. A holder of another type, or any
        // other position, goes to the asserts instead of being bound.
        if (position == 0 && holder instanceof BeQuickViewHolder) {
            Timber.i("BE_QUICK_SECTION notice bind");
            holder.itemView.setTag(getTag());
        } else {
            Assert._assert(holder instanceof BeQuickViewHolder, "Wrong holder type for BE_QUICK_SECTION");
            Assert._assert(position == 0, "Wrong position for BE_QUICK_SECTION");
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Nothing to release, because this delegate keeps no state or subscriptions.
     */
    @Override
    public void deinit() {

    }

    @Override
    public String getTag() {
        // This constant is set as the bound view's tag.
        return "be_quick_section_tag";
    }
}
