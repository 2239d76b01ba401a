/*
 * Shows the payment-type row in the wishlist. It claims positions holding a PaymentTypeItem,
 * inflates payment_item as a CardPaymentItemView, and sets that view's list-item style once in the
 * holder.
 */
package com.dranelor.app.feature.wishlist.presentation.adapterdelegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.dranelor.app.R;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.wishlist.presentation.model.PaymentTypeItem;
import com.dranelor.app.view.CardPaymentItemView;

import java.util.List;

public class PaymentTypeItemAdapterDelegate extends AdapterDelegate<List<DisplayableItem>> {
    private final LayoutInflater inflater;

    public PaymentTypeItemAdapterDelegate(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        DisplayableItem displayableItem = items.get(position);
        return displayableItem instanceof PaymentTypeItem;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout's root must be a CardPaymentItemView, otherwise this cast throws
        // ClassCastException.
        CardPaymentItemView itemView = (CardPaymentItemView) inflater.inflate(R.layout.payment_item, parent, false);
        return new PaymentViewHolder(itemView);
    }

    /**
     * Binding is empty because the row takes no data from the item, and a recycled holder keeps
     * the style set when it was created.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so the style can be set on the typed view; nothing reads it after construction.
         */
        private CardPaymentItemView item;

        public PaymentViewHolder(CardPaymentItemView item) {
            super(item);
            this.item = item;
            this.item.setStyle(CardPaymentItemView.Style.LIST_ITEM);
        }
    }

}
