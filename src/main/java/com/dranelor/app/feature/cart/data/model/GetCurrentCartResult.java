/*
 * Wraps the current-cart reply, made of cart totals, product lines and delivery dates, and turns
 * its text fields into numbers through BackEndIssuesWrapper, tagging each call with a label.
 * getGrandTotal compares the reported grand total with a locally computed subtotal plus shipping
 * and returns the larger. Shipping is waived only when the subtotal is above the CartUtils
 * minimum. The rate comes from the app component's configuration service.
 */
package com.dranelor.app.feature.cart.data.model;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.feature.cart.data.utils.CartUtils;
import com.dranelor.app.feature.common.utils.BackEndIssuesWrapper;
import com.dranelor.app.model.RequestResult;

import java.io.Serializable;
import java.util.List;

public class GetCurrentCartResult implements RequestResult, Serializable {
    private static final long serialVersionUID = 6470345414208496L;

    @SerializedName("cart")
    private Cart cart;

    @SerializedName("products")
    private List<ProductInCart> products;

    @SerializedName("delivery_dates")
    private List<String> deliveryDates;

    public List<ProductInCart> getProducts() {
        return BackEndIssuesWrapper.emptyListIfNull(products, "Cart.getProducts()");
    }

    public double getSubTotal() {
        // Reads through cart, so the reply must contain a "cart" object before any total is asked
        // for.
        return BackEndIssuesWrapper.defaultDoubleIfEmpty(cart.getSubtotal(), "Cart.getSubTotal()");
    }

    public double getGrandTotal() {
        double grandTotal = BackEndIssuesWrapper.defaultDoubleIfEmpty(cart.getGrandTotal(), "Cart.getGrantTotal()");

        // Example: subtotal 40, minimum 50 and rate 5 give 45, so a reported 42 is raised to 45
        // while a reported 60 is kept.
        double subTotalWithShipping = getSubTotalWithShipping(getSubTotal());
        if (grandTotal > subTotalWithShipping) {
            return grandTotal;
        }
        return subTotalWithShipping;

    }

    public double getSavings() {
        // A null savings turns into the text "null" before the wrapper parses it.
        return BackEndIssuesWrapper.defaultDoubleIfEmpty(String.valueOf(cart.getSavings()), "Cart.getSavings()");
    }

    public String getDeliveryDateStart() {
        // Takes the first entry of delivery_dates, so the list must be present and non-empty.
        return BackEndIssuesWrapper.defaultStringIfEmpty(deliveryDates.get(0),"Cart.getDeliveryDateStart()");
    }

    public String getDeliveryDateEnd() {
        // Takes the second entry, so the list needs at least two dates.
        return BackEndIssuesWrapper.defaultStringIfEmpty(deliveryDates.get(1),"Cart.getDeliveryDateEnd()");
    }

    private static double getSubTotalWithShipping(final double subtotal) {
        if (!(entitledToFreeshipping(subtotal))) {
            return subtotal + getShippingRateDouble();
        }
        return subtotal;
    }

    private static boolean entitledToFreeshipping(final double subTotal) {
        // The comparison is strict: a subtotal equal to the minimum still pays shipping.
        return subTotal > CartUtils.getMinShippingPrice();
    }

    private static double getShippingRateDouble() {
        try {
            return Double.parseDouble(getShippingRate());
        } catch (Throwable e) {
            return 0;
        }
    }

    private static String getShippingRate() {
        return String.valueOf(Float.valueOf(DranelorApp.getAppComponent()
                                                      .getAppConfigurationService()
                                                      .getShippingRate()));
    }

}
