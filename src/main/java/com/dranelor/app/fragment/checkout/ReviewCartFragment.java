/*
 * Renders the cart part of the checkout review: it reads the presenter's checkout review result,
 * rebuilds a vertical list of product rows separated by divider rows, and titles the section with
 * the product count. initControls wires the edit button, loads the title format, resolves the
 * image base URL and then calls refreshData, so the base URL is ready before thumbnails are
 * requested. refreshData either hides the list and clears the item list, or cancels pending
 * thumbnail loads, removes old rows and inflates new ones; initTitle then counts the current item
 * list. Each row's price block is fed through one shared adapter instance that is repointed to the
 * row's product before each update.
 */
package com.dranelor.app.fragment.checkout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.analytics.event.ButtonPressedAppEvent;
import com.dranelor.app.feature.cart.data.utils.CartUtils;
import com.dranelor.app.model.checkout.ProductReviewed;
import com.dranelor.app.picasso.ProgressBarCallback;
import com.dranelor.app.utils.net.UriMergerKt;
import com.dranelor.app.utils.picasso.PicassoUtilsKt;
import com.dranelor.app.view.ProductPriceBlockView;
import com.squareup.picasso.Picasso;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Review Cart Section.
 * <p/>
 */
public class ReviewCartFragment extends ReviewSectionBaseFragment {
    /**
     * Receives product rows and divider rows interleaved, so product rows sit at even child
     * indexes (0, 2, 4, ...).
     */
    private LinearLayoutCompat cartItemsHolder;
    /**
     * Set by fillHolder from the review data and reset to null when there is no review data;
     * initTitle counts whatever this holds.
     */
    private List<ProductReviewed> cartItems;
    /**
     * Stays null if there was no presenter at init; thumbnail paths are then merged onto an empty
     * base.
     */
    private URI baseImageUrl;
    /**
     * Cached title format; getTitleFormat loads it lazily if it has not been set yet.
     */
    private String titleFormat;

    /**
     * Exposes the ProductReviewed in the product field to the price block; every getter
     * dereferences product, so it must be set before the adapter is passed to updateWith.
     */
    private class PriceDataAdapter implements ProductPriceBlockView.PriceDataAdapter {

        private ProductReviewed product;

        @Override
        public String getMsrp() {
            return product.getMsrp();
        }

        @Override
        public String getPrice() {
            return product.getPrice();
        }

        @Override
        public String getShowMsrp() {
            return product.getShowMrsp();
        }

        @Override
        public int getShowMsrpIndex() {
            return product.getShowMrspIndex();
        }
    }

