package com.dranelor.app.analytics.tracking.tagmanager;

import com.google.android.gms.tagmanager.DataLayer;
import com.dranelor.app.analytics.event.CartAppEvent;

import java.util.Map;

/**
 * Contains generic tag/data manager information about an event related to Cart (for example add or remove from cart)
 */

abstract class CartDataLayer implements DataLayerMap {

    @Override
    public Map<String, Object> toMap() {
        // Always one product in the list, e.g. ecommerce = {"add": {"products": [product]},
        // "currencyCode": currency}.
        Map<String, Object> products = DataLayer.mapOf(DataLayerKey.PRODUCTS,
                DataLayer.listOf(new ProductDataLayer(getEvent().getProduct()).toMap()));
        Map<String, Object> ecommerce = DataLayer.mapOf(getActionKey(), products, DataLayerKey.CURRENCY, getEvent().getCurrency());
        return DataLayer.mapOf(DataLayerKey.EVENT, getEventName(), DataLayerKey.ECOMMERCE, ecommerce);
    }

    abstract CartAppEvent getEvent();

    /**
     * Names the ecommerce key that holds the products, such as "add" for the add-to-cart subclass.
     */
    abstract String getActionKey();

    abstract String getEventName();

}
