/*
 * Builds one push for opening a product page: a "screenName" event naming the product screen
 * through DataLayerScreen.PDP, plus ecommerce.detail with the event's list and the product map
 * from ProductDataLayer. The screen view and the product-detail view therefore arrive together in
 * a single push.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.google.android.gms.tagmanager.DataLayer;
import com.dranelor.app.analytics.event.ProductOpenAppEvent;

import java.util.Map;

public class ProductDetailsDataLayer implements DataLayerMap {

    private ProductOpenAppEvent event;

    ProductDetailsDataLayer(ProductOpenAppEvent event) {
        this.event = event;
    }

    @Override
    public Map<String, Object> toMap() {
        return DataLayer.mapOf(

                "event", "screenName",

                "screen_name", DataLayerScreen.PDP,

                "ecommerce", DataLayer.mapOf(
                        "detail", DataLayer.mapOf(
                                "actionField", DataLayer.mapOf(
                                        "list", event.getList()
                                ),
                                "products", DataLayer.listOf(
                                        new ProductDataLayer(event.getProduct()).toMap()
                                )
                        )
                )
        );
    }
}
