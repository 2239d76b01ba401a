/*
 * Turns a product click into a "productClick" event map: ecommerce.click holds the event's list
 * under actionField and a one-item products list built by ProductDataLayer.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.google.android.gms.tagmanager.DataLayer;
import com.dranelor.app.analytics.event.ProductClickAppEvent;

import java.util.Map;

final class ProductClickDataLayer implements DataLayerMap {

    private ProductClickAppEvent event;

    ProductClickDataLayer(ProductClickAppEvent event) {
        this.event = event;
    }

    /**
     * The event is held by reference and read each time this runs, so the map reflects the event's
     * values at that moment.
     */
    @Override
    public Map<String, Object> toMap() {

        return DataLayer.mapOf(

                "event", "productClick",
                "ecommerce", DataLayer.mapOf(
                        "click", DataLayer.mapOf(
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
