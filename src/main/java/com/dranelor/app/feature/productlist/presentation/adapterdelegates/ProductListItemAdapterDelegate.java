/*
 * Binds each ProductItem position to a product card. The delegate chooses between two card layouts
 * using a remote flag when a holder is created. Render loads the thumbnail, fills the price block
 * through PriceAdapter, which wraps the product entity, and shows the discount badge only when the
 * price block reports that the MSRP is visible. It also toggles the "new" label and opens the
 * product through the callback when the card is tapped.
 */
package com.dranelor.app.feature.productlist.presentation.adapterdelegates;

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
import com.dranelor.app.feature.app.common.FirebaseConfig;
import com.dranelor.app.feature.common.presentation.model.DisplayableItem;
import com.dranelor.app.feature.common.presentation.utils.ImageUrlBuilder;
import com.dranelor.app.feature.productlist.domain.model.ProductEntity;
import com.dranelor.app.feature.productlist.presentation.model.ProductItem;
import com.dranelor.app.feature.wishlist.presentation.view.WishListHeartView;
import com.dranelor.app.model.common.ProductAdapter;
import com.dranelor.app.utils.date.DateUtils;
import com.dranelor.app.utils.picasso.PicassoUtilsKt;
import com.dranelor.app.view.ProductPriceBlockView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductListItemAdapterDelegate extends AdapterDelegate<List<DisplayableItem>> {

    private final LayoutInflater inflater;
    private final String percentageTemplate;
    private final OpenProductCallback openProductCallback;

    public ProductListItemAdapterDelegate(Context context, OpenProductCallback openProductCallback) {
        this.inflater = LayoutInflater.from(context);
        // The resource text is appended right after a bare "%", so its first character completes a
        // format conversion. For example, a resource of "%" gives "%s%%", which formats a discount
        // of 25 as "25%".
        this.percentageTemplate = "%s%" + context.getString(R.string.product_list_item_percentage_symbol);
        this.openProductCallback = openProductCallback;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof ProductItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view;
        // The flag is read only when a holder is created, so holders that already exist keep their
        // layout. Both layouts must provide every id that ProductViewHolder looks up.
        if (FirebaseConfig.isNewProductListEnabled()) {
            view = inflater.inflate(R.layout.product_list_item2, parent, false);
        } else {
            view = inflater.inflate(R.layout.product_list_item, parent, false);
        }
        return new ProductViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ProductItem itemData = (ProductItem) items.get(position);
        ProductViewHolder productHolder = (ProductViewHolder) holder;
        productHolder.render(itemData);
    }

    private class ProductViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final ViewGroup discountBlock;
        private final TextView discountLabel;
        private final WishListHeartView likeBtn;
        private final ProductPriceBlockView priceBlock;
        private final TextView labelNew;

        ProductViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            discountBlock = itemView.findViewById(R.id.discount_block);
            discountLabel = itemView.findViewById(R.id.discount_percentage_label);
            likeBtn = itemView.findViewById(R.id.like_btn);
            priceBlock = itemView.findViewById(R.id.price_block);
            // The price block style is set once per holder because it is the same for every
            // product.
            priceBlock.setStyle(ProductPriceBlockView.Style.PRODUCT_LIST);
            labelNew = itemView.findViewById(R.id.product_new_label);
        }

        public void render(ProductItem itemData) {
            ProductEntity productEntity = itemData.getProductEntity();
            // The URL asks the new CDN for a 250x250 image. Picasso then targets a width of 336
            // with height 0, which keeps the aspect ratio. Because of onlyScaleDown, a 250-wide
            // image stays at 250 and is never enlarged.
            String url = ImageUrlBuilder.with(itemView.getContext())
                    .path(productEntity.getThumbnailPath())
                    .useNewCdn()
                    .width(250)
                    .height(250)
                    .toUrl();
            Picasso.get()
                    .load(url)
                    .resize(336, 0)
                    .onlyScaleDown()
                    .placeholder(PicassoUtilsKt.getPicassoErrorResource())
                    .error(PicassoUtilsKt.getPicassoErrorResource())
                    .into(thumbnail);
            PriceAdapter priceAdapter = new PriceAdapter(productEntity);
            priceBlock.updateWith(priceAdapter);
            // MSRP visibility is computed from the same adapter that was just used to fill the
            // price block, so the badge matches what the price block shows.
            boolean msrpVisible = priceBlock.isMsrpVisible(priceAdapter);
            int discount = productEntity.getDiscount();
            // The discount text is always set, even when the badge is hidden. For example, a
            // discount of 30 with the template above gives "-30%".
            String text = String.format(percentageTemplate, discount);
            discountLabel.setText("-" + text);
            // INVISIBLE rather than GONE keeps the badge's layout space, so cards with and without
            // a discount keep the same arrangement.
            int visibility = msrpVisible ? View.VISIBLE : View.INVISIBLE;
            discountBlock.setVisibility(visibility);
            likeBtn.setProductId(productEntity.getId());

            // The label is set explicitly in both branches so that a recycled holder never keeps
            // the label from a previous product.
            if (FirebaseConfig.showNewLabel() && DateUtils.isProductNew(productEntity.getEnabledFrom())) {
                labelNew.setVisibility(View.VISIBLE);
            } else {
                labelNew.setVisibility(View.GONE);
            }

            // The click listener is replaced on each bind and opens the entity of the item that is
            // currently bound.
            itemView.setOnClickListener(view -> openProductCallback.open(itemData.getProductEntity()));
        }
    }

    /**
     * Passes the product entity's MSRP, price and show-MSRP values straight to the price block's
     * data interface, with no conversion.
     */
    private class PriceAdapter implements ProductPriceBlockView.PriceDataAdapter {

        private final ProductAdapter item;

        PriceAdapter(ProductAdapter item) {
            this.item = item;
        }

        @Override
        public String getMsrp() {
            return item.getMsrp();
        }

        @Override
        public String getPrice() {
            return item.getPrice();
        }

        @Override
        public String getShowMsrp() {
            return item.getShowMsrp();
        }

        @Override
        public int getShowMsrpIndex() {
            return item.getShowMsrpIndex();
        }
    }

    /**
     * Product-open callback, also passed in by EmbeddedProductList2AdapterDelegate. It is given
     * the tapped card's entity.
     */
    public interface OpenProductCallback {

        void open(@NonNull ProductEntity productEntity);
    }
}
