/*
 * A one-row RecyclerView delegate that shows a plain, non-interactive header title. It reuses the
 * header layout of GenericClickableHeader but, when the holder is built, turns off clicking on the
 * wrapper and hides the arrow image, so the same layout reads as a static label. The tag falls
 * back to the title when none is given, and binding sets the title text and stores the tag on the
 * row view.
 */
package com.dranelor.app.fragment.common.genericrv.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.fragment.common.genericrv.GenericItemTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.utils.Assert;

public class GenericHeader implements GenericRecycledViewAdapterDelegate {
    private final String title;
    private final String tag;

    public GenericHeader(String title, String tag) {
        this.title = title;
        // A null or empty tag falls back to the title: ("New in", null) gets the tag "New in".
        if (TextUtils.isEmpty(tag)) {
            this.tag = title;
        } else {
            this.tag = tag;
        }
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        if (parent == null || parent.getContext() == null) {
            return null;
        }

        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home2_header_item, parent, false);
        return new HeaderViewHolder(itemLayoutView);
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public int getType() {
        return GenericItemTypes.HEADER_TYPE.ordinal();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0 && holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).titleView.setText(title);
            // Stores the delegate's tag on the row view, as the other single-row items here do.
            holder.itemView.setTag(getTag());
        } else {
            Assert._assert(holder instanceof HeaderViewHolder, "Wrong holder type for HEADER_TYPE");
            Assert._assert(position == 0, "Wrong position for HEADER_TYPE");
        }
    }

    @Override
    public void deinit() {

    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_txt);
            // The shared layout is clickable and shows an arrow for the clickable header; both are
            // switched off here once, when the holder is created, not on each bind.
            itemView.findViewById(R.id.item_wrapper).setClickable(false);
            ImageView arrowImg = itemView.findViewById(R.id.arrow_img);
            arrowImg.setVisibility(View.GONE);
        }
    }
}
