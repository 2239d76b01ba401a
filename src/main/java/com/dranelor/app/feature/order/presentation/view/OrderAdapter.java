/*
 * Recycler adapter that shows OrderItem rows with one layout and forwards a row tap to a listener
 * that can be replaced.
 */
package com.dranelor.app.feature.order.presentation.view;

import android.databinding.ObservableArrayList;
import android.support.annotation.NonNull;

import com.dranelor.app.R;
import com.dranelor.app.feature.order.presentation.model.OrderItem;
import com.dranelor.app.mvvm.recyclerview.BindableAdapter;
import com.dranelor.app.mvvm.recyclerview.BindableViewHolder;

public class OrderAdapter extends BindableAdapter<OrderItem> {

    /**
     * Starts as a no-op, so a tap before any listener is set does nothing instead of failing.
     */
    @NonNull
    private OnItemClickListener onItemClickListener = item -> {};

    OrderAdapter(final ObservableArrayList<OrderItem> items) {
        super(items);
    }

    void setOnItemClickListener(@NonNull final OnItemClickListener listener){
        onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final OrderItem item = getModelForPosition(position);
        // The lambda reads the listener field at tap time, so a listener set after binding still
        // applies. The item is fixed at bind time, so a row must be rebound to pick up a changed
        // item.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onClick(item));
    }

    @Override
    protected int getLayoutIdForPosition(int position) {
        return R.layout.order_item_layout;
    }

    public interface  OnItemClickListener {
        void onClick(@NonNull final OrderItem item);
    }
}
