/*
 * A RecyclerView delegate that contributes one row per Product in the supplied list.
 * createViewHolder picks one of two card layouts based on a FirebaseConfig flag; onBindViewHolder
 * fills the card through setupItemView (thumbnail via Picasso, price block, discount and "new"
 * labels, wishlist heart) and wires a tap to followLink, which records a click event and opens the
 * product details screen. Each ProductViewHolder remembers the id of the product it last drew, so
 * rebinding the same product skips most of the work, and it also implements PaginatedItem by
 * reading a "name:page" tag. The static cleanViewHolder cancels a pending image load for a holder.
 */
package com.dranelor.app.fragment.common.genericrv.item;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.event.ProductClickAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.app.common.FirebaseConfig;
import com.dranelor.app.feature.common.presentation.utils.ImageUrlBuilder;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.wishlist.presentation.view.WishListHeartView;
import com.dranelor.app.fragment.common.genericrv.GenericItemTypes;
import com.dranelor.app.fragment.common.genericrv.GenericRecycledViewAdapterDelegate;
import com.dranelor.app.model.common.Product;
import com.dranelor.app.utils.Assert;
import com.dranelor.app.utils.date.DateUtils;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.app.utils.picasso.PicassoUtilsKt;
import com.dranelor.app.view.ProductPriceBlockView;
import com.squareup.picasso.Picasso;

import java.util.List;

import timber.log.Timber;

public class GenericProductList implements GenericRecycledViewAdapterDelegate {
    private final List<Product> productsList;
    private final String tag;
    /**
     * Built as "%s%" followed by the localized percentage symbol, so the resource text forms a
     * format specifier with that lone "%". With no context it becomes "%s%%", and String.format of
     * 25 then gives "25%".
     */
    private final String percentageTemplate;
    private final AppEventService appEventService;

