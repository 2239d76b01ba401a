/*
 * Adapter delegate for the single men/women categories row on the home first page.
 * createViewHolder builds a full-width Home3MenWomenView in code. Each bind at position 0 passes
 * the whole home content result to that view's refreshData.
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

public class Home3MenWomen implements GenericRecycledViewAdapterDelegate {
    /**
     * Home content passed unchanged to the view on every bind.
     */
    private final Home2ContentRequestResult result;

    public Home3MenWomen(@NonNull Home2ContentRequestResult result) {
        this.result = result;
    }

    @Override
    public int getType() {
        return Home3FirstPageTypes.MEN_WOMEN.ordinal();
    }

    /**
     * Returns null when there is no parent or context. The row view is created directly rather
     * than inflated from a layout.
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        MenWomenViewHolder menWomenViewHolder = null;
        if (parent != null && parent.getContext() != null) {
            Context context = parent.getContext();
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            Home3MenWomenView home3MenWomenView = new Home3MenWomenView(context);
            home3MenWomenView.setLayoutParams(lp);
            menWomenViewHolder = new MenWomenViewHolder(home3MenWomenView);
        }

        return menWomenViewHolder;
    }

    @Override
    public String getTag() {
        return "men_women_categories_list_tag";
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Wrong positions or holder types only raise assertions and leave the holder unbound.
        if (position != 0 || !(holder instanceof MenWomenViewHolder)) {
            Assert._assert(holder instanceof MenWomenViewHolder, "Wrong holder type for MEN_WOMEN");
            Assert._assert(position == 0, "Wrong position for MEN_WOMEN");
            return;
        }
        Timber.i("MEN_WOMEN notice bind");
        holder.itemView.setTag(getTag());

        // The cast is guarded, so a holder wrapping some other view is tagged but not refreshed.
        if (holder.itemView instanceof Home3MenWomenView) {
            ((Home3MenWomenView) holder.itemView).refreshData(result);
        }
    }

    @Override
    public int getItemCount() {
        // This delegate always contributes exactly one row.
        return 1;
    }

    @Override
    public void deinit() { }

    private static class MenWomenViewHolder extends RecyclerView.ViewHolder {
        MenWomenViewHolder(View itemView) {
            super(itemView);
        }
    }
}