    /**
     * Created lazily by getPriceDataAdapter and reused for every row.
     */
    private PriceDataAdapter priceDataAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the section layout when the base class supplies no view.
        if (view == null) {
            view = inflater.inflate(R.layout.sub_review_cart_section, container, false);
        }
        return view;
    }

    @Override
    protected void initControls() {
        super.initControls();
        // Format loading and base URL resolution come before refreshData, which builds the title
        // and requests thumbnails from these values.
        initClickables();
        initFormats();
        initPicasso();
        refreshData();
    }


    @Override
    protected void findViews() {
        super.findViews();

        if (getView() != null) {
            cartItemsHolder = (LinearLayoutCompat) getView().findViewById(R.id.sub_review_cart_list_holder);
        }
    }

    private void initPicasso() {
        if (getPresenter() != null) {
            // Goes through the base URL's string form into a URI; normalize removes "." and ".."
            // path segments before the URL is used as the thumbnail base.
            baseImageUrl = URI.create(getPresenter().getBaseUrl().toString()).normalize();
        }
    }

    private void initFormats() {
        titleFormat = getString(R.string.sub_review_cart_ttl_frm);
    }

    @Override
    protected void initTitle() {

        String title;
        // The count picks the noun form: 1 takes the singular, while 0 and anything above 1 take
        // the plural, e.g. 3 formats as (3, plural).
        int count = CartUtils.getCount(cartItems);
        switch (count) {
            case 0:
                title = String.format(getTitleFormat(), 0, getPlural());
                break;
            case 1:
                title = String.format(getTitleFormat(), 1, getSingular());
                break;
            default:
                title = String.format(getTitleFormat(), count, getPlural());
                break;
        }
        getTitle().setText(title);
    }

    private void initClickables() {
        // The edit button leaves the review and returns the user to the cart.
        getEditButton().setOnClickListener((v) -> goToCart());
    }

    /**
     * Navigates first, then logs the button press, then tells the presenter to defer the checkout
     * review.
     */
    private void goToCart() {
        // The cast assumes the host activity is a CheckoutActivity.
        if (getActivity() != null) {
            ((CheckoutActivity) getActivity()).goToCart();
        }
        getAppEventService().push(new ButtonPressedAppEvent(ButtonPressedAppEvent.ButtonName.CHECKOUT_REVIEW_PRODUCT_EDIT));

        if (getPresenter() != null) {
            getPresenter().deferCheckoutReview();
        }
    }

    @Override
    protected void refreshData() {
        if (getPresenter() == null) {
            return;
        }

        // A missing result or missing review data hides the list and sets cartItems to null before
        // initTitle reads it.
        if (getPresenter().getCheckoutReviewResult() == null || getPresenter().getCheckoutReviewResult().getReviewData() == null) {
            cartItemsHolder.setVisibility(View.GONE);
            cartItems = null;
        } else {
            cartItemsHolder.setVisibility(View.VISIBLE);
            // Clearing first keeps old rows from piling up in front of the new ones, and it keeps
            // the child indexes used by fillHolder aligned.
            clearHolder();
            fillHolder();
        }
        // Runs after filling so the title counts the freshly loaded cartItems.
        initTitle();
    }

    private void fillHolder() {

        if (getPresenter() == null) {
            return;
        }

        // Child index of the row about to be inflated. For products A and B: A's row goes to 0 and
        // position becomes 1; for B a divider goes to 1, position becomes 2, B's row goes to 2,
        // and position ends at 3.
        int position = 0;

        cartItems = getPresenter().getCheckoutReviewResult().getReviewData().getProduct();
        for (ProductReviewed product : cartItems) {
            if (position > 0) {
                // View.inflate with a root attaches the new view to the holder and returns the
                // holder, not the new child, so the row is fetched afterwards with
                // getChildAt(position).
                LinearLayoutCompat.inflate(getContext(), R.layout.sub_review_cart_item_divider, cartItemsHolder);
                position++;
            }
            LinearLayoutCompat.inflate(getContext(), R.layout.sub_review_cart_item, cartItemsHolder);
            // Relies on the holder being empty before the loop, so that position matches the real
            // child index.
            View cartItemView = cartItemsHolder.getChildAt(position);
            fillCartItem(product, cartItemView);
            position++;
        }
    }

    private void clearHolder() {
        // Any Picasso request still targeting a row's thumbnail is cancelled before the row is
        // removed. Divider rows have no thumbnail view, so their lookup returns null and they are
        // skipped.
        int count = cartItemsHolder.getChildCount();
        if (count > 0) {
            for (int index = 0; index < count; index++) {
                View child = cartItemsHolder.getChildAt(index);
                ImageView thumbnail = (ImageView) child.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    Picasso.get().cancelRequest(thumbnail);
                }
            }
            cartItemsHolder.removeAllViews();
        }
    }

    /**
     * Loads the format on first use, so initTitle works even if it runs before initFormats.
     */
    protected String getTitleFormat() {
        if (titleFormat == null) {
            titleFormat = getString(R.string.sub_review_cart_ttl_frm);
        }
        return titleFormat;
    }

    private void fillCartItem(ProductReviewed product, View cartItemView) {

        // Thumbnail
        ImageView thumbnail = (ImageView) cartItemView.findViewById(R.id.thumbnail);
        ProgressBar progressBar = (ProgressBar) cartItemView.findViewById(R.id.load_image_progress_bar);
        // Joins the base URL and the product's thumbnail path. Without a base URL the path is
        // merged onto an empty string.
        String thumbnailPath = UriMergerKt.mergePaths(baseImageUrl != null ? baseImageUrl.toString() : "", product.getThumbnailPath());
        loadThumbnail(thumbnail, progressBar, thumbnailPath);

        // Product Name
        ((TextView) cartItemView.findViewById(R.id.product_name)).setText(product.getName());

        // Product Options
        TextView attributes = (TextView) cartItemView.findViewById(R.id.product_options);
        setupAttributes(attributes, product);

        // Price
        ProductPriceBlockView priceBlock = (ProductPriceBlockView) cartItemView.findViewById(R.id.price_block);
        priceBlock.setStyle(ProductPriceBlockView.Style.CART);
        PriceDataAdapter priceDataAdapter = getPriceDataAdapter();
        // Points the shared adapter at this row's product right before the price block reads it.
        priceDataAdapter.product = product;
        priceBlock.updateWith(priceDataAdapter);
    }

    public PriceDataAdapter getPriceDataAdapter() {
        if (priceDataAdapter == null) {
            priceDataAdapter = new PriceDataAdapter();
        }
        return priceDataAdapter;
    }

    private void setupAttributes(TextView target, ProductReviewed product) {
        StringBuilder builder = new StringBuilder();
        // Builds multi-line text: the amount label and quantity, one "key: value" line per option
        // in the map's iteration order, then the delivery label, "from-to" and the time measure.
        // For example, qty 2 with option Color=Red gives "<amount>2\nColor: Red\n<delivery>3-5
        // <measure>".
        builder.append(getString(R.string.cart_list_item_amount)).append(product.getQty()).append("\n");
        Map<String, String> optionsMap = product.getOptions();
        for (Map.Entry<String, String> entry : optionsMap.entrySet()) {
            builder.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }
        String etaFrm = product.getCustomerEadFrom();
        String etaTo = product.getCustomerEadTo();
        builder.append(getString(R.string.cart_list_item_delivery_time)).append(etaFrm).append("-").append(etaTo).append(" ").append(product.getLogisticTimeMeasure());
        target.setText(builder.toString());
    }

    private void loadThumbnail(ImageView thumbnail, ProgressBar progressBar, String thumbnailPath) {
        // A null path skips the request, so the view keeps whatever image it already has.
        if (thumbnailPath != null) {
            Picasso.get()
                    .load(thumbnailPath)
                    .resize(336, 0)
                    .onlyScaleDown()
                    .placeholder(R.drawable.thumbnail_placeholder)
                    .error(PicassoUtilsKt.getPicassoErrorResource())
                    .into(thumbnail, new ProgressBarCallback(progressBar));
        }
    }

}