    public GenericProductList(@NonNull List<Product> productsList, @NonNull Fragment fragment, @NonNull String tag) {
        Context context = fragment.getContext();
        // Looked up once per instance and reused for every click event.
        appEventService = DranelorApp.getAppComponent().getAppEventService();
        this.productsList = productsList;
        this.tag = tag;
        this.percentageTemplate = "%s%" + (context == null ? "%" : context.getString(R.string.product_list_item_percentage_symbol));
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        if (parent == null || parent.getContext() == null) {
            return null;
        }
        View itemLayoutView;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The flag is read each time a holder is created; both layouts must contain every view id
        // that ProductViewHolder looks up.
        if (FirebaseConfig.isNewProductListEnabled()) {
            itemLayoutView = layoutInflater.inflate(R.layout.product_list_item2, parent, false);
        } else {
            itemLayoutView = layoutInflater.inflate(R.layout.product_list_item, parent, false);
        }
        return new ProductViewHolder(itemLayoutView);
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public int getType() {
        return GenericItemTypes.ITEM_TYPE.ordinal();
    }

    /**
     * Cancelling the Picasso request stops an in-flight load from later landing in a thumbnail
     * that now shows another product.
     */
    public static void cleanViewHolder(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof ProductViewHolder) {
            ProductViewHolder productHolder = (ProductViewHolder) holder;
            Picasso.get().cancelRequest(productHolder.thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no position can be bound.
        return (productsList == null ? 0 : productsList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemCount = getItemCount();
        if (position < itemCount && holder instanceof ProductViewHolder) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            setupItemView(productViewHolder, position);
            // The position is captured and resolved against productsList again at tap time.
            productViewHolder.cardView.setOnClickListener(v -> followLink(v.getContext(), position));
            holder.itemView.setTag(getTag());
        } else {
            Assert._assert(holder instanceof ProductViewHolder, "Wrong holder type for CART_ITEM_TYPE");
            Assert._assert(position < itemCount, "Wrong position for CART_ITEM_TYPE");
        }
    }

    private void setupItemView(@NonNull final ProductViewHolder view, int position) {
        // Out of range or null entries are logged and the row is left as it was.
        if ((productsList == null) || productsList.size() <= position || productsList.get(position) == null) {
            Timber.e("Something went wrong with position: %d", position);
            return;
        }

        view.tag = getTag();
        view.itemView.setTag(getTag());
        Product product = productsList.get(position);
        // view.id holds the product last drawn in this holder; a rebind with the same id skips
        // reloading the image, price and labels, and only retries the image while the progress bar
        // is still visible.
        if (!TextUtils.equals(view.id, product.getId())) {
            view.id = product.getId();
            launchPicasso(view, product);
            view.priceBlock.updateWithProduct(product);
            boolean isDiscountLabelVisible = view.priceBlock.isMsrpVisible(product);

            int discountValue = product.getDiscount();
            // With a discount of 30 the template yields "30%", and the prefix gives "-30%". The
            // block is shown only when the price block shows an MSRP and is otherwise INVISIBLE,
            // keeping its space, while the "new" label uses GONE.
            String discountText = String.format(percentageTemplate, discountValue);
            discountText = "-" + discountText;
            view.discountLabel.setText(discountText);
            view.discountBlock.setVisibility(isDiscountLabelVisible ? View.VISIBLE : View.INVISIBLE);

            // The "new" label needs both the remote flag and a recent enabled-from date as judged
            // by DateUtils.
            boolean isNewLabelVisible = FirebaseConfig.showNewLabel() && DateUtils.isProductNew(product.getEnabledFrom());
            view.newProductLabel.setVisibility(isNewLabelVisible ? View.VISIBLE : View.GONE);
        } else {
            if (view.loadProgressBar.getVisibility() == View.VISIBLE) {
                launchPicasso(view, product);
            }
        }
        // Runs on every bind, including same-product rebinds, so the heart always points at the
        // current product id.
        view.likeBtn.setProductId(product.getId());
    }

    private void launchPicasso(@NonNull final ProductViewHolder view, @NonNull Product product) {
        // The CDN is asked for a 250x250 image; Picasso then resizes to width 336 with height 0,
        // keeping the aspect ratio, and onlyScaleDown means a 250-pixel image is not enlarged.
        String url = ImageUrlBuilder.with(view.itemView.getContext())
                .path(product.getThumbnailPath())
                .useNewCdn()
                .width(250).height(250)
                .toUrl();

        Picasso.get()
                .load(url)
                .resize(336, 0)
                .onlyScaleDown()
                .placeholder(R.drawable.thumbnail_placeholder)
                .error(PicassoUtilsKt.getPicassoErrorResource())
                .into(view.thumbnail);
    }

    private void followLink(@NonNull Context context, int position) {
        int productsListSize = productsList.size();
        // Checked again because the list's contents can change between bind and tap.
        if (position < productsListSize) {
            Product product = productsList.get(position);
            // Only a ShopActivity context opens details, and the click is tracked only in that
            // case; taps from any other context do nothing.
            if (context instanceof ShopActivity) {
                trackOpenProduct(product);
                Bundle extras = Pdp2MainFragment.getLaunchExtras(product.getId());
                ((ShopActivity) context).openProductDetailsScreen(extras);
            }
        } else {
            Timber.e("Something went wrong with product list data position out of scope: %d", position);
        }
    }

    private void trackOpenProduct(@NonNull Product product) {
        // Any failure while building or pushing the event is logged and swallowed, so tracking
        // cannot stop the details screen from opening.
        try {
            String currencyCode = LocaleUtils.getCurrencyCode();
            com.dranelor.app.model.appevent.Product eventProduct = new com.dranelor.app.model.appevent.Product.Builder()
                    .id(product.getId())
                    .name(product.getName())
                    .price(product.getPrice())
                    .category(null)
                    .build();
            ProductClickAppEvent event = new ProductClickAppEvent(eventProduct, eventProduct.getCategory(), currencyCode);
            appEventService.push(event);
        } catch (Exception e) {
            Timber.e(e, "Something went wrong at open product tracking");
        }
    }

    @Override
    public void deinit() {
    }

    private static class ProductViewHolder extends RecyclerView.ViewHolder implements PaginatedItem {
        private final View cardView;
        private final ProgressBar loadProgressBar;
        private final ImageView thumbnail;
        private final ProductPriceBlockView priceBlock;
        private final TextView discountLabel;
        private final RelativeLayout discountBlock;
        private final WishListHeartView likeBtn;
        private final TextView newProductLabel;
        /**
         * Id of the product currently drawn, compared on each bind to skip redundant updates.
         */
        private String id;
        /**
         * Set from the delegate's tag on each bind and parsed by the PaginatedItem methods.
         */
        private String tag;

        ProductViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            loadProgressBar = itemView.findViewById(R.id.load_image_progress_bar);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            priceBlock = itemView.findViewById(R.id.price_block);
            discountLabel = itemView.findViewById(R.id.discount_percentage_label);
            discountBlock = itemView.findViewById(R.id.discount_block);
            likeBtn = itemView.findViewById(R.id.like_btn);
            newProductLabel = itemView.findViewById(R.id.product_new_label);

            // The name block is hidden in whichever layout was inflated.
            itemView.findViewById(R.id.name_block).setVisibility(View.GONE);
        }

        @Override
        public String getCleanTag() {
            // "sale:3" gives "sale"; a tag with no colon, including null or empty, is returned
            // unchanged.
            String cleanTag = tag;
            if (!TextUtils.isEmpty(tag) && tag.contains(":")) {
                try {
                    cleanTag = tag.split(":")[0];
                } catch (Exception ignored) {
                }
            }

            return cleanTag;
        }

        @Override
        public int getPage() {
            // "sale:3" gives 3; "sale:x" fails to parse and "sale" has no colon, and both give -1.
            if (!TextUtils.isEmpty(tag) && tag.contains(":")) {
                try {
                    return Integer.parseInt(tag.split(":")[1]);
                } catch (Exception ignored) {
                }
            }

            return -1;
        }

        @Override
        public boolean isPaginated() {
            // A tag whose page parses as -1, such as "sale:-1", also counts as not paginated.
            return getPage() != -1;
        }
    }
}
