/*
 * Shows sub-category items as a row of toggle buttons in a RecyclerView. setItems replaces the
 * backing list and refreshes every row; onCreateViewHolder inflates one button per row and hands
 * the shared click listener to its holder. On each bind, render writes the item's name and
 * selected flag into the button and attaches a click handler that reports the item and its bound
 * position back to the listener.
 */
package com.dranelor.app.feature.productlist.presentation.subcategory;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranelor.app.R;
import com.dranelor.app.widget.PlainToggleButton;

import java.util.ArrayList;
import java.util.List;

public class SubCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setItems is called with a non-empty list.
     */
    private List<SubCategoryItem> items = new ArrayList<>();

    @NonNull
    private OnItemClickedListener itemClickedListener;

    public SubCategoriesAdapter(
            @NonNull OnItemClickedListener itemClickedListener) {
        this.itemClickedListener = itemClickedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The inflated root must be a PlainToggleButton, because the holder constructor casts the
        // whole view to that type.
        View view = inflater.inflate(R.layout.product_list2_sub_category_item, parent, false);
        return new SubCategoryViewHolder(view, itemClickedListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SubCategoryViewHolder) holder).render(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An empty list is ignored and the previously shown items stay in place, so this method cannot
     * clear the adapter. A non-empty list is kept by reference rather than copied, then every row
     * is redrawn.
     */
    public void setItems(@NonNull List<SubCategoryItem> items) {
        if (items.size() > 0) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private PlainToggleButton textView;

        @NonNull
        private OnItemClickedListener itemClickedListener;

        /**
         * @param view recyclerView item Layout
         */
        SubCategoryViewHolder(@NonNull View view, @NonNull OnItemClickedListener itemClickedListener) {
            super(view);
            // The cast fails with ClassCastException if the layout root is any other view type.
            this.textView = (PlainToggleButton) view;
            this.itemClickedListener = itemClickedListener;
        }

        void render(SubCategoryItem item, int index) {
            // The on and off labels are set to the same name, so the text stays the same when the
            // toggle state changes.
            textView.setTextOn(item.getCategoryName());
            textView.setTextOff(item.getCategoryName());
            // The handler is replaced on every bind and captures this bind's item and position. A
            // recycled view therefore reports the row it currently shows, and index is the
            // position as of the last bind.
            textView.setOnClickListener(v -> {
                itemClickedListener.onClicked(item, index);
            });
            textView.forceChecked(item.isSelected());
        }
    }

    public interface OnItemClickedListener {
        void onClicked(SubCategoryItem item, int index);
    }
}
