/*
 * Binds cart rows of in-stock products, each a CartProductItem, to a card with image, name,
 * options, scarcity, error text, price and a quantity picker. The delegate holds three callbacks.
 * Its inner view holder calls them when the user picks a new quantity, taps the image, or removes
 * the product or saves it to the wishlist from the row's popup menu. Each bind sets visibility and
 * spacing in both branches, since holders are reused for other rows.
 */
package com.dranelor.app.feature.cart.presentation.adapterdelegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.feature.cart.data.utils.CartUtils;
import com.dranelor.app.feature.cart.domain.model.CartProductEntity;
import com.dranelor.app.feature.cart.presentation.adapterdelegates.callbacks.CartProductItemRemoveCallback;
import com.dranelor.app.feature.cart.presentation.model.CartProductItem;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.common.presentation.utils.ImageUrlBuilder;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.callback.OpenProductCallback;
import com.dranelor.app.model.appevent.Product;
import com.dranelor.app.utils.picasso.PicassoUtilsKt;
import com.dranelor.app.view.ProductPriceBlockView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CartProductItemAdapterDelegate extends AdapterDelegate<List<DisplayableItem>> {

    private OnQuantityUpdateCallback onQuantityUpdateCallback;
    private OpenProductCallback openProductCallback;
    private CartProductItemRemoveCallback cartProductItemRemoveCallback;


    public CartProductItemAdapterDelegate(OnQuantityUpdateCallback onQuantityUpdateCallback,
                                          @NonNull OpenProductCallback openProductCallback,
                                          @NonNull CartProductItemRemoveCallback cartProductItemRemoveCallback) {
        this.onQuantityUpdateCallback = onQuantityUpdateCallback;
        this.openProductCallback = openProductCallback;
        this.cartProductItemRemoveCallback = cartProductItemRemoveCallback;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // Sold-out products arrive as CartProductSoldoutItem and so go to another delegate.
        return items.get(position) instanceof CartProductItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.cart_list_item, parent, false);
        return new CartItemViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items,
                                    int position,
                                    @NonNull RecyclerView.ViewHolder viewHolder,
                                    @NonNull List<Object> payloads) {
        CartProductItem cartProductItem = (CartProductItem) items.get(position);
        CartItemViewHolder holder = (CartItemViewHolder) viewHolder;
        // Payloads are ignored, so every bind redraws the whole row. The position is kept for the
        // popup menu's remove callback.
        holder.render(cartProductItem.getCartProductEntity(), position);
    }

    public interface OnQuantityUpdateCallback {
        /**
         * newQuantity is one-based: the spinner position plus one.
         */
        void update(CartProductEntity cartProductEntity, int newQuantity);
    }

    /**
     * Inner class, so its listeners can reach the delegate's callbacks.
     */
    public class CartItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Pixel heights for the two spacers, read from dimension resources and truncated to int by
         * the cast; one suits a one-line product name, the other a longer name.
         */
        private final int SPACE_ONE_LINE_NAME;
        private final int SPACE_TWO_LINE_NAME;
        private final TextView productName;
        private final TextView productOptions;
        private final ProductPriceBlockView priceBlock;
        private final ViewGroup actionContainer;
        private final Spinner quantityValue;
        private final ViewGroup quantityBlock;
        private final TextView errorMessage;
        private final TextView scarcity;
        private final Space spaceScarcity;
        private final Space spaceOptions;

        /**
         * Fetched from the application component for each holder; only the wishlist menu entry
         * uses it.
         */
        private WishlistRepository wishlistRepository = DranelorApp.getAppComponent()
                                                                 .getWishlistRepository();

        ViewGroup imageContainer;
        ImageView thumbnail;



        CartItemViewHolder(View itemView) {
            super(itemView);
            imageContainer = itemView.findViewById(R.id.image);
            thumbnail = itemView.findViewById(R.id.thumbnail);

            SPACE_ONE_LINE_NAME = (int) itemView.getResources().getDimension(R.dimen.cart_item_options_space_height_one_line_name);
            SPACE_TWO_LINE_NAME = (int) itemView.getResources().getDimension(R.dimen.cart_item_options_space_height_two_line_name);

            productName = itemView.findViewById(R.id.product_name);
            productOptions = itemView.findViewById(R.id.product_options);
            actionContainer = itemView.findViewById(R.id.item_menu_block);

            priceBlock = itemView.findViewById(R.id.price_block);
            priceBlock.setStyle(ProductPriceBlockView.Style.CART);

            quantityBlock = itemView.findViewById(R.id.quantity_block);
            quantityValue = itemView.findViewById(R.id.quantity_value);
            errorMessage = itemView.findViewById(R.id.error_message);
            scarcity = itemView.findViewById(R.id.scarcity);
            spaceScarcity = itemView.findViewById(R.id.space_scarcity);
            spaceOptions = itemView.findViewById(R.id.space_options);
        }

        void render(CartProductEntity product, int position) {
            Context context = itemView.getContext();

            String productImageUrl = ImageUrlBuilder.with(context)
                    .path(product.getThumbnailPathCdn())
                    .useNewCdn()
                    .width(90)
                    .height(90)
                    .addDensity()
                    .toUrl();

            // Width 336 with height 0 keeps the aspect ratio, and onlyScaleDown leaves images at
            // or below that width at their own size.
            Picasso.get()
                    .load(productImageUrl)
                    .resize(336, 0)
                    .onlyScaleDown()
                    .placeholder(R.drawable.thumbnail_placeholder)
                    .error(PicassoUtilsKt.getPicassoErrorResource())
                    .into(thumbnail);

            productName.setText(product.getName());

            String optionString = CartUtils.generateOptionString(itemView.getContext(), product);
            productOptions.setText(optionString);

            Integer amountRemaining = product.getAmountRemaining();
            // A non-null remaining amount shows the scarcity line, with the amount passed into the
            // string as text.
            if (amountRemaining != null) {
                scarcity.setText(
                        itemView.getContext()
                                .getString(R.string.cart_list_item_scarcity_text,
                                        amountRemaining.toString()
                                ));
                scarcity.setVisibility(View.VISIBLE);
                spaceScarcity.setVisibility(View.VISIBLE);
                // line count is only known after layout
                scarcity.post(() -> {
                    // More than one line picks the two-line spacing for both spacers; one line, or
                    // zero when nothing is laid out, picks the one-line spacing.
                    if (productName.getLineCount() > 1) {
                        setSpaceHeight(this, false);
                    } else {
                         setSpaceHeight(this, true);
                    }
                });

            } else {
                // Without scarcity both views are hidden and the options spacer reset, because a
                // reused holder may still show them or keep a two-line height from an earlier
                // product.
                scarcity.setVisibility(View.GONE);
                spaceScarcity.setVisibility(View.GONE);
                spaceOptions.getLayoutParams()
                            .height = SPACE_ONE_LINE_NAME;
            }

            // Hidden for a null or empty error, so a recycled row drops an earlier message.
            if (TextUtils.isEmpty(product.getError())) {
                errorMessage.setVisibility(View.GONE);
            } else {
                errorMessage.setText(product.getError());
                errorMessage.setVisibility(View.VISIBLE);
            }

            priceBlock.updateWithCartItem(product);

            // The picker lists 1 up to getMaxAmountForPicker(), so position is quantity minus one.
            // For quantity 3 and a maximum of 10 the entries are 1 to 10 and position 2 is
            // selected.
            final int selectedItemPosition = product.getQty() - 1;
            List<String> list = new ArrayList<>();
            for (int i = 1; i <= product.getMaxAmountForPicker(); i++) {
                list.add(Integer.toString(i));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(R.layout.simple_numbers_spinner_dropdown_item);
            quantityValue.setAdapter(adapter);
            quantityValue.setSelection(selectedItemPosition);
            quantityValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int selectionPosition, long id) {
                    // The spinner also reports the selection set above, so only a different
                    // position sends an update; choosing position 4 sends quantity 5.
                    if (selectionPosition != selectedItemPosition) {
                        onQuantityUpdateCallback.update(product, selectionPosition + 1);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // A tap anywhere on the quantity block opens the spinner's drop-down.
            quantityBlock.setOnClickListener(v -> quantityValue.performClick());
            actionContainer.setOnClickListener(v -> showPopup(actionContainer, product, position));
            imageContainer.setOnClickListener(v -> openProduct(product));
        }

        private void openProduct(CartProductEntity product) {
            // Only id, name and price are passed; the category stays null.
            Product productItem = new Product.Builder()
                    .id(product.getProductId())
                    .name(product.getName())
                    .price(product.getPrice())
                    .category(null)
                    .build();
            openProductCallback.open(productItem);
        }

        /**
         * Receives the holder from the posted lambda. requestLayout is needed because changing a
         * LayoutParams height alone does not remeasure the spacers.
         */
        private void setSpaceHeight(CartProductItemAdapterDelegate.CartItemViewHolder self, boolean forOneLine) {
            if (forOneLine) {
                self.spaceScarcity.getLayoutParams().height = self.SPACE_ONE_LINE_NAME;
                self.spaceOptions.getLayoutParams().height = self.SPACE_ONE_LINE_NAME;
            } else {
                self.spaceScarcity.getLayoutParams().height = self.SPACE_TWO_LINE_NAME;
                self.spaceOptions.getLayoutParams().height = self.SPACE_TWO_LINE_NAME;
            }
            self.spaceScarcity.requestLayout();
            self.spaceOptions.requestLayout();
        }

        private void showPopup(View view, CartProductEntity product, int position) {
            PopupMenu popup = new PopupMenu(view.getContext(), view);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.cart_list_item_context_menu, popup.getMenu());

            // Remove reports REMOVED_FROM_CART. Save first adds the product id to the wishlist,
            // then reports REMOVED_FROM_WISHLIST. Other ids return false, so the click is not
            // consumed. The position is the one captured at bind time.
            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.menu_remove:
                        cartProductItemRemoveCallback.remove(product, position, CartProductItemRemoveCallback.REMOVED_FROM_CART);
                        return true;
                    case R.id.menu_save:
                        addToWishList(product);
                        cartProductItemRemoveCallback.remove(product, position, CartProductItemRemoveCallback.REMOVED_FROM_WISHLIST);
                        return true;
                    default:
                        return false;
                }
            });
            popup.show();
        }

        private void addToWishList(CartProductEntity product) {
            wishlistRepository.add(product.getProductId());
        }

    }
}
