/*
 * A one-row RecyclerView delegate that marks a place in the list with a tag. Binding logs, stores
 * the tag on the row view and, when the inflated layout has a title view, also writes the tag into
 * it as text.
 */
package com.dranelor.app.fragment.common.genericrv.item;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.fragment.common.genericrv.GenericItemTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.utils.Assert;

public class GenericPositionMarker implements GenericRecycledViewAdapterDelegate {
    private static final boolean SHOW_TAGS_FOR_TEST = false;
    
    private final String tag;

    /**
     * Stored as given with no fallback, unlike the header items, so a null tag stays null.
     */
    public GenericPositionMarker(String tag) {
        this.tag = tag;
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        if (parent == null || parent.getContext() == null) {
            return null;
        }

        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home2_position_marker_item, parent, false);
        return new PositionMarkerViewHolder(itemLayoutView);
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public int getType() {
        return GenericItemTypes.POSITION_MARKER.ordinal();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0  && holder instanceof PositionMarkerViewHolder) {
            Log.i("HOME2", "Position marker bind");
            holder.itemView.setTag(getTag());
            TextView title = ((PositionMarkerViewHolder) holder).title;
            // The title may be absent from the layout, in which case only the view tag is set.
            if (title != null) {
                title.setText(getTag());
            }
        } else {
            Assert._assert(holder instanceof PositionMarkerViewHolder, "Wrong holder type for POSITION_MARKER");
            Assert._assert(position == 0, "Wrong position for POSITION_MARKER");
        }
    }

    @Override
    public void deinit() {

    }

    private static class PositionMarkerViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        private TextView title;

        PositionMarkerViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_txt);
        }
    }
}
