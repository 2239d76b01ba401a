/*
 * Fills the order-summary part of the checkout review: the product count label, subtotal, shipping
 * cost or free-shipping text, an optional voucher row, grand total, estimated delivery range and a
 * returns clause. The returns wording is picked from free delivery and from whether XmasUtils
 * reports the return date as expired. Views are bound from the inflated root in onCreateView, and
 * formats are loaded in initControls before refreshData. refreshData shows a zeroed summary when
 * there is no review result; otherwise it fills from the review data.
 */
package com.dranelor.app.fragment.checkout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.cart.data.utils.CartUtils;
import com.dranelor.app.model.checkout.ReviewData;
import com.dranelor.app.utils.date.XmasUtils;

import java.util.List;

public class ReviewOrderFragment extends ReviewSectionBaseFragment {

    private TextView productLab;
    private TextView productTxt;
    private TextView packagingDeliveryTxt;
    private TextView voucherLab;
    private TextView voucherTxt;
    private View voucherRow;
    private TextView totalTxt;
    private TextView estimatedDeliveryTxt;
    private TextView returnsClauseTxt;

    /**
     * Format strings loaded by initFormats; refreshData must not run before they are set.
     */
    private String productLabFormat;
    private String voucherLabFormat;
    private String estimatedDeliveryFormat;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.sub_review_order_section, container, false);
        }
        // Binds against the returned root because getView() is still null while onCreateView runs.
        findViews(view);
        return view;
    }

    @Override
    protected void initControls() {
        super.initControls();
        // Formats are loaded before refreshData, which passes them to String.format.
        initFormats();
        refreshData();
    }

    protected void findViews(@NonNull View root) {
        productLab = (TextView) root.findViewById(R.id.sub_review_order_product_lab);
        productTxt = (TextView) root.findViewById(R.id.sub_review_order_product_txt);
        packagingDeliveryTxt = (TextView) root.findViewById(R.id.sub_review_order_packaging_delivery_txt);
        voucherLab = (TextView) root.findViewById(R.id.sub_review_order_voucher_lab);
        voucherTxt = (TextView) root.findViewById(R.id.sub_review_order_voucher_txt);
        voucherRow = root.findViewById(R.id.sub_review_order_voucher_row);
        totalTxt = (TextView) root.findViewById(R.id.sub_review_order_total_txt);
        estimatedDeliveryTxt = (TextView) root.findViewById(R.id.sub_review_order_estimated_delivery_txt);
        returnsClauseTxt = (TextView) root.findViewById(R.id.sub_review_order_xms_special_lab);
    }

    private void initFormats() {
        productLabFormat = getString(R.string.sub_review_order_products_lab_frm);
        voucherLabFormat = getString(R.string.sub_review_order_voucher_lab_frm);
        estimatedDeliveryFormat = getString(R.string.sub_review_order_estimated_delivery_frm);
    }

    @Override
    protected void refreshData() {
        if (getPresenter() == null) {
            return;

        }
        // A missing result shows the zeroed summary; otherwise the result's review data is
        // rendered.
        if (getPresenter().getCheckoutReviewResult() == null) {
            initEmpty();
        } else {
            initWithData(getPresenter().getCheckoutReviewResult().getReviewData());
        }
    }

    private void initReturnsClauseValue(boolean freeDelivery) {
        // Free delivery and an unexpired date give the free holiday label; an unexpired date alone
        // gives the extended label; after expiry, free delivery gives free returns and anything
        // else gives returns accepted.
        if (freeDelivery && !XmasUtils.isDateToReturnProductExpired()) {
            // Free xms special return delivery
            returnsClauseTxt.setText(R.string.sub_review_order_xms_special_free_lab);
        } else if (!XmasUtils.isDateToReturnProductExpired()) {
            // Extended xms special return delivery
            returnsClauseTxt.setText(R.string.sub_review_order_xms_special_extended_lab);
        } else if (freeDelivery) {
            returnsClauseTxt.setText(R.string.sub_review_order_free_returns_lab);
        } else {
            returnsClauseTxt.setText(R.string.sub_review_order_returns_accepted_lab);
        }
    }


    private void initEmpty() {

        // A count of zero takes the plural noun.
        String productLabText = String.format(productLabFormat, 0, getPlural());
        productLab.setText(productLabText);

        productTxt.setText(formatCurrency(0.0F));

        // The empty state shows free shipping, which matches the free-delivery returns clause set
        // below.
        packagingDeliveryTxt.setText(R.string.cart_list_item_grant_block_free_shipping);

        totalTxt.setText(formatCurrency(0.0F));

        voucherRow.setVisibility(View.GONE);

        // Both delivery slots are filled with empty strings.
        String estimatedDeliveryText = String.format(estimatedDeliveryFormat, "", "");
        estimatedDeliveryTxt.setText(estimatedDeliveryText);

        initReturnsClauseValue(true);
    }

    private void initWithData(ReviewData reviewData) {

        int productCount = CartUtils.getCount(reviewData.getProduct());
        // Exactly 1 takes the singular and any other count takes the plural; for example 2 formats
        // as (2, plural).
        String productSection = productCount == 1 ? getSingular() : getPlural();

        String productLabText = String.format(productLabFormat, productCount, productSection);
        productLab.setText(productLabText);

        productTxt.setText(formatCurrency(reviewData.getSubtotal()));

        // Only a positive rate counts as paid delivery; 0 shows the free-shipping text and picks
        // the free returns clause.
        if (reviewData.getShippingRate() > 0) {
            packagingDeliveryTxt.setText(formatCurrency(reviewData.getShippingRate()));
            initReturnsClauseValue(false);
        } else {
            packagingDeliveryTxt.setText(R.string.cart_list_item_grant_block_free_shipping);
            initReturnsClauseValue(true);
        }

        totalTxt.setText(formatCurrency(reviewData.getGrandTotal()));

        if (TextUtils.isEmpty(reviewData.getCouponCode())) {
            voucherRow.setVisibility(View.GONE);
        } else {
            voucherRow.setVisibility(View.VISIBLE);
            String voucherLabText = String.format(voucherLabFormat, reviewData.getCouponCode());
            voucherLab.setText(voucherLabText);
            // The discount is negated so it shows as a deduction, e.g. 5.0 is formatted as -5.0.
            voucherTxt.setText(formatCurrency(-reviewData.getDiscount()));
        }

        List<String> deliveryDates = reviewData.getDeliveryDates();
        String fromTxt = "";
        String toText = "";
        // Only a list of exactly two dates fills the range; any other size leaves both parts
        // empty.
        if (deliveryDates.size() == 2) {
            fromTxt = deliveryDates.get(0);
            toText = deliveryDates.get(1);
        }
        String estimatedDeliveryText = String.format(estimatedDeliveryFormat, fromTxt, toText);
        estimatedDeliveryTxt.setText(estimatedDeliveryText);
    }
}
