/*
 * Renders a sold-out cart product, a CartProductSoldoutItem, as a notice row; the presenter places
 * these rows ahead of in-stock products. CartUtils builds the text from the product and a notice
 * string. Tapping the text opens the product. Tapping the remove notice hands the product and its
 * bound position to the remove callback with REMOVED_NONE.
 */
package com.dranelor.app.feature.cart.presentation.adapterdelegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.dranelor.app.R;
import com.dranelor.app.feature.cart.data.utils.CartUtils;
import com.dranelor.app.feature.cart.domain.model.CartProductEntity;
import com.dranelor.app.feature.cart.presentation.adapterdelegates.callbacks.CartProductItemRemoveCallback;
import com.dranelor.app.feature.cart.presentation.model.CartProductSoldoutItem;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.callback.OpenProductCallback;
import com.dranelor.app.model.appevent.Product;

import java.util.List;

public class CartProductSoldoutItemAdapterDelegate extends AdapterDelegate<List<DisplayableItem>> {

    private OpenProductCallback openProductCallback;
    private CartProductItemRemoveCallback removeCallback;

    public CartProductSoldoutItemAdapterDelegate(@NonNull OpenProductCallback openProductCallback,
                                                 @NonNull CartProductItemRemoveCallback removeCallback) {
        this.openProductCallback = openProductCallback;
        this.removeCallback = removeCallback;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // Handles CartProductSoldoutItem only; in-stock products go to
        // CartProductItemAdapterDelegate.
        return items.get(position) instanceof CartProductSoldoutItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_list_item_removed_notice, parent, false);
        return new RemovedNoticeTypeViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items,
                                    int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        CartProductSoldoutItem product = (CartProductSoldoutItem) items.get(position);
        RemovedNoticeTypeViewHolder viewHolder = (RemovedNoticeTypeViewHolder) holder;
        // Payloads are ignored, so each bind rebuilds the text and both listeners.
        viewHolder.render(product, position);
    }

    public class RemovedNoticeTypeViewHolder extends RecyclerView.ViewHolder {

        private final TextView contentText;
        private final TextView removeNotice;

        RemovedNoticeTypeViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.content_text);
            removeNotice = itemView.findViewById(R.id.remove_notice);
        }

        void render(CartProductSoldoutItem item, int position) {
            Context context = itemView.getContext();

            CartProductEntity productItem = item.getCartProductEntity();

            String mainText = context.getString(R.string.cart_list_item_removed_notice_text);
            contentText.setText(CartUtils.generateCartItemRemovedNoticeText(context, productItem, mainText));
            contentText.setOnClickListener(v -> openPdp(productItem));
            // REMOVED_NONE sets this removal apart from the menu removals, which report
            // REMOVED_FROM_CART or REMOVED_FROM_WISHLIST. The position is the one from this bind.
            removeNotice.setOnClickListener(v -> removeCallback.remove(productItem, position, CartProductItemRemoveCallback.REMOVED_NONE));
        }

        private void openPdp(CartProductEntity product) {
            // Same Product shape as the other cart rows: id, name and price, no category.
            Product productItem = new Product.Builder()
                    .id(product.getProductId())
                    .name(product.getName())
                    .price(product.getPrice())
                    .category(null)
                    .build();
            openProductCallback.open(productItem);
        }

    }
}
