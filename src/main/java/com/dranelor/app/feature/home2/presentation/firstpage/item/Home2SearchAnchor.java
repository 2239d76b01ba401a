/*
 * Adapter delegate that always reports exactly one item, the search anchor row, inflated from its
 * own layout with no bound data. Binding only logs and tags the row with SEARCH_ANCHOR_TAG, which
 * is public so code outside can compare against the same value.
 */
package com.dranelor.app.feature.home2.presentation.firstpage.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.R;
import com.dranelor.app.feature.home2.presentation.Home2FirstPageTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.utils.Assert;

public class Home2SearchAnchor implements GenericRecycledViewAdapterDelegate {
    public static final String SEARCH_ANCHOR_TAG = "search_anchor_tag";

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Returns null without a parent or context; callers must handle that.
        if (parent == null || parent.getContext() == null) {
            return null;
        }

        View searchAnchorItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.home2_search_anchor_item, parent, false);

        return new SearchAnchorViewHolder(searchAnchorItem);
    }

    @Override
    public int getType() {
        // The enum ordinal is the view type, so the enum order fixes the number.
        return Home2FirstPageTypes.SEARCH_ANCHOR.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the only valid one, as getItemCount is 1; otherwise each condition is
        // checked with its own message.
        if (position == 0 && holder instanceof SearchAnchorViewHolder) {
            Log.i("HOME2", "Search anchor bind");
            holder.itemView.setTag(getTag());
        } else {
            Assert._assert(holder instanceof SearchAnchorViewHolder, "Wrong holder type for SEARCH_ANCHOR");
            Assert._assert((position == 0), "Wrong position for SEARCH_ANCHOR");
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
        return SEARCH_ANCHOR_TAG;
    }

    private static class SearchAnchorViewHolder extends RecyclerView.ViewHolder {
        SearchAnchorViewHolder(View itemView) {
            super(itemView);
        }
    }
}
