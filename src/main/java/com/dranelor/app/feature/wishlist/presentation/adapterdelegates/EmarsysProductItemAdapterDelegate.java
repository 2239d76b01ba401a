/*
 * Renders recommended products inside the wishlist list. The adapter asks isForViewType which
 * positions hold an EmarsysProductItem, then this delegate inflates emarsys_list_item and binds
 * the item's ProductEntity through ItemViewHolder. Clicking the add-to-cart button passes the
 * product id to the add callback. Clicking the row builds a Product and passes it to the open
 * callback.
 */
package com.dranelor.app.feature.wishlist.presentation.adapterdelegates;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.dranelor.app.R;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.common.ui.utils.PriceAdapter;
import com.dranelor.app.feature.productlist.domain.model.ProductEntity;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.callback.AddToCartCallback;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.callback.OpenProductCallback;
import com.dranelor.app.feature.wishlist.presentation.model.EmarsysProductItem;
import com.dranelor.app.model.appevent.Product;
import com.dranelor.app.utils.picasso.PicassoUtilsKt;
import com.dranelor.app.view.ProductPriceBlockView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EmarsysProductItemAdapterDelegate extends AdapterDelegate<List<DisplayableItem>> {
    private final LayoutInflater inflater;

    @NonNull
    private final OpenProductCallback openProductCallback;

    @NonNull
    private final AddToCartCallback addProductCallback;

    public EmarsysProductItemAdapterDelegate(@NonNull Context context,
                                             @NonNull OpenProductCallback openProductCallback,
                                             @NonNull AddToCartCallback addProductCallback) {

        this.inflater = LayoutInflater.from(context);
        this.openProductCallback = openProductCallback;
        this.addProductCallback = addProductCallback;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        DisplayableItem displayableItem = items.get(position);
        return displayableItem instanceof EmarsysProductItem;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.emarsys_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast holds because the adapter binds a position here only after isForViewType
        // returned true for it.
        EmarsysProductItem item = (EmarsysProductItem) items.get(position);

        ((ItemViewHolder) holder).render(item.getProductEntity());
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView productName;
        private ProductPriceBlockView priceBlock;
        private View addToCartBtn;
        private TextView soldOutLab;

        ItemViewHolder(ViewGroup view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            productName = view.findViewById(R.id.product_name);
            priceBlock = view.findViewById(R.id.price_block);
            // The style is set once per holder, when it is created, and binding never changes it.
            priceBlock.setStyle(ProductPriceBlockView.Style.CART);
            addToCartBtn = view.findViewById(R.id.item_add_to_cart_btn);
            soldOutLab = view.findViewById(R.id.wishlist_sold_out_lab);
        }

        public void render(ProductEntity entity) {
            String url = entity.getThumbnailPath();

            // Loads the thumbnail path as given. resize with height 0 keeps the aspect ratio at a
            // width of 336 pixels, onlyScaleDown stops smaller images from being enlarged, and
            // failures show the shared error resource.
            Picasso.get()
                    .load(url)
                    .resize(336, 0)
                    .onlyScaleDown()
                    .error(PicassoUtilsKt.getPicassoErrorResource())
                    .into(thumbnail);

            productName.setText(entity.getName());
            priceBlock.updateWith(new PriceAdapter(entity));

            // Both visibilities are set on every bind because holders are recycled. Recommended
            // products always show the add button and never the sold-out label, unlike wishlist
            // rows.
            addToCartBtn.setVisibility(View.VISIBLE);
            soldOutLab.setVisibility(View.GONE);

            // The listeners are replaced on each bind so they capture the entity now shown, not
            // one from an earlier bind of this recycled holder.
            addToCartBtn.setOnClickListener(v -> addProductCallback.add(entity.getId()));
            itemView.setOnClickListener(v -> openPdp(entity));
        }

        private void openPdp(ProductEntity productEntity) {
            // The price is passed through unchanged and the category is left null; the wishlist
            // delegate builds the same Product from its own entity type.
            Product product = new Product.Builder()
                    .id(productEntity.getId())
                    .name(productEntity.getName())
                    .price(productEntity.getPrice())
                    .category(null)
                    .build();

            openProductCallback.open(product);
        }

    }
}
