/*
 * Renders the cart's grand-total row in a RecyclerView built from adapter delegates. isForViewType
 * claims any position holding a CartTotalItem, onCreateViewHolder inflates the grand-total layout
 * into a GrandTotalItemHolder, and onBindViewHolder casts the item and passes it to the holder's
 * render. render fills in shipping, total, savings and delivery text from the item's CartEntity.
 * It also wires the checkout button to the OpenCheckoutCallback given to the constructor.
 */
package com.dranelor.app.feature.cart.presentation.adapterdelegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.dranelor.app.R;
import com.dranelor.app.feature.cart.data.utils.CartUtils;
import com.dranelor.app.feature.cart.domain.model.CartEntity;
import com.dranelor.app.feature.cart.presentation.model.CartTotalItem;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.view.CardPaymentItemView;

import java.util.List;

public class CartTotalItemAdapterDelegate extends AdapterDelegate<List<DisplayableItem>> {

    /**
     * One callback is shared by every holder this delegate creates, since GrandTotalItemHolder is
     * an inner class that reads it through its outer instance.
     */
    private OpenCheckoutCallback openCheckoutCallback;

    public CartTotalItemAdapterDelegate(OpenCheckoutCallback openCheckoutCallback) {
        this.openCheckoutCallback = openCheckoutCallback;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof CartTotalItem;
    }

    @Override
    protected @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot false gives the view the parent's layout params while
        // leaving attachment to RecyclerView, which adds the view itself.
        View view = inflater.inflate(R.layout.cart_list_item_grand_total, parent, false);
        return new GrandTotalItemHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast holds because the adapter calls this only for positions where isForViewType
        // returned true.
        CartTotalItem item = (CartTotalItem) items.get(position);
        ((GrandTotalItemHolder) holder).render(item, position);
    }

    /**
     * Class used as ViewHolder for displaying grand total block
     */
    public class GrandTotalItemHolder extends RecyclerView.ViewHolder {
        private final View questionImageBtn;
        private final TextView freeShippingLabel;
        private final TextView shippingPriceLabel;
        private final TextView needForFreeShipping;
        private final TextView totalPrice;
        private final TextView savings;
        private final Button checkoutBtn;
        private final TextView expectedDeliveryDate;
        private final ViewGroup expectedDeliveryBlock;

        /**
         * Views are looked up once here and kept in final fields, so later binds reuse them
         * instead of searching the view tree again; the payment item's style is also set only
         * once.
         */
        GrandTotalItemHolder(View view) {
            super(view);
            questionImageBtn = view.findViewById(R.id.question);
            freeShippingLabel = view.findViewById(R.id.free_shipping_label);
            shippingPriceLabel = view.findViewById(R.id.shipping_price_label);
            needForFreeShipping = view.findViewById(R.id.how_much_for_free_shipping_label);
            totalPrice = view.findViewById(R.id.total_price);
            savings = view.findViewById(R.id.savings);
            expectedDeliveryBlock = view.findViewById(R.id.expected_delivery_block);
            expectedDeliveryDate = view.findViewById(R.id.expected_delivery_date);
            checkoutBtn = view.findViewById(R.id.continue_to_checkout_btn);
            CardPaymentItemView creditCardPaymentItem = view.findViewById(R.id.payment_item);
            creditCardPaymentItem.setStyle(CardPaymentItemView.Style.LIST_ITEM);

            // The dialog text is fixed, so the listener is attached once per holder rather than on
            // every bind.
            questionImageBtn.setOnClickListener(v -> openDialog());
        }

        private void openDialog() {
            new AlertDialog.Builder(itemView.getContext())
                    .setTitle(R.string.cart_list_item_estimated_delivery_cost_dialog_title)
                    .setMessage(R.string.cart_list_item_estimated_delivery_cost_dialog_message)
                    .setPositiveButton(R.string.cmn_ok_upper_btn, (dialog, which) -> { /* Only closes the informational dialog */ })
                    .show();
        }

        /**
         * Runs on every bind, including for recycled holders, so each view whose state depends on
         * the cart is set explicitly here.
         */
        void render(CartTotalItem item, int position) {
            Context context = itemView.getContext();
            CartEntity cartEntity = item.getCartEntity();
            // The missing amount picks the branch: a value of 12.5 shows the shipping rate and a
            // message built from the formatted 12.5, while 0 or less shows only the free shipping
            // label.
            double amountMissingToFreeShippingDouble = CartUtils.getAmountMissingToFreeShippingDouble(cartEntity);

            if (amountMissingToFreeShippingDouble > 0) {
                freeShippingLabel.setVisibility(View.GONE);
                shippingPriceLabel.setVisibility(View.VISIBLE);
                shippingPriceLabel.setText(CartUtils.getShippingRateText());
                needForFreeShipping.setVisibility(View.VISIBLE);
                String str = context.getString(R.string.cart_list_item_grant_block_how_much_for_free_shipping, LocaleUtils.formatPrice(amountMissingToFreeShippingDouble));
                needForFreeShipping.setText(str);
            } else {
                // Both branches set the visibility of all three labels, because a recycled holder
                // may still show the state left by the other branch.
                this.freeShippingLabel.setVisibility(View.VISIBLE);
                this.shippingPriceLabel.setVisibility(View.GONE);
                this.needForFreeShipping.setVisibility(View.GONE);
            }

            String totalPriceStr = LocaleUtils.formatPrice(cartEntity.getGrandTotal());
            totalPrice.setText(totalPriceStr);

            String savingsStr = LocaleUtils.formatPrice(cartEntity.getSavings());
            savings.setText(savingsStr);

            expectedDeliveryBlock.setVisibility(View.VISIBLE);
            // The delivery start and end dates are passed to the format string in that order to
            // build the range text.
            String expectedDeliveryRangeStr = context.getString(R.string.cart_list_item_grant_block_expected_delivery_time_format,
                    cartEntity.getDeliveryDateStart(), cartEntity.getDeliveryDateEnd());
            expectedDeliveryDate.setText(expectedDeliveryRangeStr);

            // The listener is replaced on each bind and does not use the item; a tap only asks the
            // callback to open checkout.
            checkoutBtn.setOnClickListener(v -> openCheckoutCallback.open());
        }
    }

    /**
     * Supplied to the delegate's constructor; open() takes no arguments and is invoked on each tap
     * of the checkout button.
     */
    public interface OpenCheckoutCallback {
        void open();
    }
}
