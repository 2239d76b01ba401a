/*
 * Builds the data layer map for a completed purchase. It combines an actionField with order totals
 * and identifiers, the list of product maps from ProductDataLayer and the currency, all wrapped as
 * a screenName event.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import com.google.android.gms.tagmanager.DataLayer;
import com.dranelor.app.analytics.event.PurchaseAppEvent;
import com.dranelor.app.model.appevent.Product;

import java.util.List;
import java.util.Map;

public class PurchaseDataLayer implements DataLayerMap {
    private PurchaseAppEvent event;

    PurchaseDataLayer(PurchaseAppEvent event) {
        this.event = event;
    }

    @Override
    public Map<String, Object> toMap() {
        // A missing tax, revenue or shipping amount becomes 0, and each amount is then sent as the
        // text of a float. For example, a revenue of 19.9 becomes "19.9" and a null tax becomes
        // "0.0".
        Float m_tax = (event.getTax() == null) ? 0f : event.getTax().floatValue();
        Float m_revenue = (event.getRevenue() == null) ? 0f : event.getRevenue().floatValue();
        Float m_shipping = (event.getShipping() == null) ? 0f : event.getShipping().floatValue();
        String tax = String.valueOf(m_tax);
        String revenue = String.valueOf(m_revenue);
        String shipping = String.valueOf(m_shipping);
        Map<String, Object> actionField = DataLayer.mapOf("id", event.getId(),
                "affiliation", event.getAffiliation(),
                "revenue", revenue,
                "tax", tax, "shipping", shipping,
                "coupon", event.getCoupon());
        List<Object> products = DataLayer.listOf();
        for (Product product : event.getProducts()) {
            products.add(new ProductDataLayer(product).toMap());
        }
        // The purchase payload goes out under the screenName event with screen_name
        // screen_checkout_success, not under an event name of its own.
        Map<String, Object> purchaseData = DataLayer.mapOf("event", "screenName",
                "screen_name", "screen_checkout_success",
                "ecommerce", DataLayer.mapOf(
                        "purchase", DataLayer.mapOf(
                                "actionField", actionField,
                                "products", products
                        ),
                        "currencyCode", event.getCurrency()
                ));
        return purchaseData;
    }
}
