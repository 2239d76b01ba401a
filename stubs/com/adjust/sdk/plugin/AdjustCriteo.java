// Stand-in for the Adjust Criteo plugin (ad service plugin, not served): writes what it is given into
// the event as criteo_* partner parameters; the customer id and hashed email go into every later one.
package com.adjust.sdk.plugin;

import android.net.Uri;

import com.adjust.sdk.AdjustEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class AdjustCriteo {

    private static String customerId;
    private static String hashedEmail;

    public static void injectCustomerIdIntoCriteoEvents(String id) {
        customerId = id;
    }

    public static void injectHashedEmailIntoCriteoEvents(String email) {
        hashedEmail = email;
    }

    public static void injectViewProductIntoEvent(AdjustEvent event, String productId) {
        put(event, "criteo_product", productId);
    }

    public static void injectCartIntoEvent(AdjustEvent event, List<CriteoProduct> products) {
        put(event, "criteo_cart", toJson(products));
    }

    public static void injectTransactionConfirmedIntoEvent(AdjustEvent event, List<CriteoProduct> products,
                                                           String transactionId, String newCustomer) {
        put(event, "criteo_cart", toJson(products));
        put(event, "criteo_transaction_id", transactionId);
        if (newCustomer != null) {
            put(event, "criteo_new_customer", newCustomer);
        }
    }

    public static void injectDeeplinkIntoEvent(AdjustEvent event, Uri deeplink) {
        if (deeplink != null) {
            put(event, "criteo_deeplink", deeplink.toString());
        }
    }

    private static void put(AdjustEvent event, String key, String value) {
        event.addPartnerParameter(key, value);
        if (customerId != null) {
            event.addPartnerParameter("criteo_customer_id", customerId);
        }
        if (hashedEmail != null) {
            event.addPartnerParameter("criteo_email_hash", hashedEmail);
        }
    }

    private static String toJson(List<CriteoProduct> products) {
        JSONArray array = new JSONArray();
        try {
            for (CriteoProduct product : products) {
                array.put(new JSONObject().put("id", product.productId)
                        .put("price", (double) product.price).put("quantity", product.quantity));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return array.toString();
    }
}
