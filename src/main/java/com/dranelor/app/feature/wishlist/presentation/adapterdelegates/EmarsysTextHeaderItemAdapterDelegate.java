/*
 * Shows the header row that comes before the recommended products. It claims positions holding an
 * EmarsysTextHeaderItem and inflates emarsys_products_header for them.
 */
package com.dranelor.app.feature.wishlist.presentation.adapterdelegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.dranelor.app.R;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.wishlist.presentation.model.EmarsysTextHeaderItem;

import java.util.List;

public class EmarsysTextHeaderItemAdapterDelegate extends AdapterDelegate<List<DisplayableItem>> {
    private final LayoutInflater inflater;

    public EmarsysTextHeaderItemAdapterDelegate(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // Only the item's class matters here; nothing is read from the header item.
        DisplayableItem displayableItem = items.get(position);
        return displayableItem instanceof EmarsysTextHeaderItem;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout's root must be a TextView, or this cast throws ClassCastException.
        TextView itemView = (TextView) inflater.inflate(R.layout.emarsys_products_header, parent, false);
        return new TextHeaderViewHolder(itemView);
    }

    /**
     * Nothing is bound because the header carries no data, so the row shows whatever text the
     * inflated layout holds.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

    }

    /**
     * Wraps the inflated TextView only so the adapter has a holder; it keeps no field of its own.
     */
    private class TextHeaderViewHolder extends RecyclerView.ViewHolder {

        TextHeaderViewHolder(TextView itemView) {
            super(itemView);
        }
    }

}
