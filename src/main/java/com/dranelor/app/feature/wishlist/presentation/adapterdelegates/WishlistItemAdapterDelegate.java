/*
 * Renders each saved wishlist product as a row with a thumbnail, name, price, add-to-cart or
 * sold-out state, and a remove button. The adapter routes positions holding a WishListItem here.
 * Binding builds a sized image URL, loads it with Picasso, and wires click listeners to three
 * callbacks. Add passes the product id, remove passes the entity with its current layout position,
 * and a row click passes a Product built from the entity.
 */
package com.dranelor.app.feature.wishlist.presentation.adapterdelegates;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.dranelor.app.R;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.common.presentation.utils.ImageUrlBuilder;
import com.dranelor.app.feature.common.ui.utils.WishListPriceAdapter;
import com.dranelor.app.feature.wishlist.domain.model.WishlistProductEntity;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.callback.AddToCartCallback;
import com.dranelor.app.feature.wishlist.presentation.adapterdelegates.callback.OpenProductCallback;
import com.dranelor.app.feature.wishlist.presentation.model.WishListItem;
import com.dranelor.app.model.appevent.Product;
import com.dranelor.app.utils.picasso.PicassoUtilsKt;
import com.dranelor.app.view.ProductPriceBlockView;
import com.squareup.picasso.Picasso;

import java.util.List;

import timber.log.Timber;

public class WishlistItemAdapterDelegate extends AdapterDelegate<List<DisplayableItem>> {


    @NonNull
    private final RemoveItemCallback removeItemCallback;

    @NonNull
    private final OpenProductCallback openProductCallback;

    @NonNull
    private final AddToCartCallback addProductCallback;
    private final LayoutInflater inflater;
    /**
     * The thumbnail size in pixels, read from small_thumb_dimen. getDimension returns a float and
     * the cast truncates it, so 72.6 becomes 72. This value is used as both the URL width and
     * height and as the Picasso resize width.
     */
    private final int dimension;
    /**
     * Kept for ImageUrlBuilder, which needs a context each time a row is bound.
     */
    private final Context context;

    public WishlistItemAdapterDelegate(@NonNull Context context,
                                       @NonNull RemoveItemCallback removeItemCallback,
                                       @NonNull AddToCartCallback addProductCallback,
                                       @NonNull OpenProductCallback openProductCallback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.removeItemCallback = removeItemCallback;
        this.addProductCallback = addProductCallback;
        this.openProductCallback = openProductCallback;

        Resources resources = context.getResources();
        dimension = (int) resources.getDimension(R.dimen.small_thumb_dimen);
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        DisplayableItem displayableItem = items.get(position);
        return displayableItem instanceof WishListItem;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ConstraintLayout itemView = (ConstraintLayout) inflater.inflate(R.layout.wish_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast holds because the adapter binds here only positions for which isForViewType
        // returned true.
        WishListItem item = (WishListItem) items.get(position);

        ((ItemViewHolder) holder).render(item.getItem(),position);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView productName;
        private ProductPriceBlockView priceBlock;
        private View removeBtn;
        private View addToCartBtn;
        private TextView soldOutLab;

        ItemViewHolder(ConstraintLayout view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            productName = view.findViewById(R.id.product_name);
            priceBlock = view.findViewById(R.id.price_block);
            // The style is fixed once per holder, when it is created.
            priceBlock.setStyle(ProductPriceBlockView.Style.CART);
            removeBtn = view.findViewById(R.id.item_remove_block);
            addToCartBtn = view.findViewById(R.id.item_add_to_cart_btn);
            soldOutLab = view.findViewById(R.id.wishlist_sold_out_lab);
        }

        public void render(WishlistProductEntity item, int position) {

            // Builds a URL that asks for a square image of dimension by dimension. Picasso then
            // scales the image down to that width, keeps its aspect ratio through height 0, and
            // never enlarges it.
            String url = ImageUrlBuilder
                    .with(context)
                    .path(item.getThumbnailPath())
                    .useNewCdn()
                    .width(dimension)
                    .height(dimension)
                    .addDensity()
                    .toUrl();

            Picasso.get()
                    .load(url)
                    .resize(dimension, 0)
                    .onlyScaleDown()
                    .error(PicassoUtilsKt.getPicassoErrorResource())
                    .into(thumbnail);

            productName.setText(item.getName());
            priceBlock.updateWith(new WishListPriceAdapter(item));

            // Only a positive availability shows the add button; 0 or a negative value shows the
            // sold-out label. Both views are set in each branch because holders are recycled.
            if (item.getAvailable() > 0) {
                addToCartBtn.setVisibility(View.VISIBLE);
                soldOutLab.setVisibility(View.GONE);

                addToCartBtn.setOnClickListener(v -> addProductCallback.add(item.getProductId()));
            } else {
                addToCartBtn.setVisibility(View.GONE);
                soldOutLab.setVisibility(View.VISIBLE);
            }

            // Set on every bind so that clicking the row opens the product now shown.
            itemView.setOnClickListener(v -> openPdp(item));

            removeBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // position is the bind-time index and is only logged. The callback gets
                    // getLayoutPosition(), which stays correct after earlier rows are removed and
                    // this row has not been rebound.
                    Timber.d("Remove item from WishList p=" + position + " item=" + item.getProductId());
                    removeItemCallback.remove(item, getLayoutPosition());
                }
            });
        }

        private void openPdp(WishlistProductEntity wishlistProductEntity) {
            Product product = new Product.Builder()
                    .id(wishlistProductEntity.getProductId())
                    .name(wishlistProductEntity.getName())
                    .price(String.valueOf((float) wishlistProductEntity.getPrice()))
                    .category(null)
                    .build();

            openProductCallback.open(product);
        }

    }

    /**
     * Implemented by the host to remove a product; position is the row's layout position at the
     * moment of the click.
     */
    public interface RemoveItemCallback {
        void remove(WishlistProductEntity item, int position);
    }
}
