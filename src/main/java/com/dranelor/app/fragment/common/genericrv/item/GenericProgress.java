/*
 * A one-row RecyclerView delegate that shows a loading indicator. When no tag is given, it
 * generates a random UUID as its tag, so untagged progress rows never share one. Binding only logs
 * and stores the tag on the row view.
 */
package com.dranelor.app.fragment.common.genericrv.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.R;
import com.dranelor.app.fragment.common.genericrv.GenericItemTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.utils.Assert;

import java.util.UUID;

public class GenericProgress implements GenericRecycledViewAdapterDelegate {
    private final String tag;

    public GenericProgress(String tag) {
        if (TextUtils.isEmpty(tag)) {
            // A null or empty tag becomes a fresh UUID, so two GenericProgress(null) rows get
            // different tags.
            this.tag = UUID.randomUUID().toString();
        } else {
            this.tag = tag;
        }
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        if (parent == null || parent.getContext() == null) {
            return null;
        }

        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_progress_item, parent, false);
        return new ProgressViewHolder(itemLayoutView);
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public int getType() {
        return GenericItemTypes.PROGRESS_TYPE.ordinal();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0 && holder instanceof ProgressViewHolder) {
            Log.i("HOME2", "Progress bind");
            // The indicator has no data; the bind only tags the row view.
            holder.itemView.setTag(getTag());
        } else {
            Assert._assert(holder instanceof ProgressViewHolder, "Wrong holder type for PROGRESS_TYPE");
            Assert._assert(position == 0, "Wrong position for PROGRESS_TYPE");
        }
    }

    @Override
    public void deinit() {

    }

    /**
     * Keeps no view references because nothing is filled in.
     */
    private static class ProgressViewHolder extends RecyclerView.ViewHolder {

        ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }

}
