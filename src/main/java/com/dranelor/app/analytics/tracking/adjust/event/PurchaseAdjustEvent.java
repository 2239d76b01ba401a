/*
 * Builds the Adjust event for a completed purchase. The constructor sets the revenue with its
 * currency and the order id. It adds partner parameters for the content id, the content type and,
 * when present, the currency. It then attaches every purchased product to the event as a Criteo
 * transaction under the same order id. The two helpers convert the purchased products into Criteo
 * products and into a JSON list of ids.
 */
package com.dranelor.app.analytics.tracking.adjust.event;

import android.text.TextUtils;

import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.plugin.AdjustCriteo;
import com.adjust.sdk.plugin.CriteoProduct;
import com.dranelor.app.analytics.event.PurchaseAppEvent;
import com.dranelor.app.feature.common.utils.MapperUtils;
import com.dranelor.app.gson.GsonInitializer;
import com.dranelor.app.model.appevent.Product;

import java.util.ArrayList;
import java.util.List;

public class PurchaseAdjustEvent extends AdjustEvent {
        private static final String BETA_TOKEN = "2zc6ns";
        private static final String PRODUCTION_TOKEN = "16elfg";
        private static final String CURRENT_TOKEN = PRODUCTION_TOKEN;

        private static final String PARAM_FB_CONTENT_TYPE = "fb_content_type";
        private static final String PARAM_FB_CONTENT_TYPE_P = "product";
        private static final String PARAM_FB_CONTENT_ID = "fb_content_id";

        private static final String PARAM_FB_CURRENCY = "fb_currency";

    public PurchaseAdjustEvent(PurchaseAppEvent purchaseAppEvent) {
        super(CURRENT_TOKEN);

        // Converted first, so a price that fails to parse throws before revenue, order id or any
        // parameter is set.
        List<CriteoProduct> criteoProductList = getProducts(purchaseAppEvent.getProducts());
        // With exactly one product, the content id is that product's plain id. With any other
        // count it is a JSON array: products "a" and "b" give ["a","b"], and an empty list gives
        // [].
        String productId = purchaseAppEvent.getProducts().size() == 1 ? purchaseAppEvent.getProducts().get(0).getId() : getProductIds(purchaseAppEvent.getProducts());

        // floatValue needs a non-null revenue; a null revenue throws NullPointerException here.
        setRevenue(purchaseAppEvent.getRevenue().floatValue(), purchaseAppEvent.getCurrency());
        setOrderId(purchaseAppEvent.getId());

        addPartnerParameter(PARAM_FB_CONTENT_ID, productId);
        addPartnerParameter(PARAM_FB_CONTENT_TYPE, PARAM_FB_CONTENT_TYPE_P);
        // The currency parameter is skipped when the currency is null or empty, even though
        // setRevenue above still receives that value.
        if (!TextUtils.isEmpty(purchaseAppEvent.getCurrency())) {
            addPartnerParameter(PARAM_FB_CURRENCY, purchaseAppEvent.getCurrency());
        }

        AdjustCriteo.injectTransactionConfirmedIntoEvent(this, criteoProductList, purchaseAppEvent.getId(), null);
    }

    // serializes the product ids as a JSON array
    private String getProductIds(List<Product> products) {
        List<String> productIds = new ArrayList<>();
        for (Product product : products) {
            productIds.add(product.getId());
        }
        return GsonInitializer.getInstance().toJson(productIds);
    }

    /**
     * Maps each product to a CriteoProduct of parsed price, quantity and id, in list order. One
     * non-numeric price makes Float.parseFloat throw and stops building the whole event.
     */
    private List<CriteoProduct> getProducts(List<Product> products) {
        return MapperUtils.convert(products,
                product -> new CriteoProduct(
                        Float.parseFloat(product.getPrice()),
                        product.getQuantity(),
                        product.getId()));
    }
}
