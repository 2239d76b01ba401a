/*
 * Supplies the single men/women row of the home first page list. createViewHolder builds a
 * Home2MenWomenView in code at full width and content height, and each bind tags the row and hands
 * the whole home content result to that view's refreshData.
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

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class Home2MenWomen implements GenericRecycledViewAdapterDelegate {

    /**
     * Passed unchanged to the view on every bind.
     */
    private final Home2ContentRequestResult result;

    public Home2MenWomen(@NonNull Home2ContentRequestResult pData) {
        this.result = pData;
    }

    /**
     * Returns null when there is no parent or context; layout params are set by hand because the
     * view is built in code.
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        MenWomenViewHolder holder = null;
        if (parent != null && parent.getContext() != null) {
            final Context context = parent.getContext();

            final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            Home2MenWomenView view = new Home2MenWomenView(context);
            view.setLayoutParams(layoutParams);
            holder = new MenWomenViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getType() {
        return Home2FirstPageTypes.MEN_WOMEN.ordinal();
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
        if (position == 0 && holder instanceof MenWomenViewHolder) {
            Timber.i("MEN_WOMEN notice bind");
            holder.itemView.setTag(getTag());
            if (holder.itemView instanceof Home2MenWomenView) {
                ((Home2MenWomenView) holder.itemView).refreshData(result);
            }
        } else {
            Assert._assert(holder instanceof MenWomenViewHolder, "Wrong holder type for MEN_WOMEN");
            Assert._assert(position == 0, "Wrong position for MEN_WOMEN");
        }
    }

    @Override
    public String getTag() {
        return "men_women_categories_list_tag";
    }

    private static class MenWomenViewHolder extends RecyclerView.ViewHolder {

        MenWomenViewHolder(View itemView) {
            super(itemView);
        }
    }
}
