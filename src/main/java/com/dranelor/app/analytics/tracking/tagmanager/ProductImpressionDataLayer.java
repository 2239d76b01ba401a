/*
 * Turns a product impression event into a data layer map with event name productImpression. Under
 * ecommerce.impressions it holds one product map per event product, built by ProductDataLayer,
 * next to the event's currency code.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.google.android.gms.tagmanager.DataLayer;
import com.dranelor.app.analytics.event.ProductImpressionAppEvent;
import com.dranelor.app.model.appevent.Product;

import java.util.List;
import java.util.Map;

final class ProductImpressionDataLayer implements DataLayerMap {
    private ProductImpressionAppEvent event;

    ProductImpressionDataLayer(ProductImpressionAppEvent event) {
        this.event = event;
    }

    @Override
    public Map<String, Object> toMap() {
        // Products keep the order of the event's list; an empty list gives an empty impressions
        // list.
        List<Object> products = DataLayer.listOf();
        for (Product product : event.getProducts()) {
            products.add(new ProductDataLayer(product).toMap());
        }
        Map<String, Object> impressionData = DataLayer.mapOf("event", "productImpression",
                "ecommerce", DataLayer.mapOf(
                        "impressions", products,
                        "currencyCode", event.getCurrency()
                ));
        return impressionData;
    }
}
