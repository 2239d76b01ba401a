/*
 * Renders a notice row for a product that has left the cart, a CartProductRemovedItem. Its label
 * styles the leading product name with an underline and a colour, and tapping the row opens the
 * product. onBindViewHolder hands the item to the holder's render, which rebuilds the label and
 * the click listener on each bind.
 */
package com.dranelor.app.feature.cart.presentation.adapterdelegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.dranelor.app.R;
import com.dranelor.app.feature.cart.domain.model.CartProductEntity;
import com.dranelor.app.feature.cart.presentation.adapterdelegates.callbacks.CartProductItemRemoveCallback;
import com.dranelor.app.feature.cart.presentation.model.CartProductRemovedItem;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.callback.OpenProductCallback;
import com.dranelor.app.model.appevent.Product;

import java.util.List;

public class CartProductRemovedItemAdapterDelegate extends AdapterDelegate<List<DisplayableItem>> {

    private OpenProductCallback openProductCallback;

    public CartProductRemovedItemAdapterDelegate(@NonNull OpenProductCallback openProductCallback) {
        this.openProductCallback = openProductCallback;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof CartProductRemovedItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_list_removed_item, parent, false);
        return new CartRemovedItemViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items,
                                    int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        CartProductRemovedItem cartProductRemovedItem = (CartProductRemovedItem) items.get(position);
        CartRemovedItemViewHolder viewHolder = (CartRemovedItemViewHolder) holder;
        viewHolder.render(cartProductRemovedItem, position);
    }

    public class CartRemovedItemViewHolder extends RecyclerView.ViewHolder {

        private TextView removedLabel;

        CartRemovedItemViewHolder(View itemView) {
            super(itemView);
            removedLabel = itemView.findViewById(R.id.removed_item_view);
        }

        void render(CartProductRemovedItem product, int position) {
            Context context = itemView.getContext();
            // REMOVED_FROM_CART picks the "removed from cart" text. Any other value picks the "added
            // to your wishlist" text.
            int labelRes = product.getRemovedFrom() == CartProductItemRemoveCallback.REMOVED_FROM_CART ?
                    R.string.cart_list_item_was_removed_from_cart :
                    R.string.cart_list_item_was_add_to_your_wishlist;
            String itemName = product.getCartProductEntity().getName();
            // The product name fills the format argument of the chosen string.
            String labelText = context.getString(labelRes, itemName);

            SpannableString labelSpannable = new SpannableString(labelText);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // Both spans cover characters 0 up to the name's length, so they mark the name only
            // when the string puts it first; a 4-character name styles characters 0 to 3. Flag 0
            // is passed for both spans.
            labelSpannable.setSpan(underlineSpan, 0, itemName.length(), 0);
            int productNameColor = context.getResources().getColor(R.color.turquoise);
            ForegroundColorSpan foregroundColorSpan  =  new  ForegroundColorSpan(productNameColor);
            labelSpannable.setSpan(foregroundColorSpan , 0, itemName.length(), 0);

            removedLabel.setText(labelSpannable);

            // The whole row opens the product, not only the styled name.
            itemView.setOnClickListener(v -> openPdp(product.getCartProductEntity()));
        }

        private void openPdp(CartProductEntity product) {
            // Product carries id, name and price, with no category.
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
