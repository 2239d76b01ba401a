/*
 * A one-row RecyclerView delegate that shows a fixed legal notice layout with no bound data.
 * Binding only logs and stores a constant tag on the row view, so every instance behaves the same.
 */
package com.dranelor.app.fragment.common.genericrv.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.R;
import com.dranelor.app.fragment.common.genericrv.GenericItemTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.utils.Assert;

import timber.log.Timber;

public class GenericLegalNotice implements GenericRecycledViewAdapterDelegate {
    /**
     * Shared by every instance, so any two legal notice rows carry the same tag.
     */
    public static final String LEGAL_NOTICE_TAG = "legal_notice_tag";

    public GenericLegalNotice() {
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        if (parent == null || parent.getContext() == null) {
            return null;
        }

        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_legal_notice_item, parent, false);
        return new LegalNoticeViewHolder(itemLayoutView);
    }

    @Override
    public String getTag() {
        return LEGAL_NOTICE_TAG;
    }

    @Override
    public int getType() {
        return GenericItemTypes.LEGAL_NOTICE.ordinal();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing in the layout depends on data; the bind only logs and tags the view.
        if (position == 0 && holder instanceof LegalNoticeViewHolder) {
            Timber.i("Legal notice bind");
            holder.itemView.setTag(getTag());
        } else {
            Assert._assert(holder instanceof LegalNoticeViewHolder, "Wrong holder type for LEGAL_NOTICE");
            Assert._assert(position == 0, "Wrong position for LEGAL_NOTICE");
        }
    }

    @Override
    public void deinit() {
    }

    /**
     * Keeps no view references because there is nothing to fill in.
     */
    private static class LegalNoticeViewHolder extends RecyclerView.ViewHolder {

        LegalNoticeViewHolder(View itemView) {
            super(itemView);
        }
    }

}
