/*
 * Describes one line of an order as Gson reads it: product, ordered and shipped quantities, row
 * total with tax, a from/to pair and a time measure. All values stay strings, so quantities and
 * totals must be parsed before any arithmetic. There are no setters, so values change only through
 * deserialization.
 */
package com.dranelor.app.model.order;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

public class OrderItem implements RequestResult {

    @SerializedName("product_id")
    String  productId;

    @SerializedName("qty_ordered")
    String  quantityOrdered;

    @SerializedName("qty_shipped")
    String  quantityShipped;

    @SerializedName("base_row_total_incl_tax")
    String  baseRowTotalIncludingTax;

    /**
     * The from and to strings arrive separately and are returned unchanged; nothing here relates
     * one to the other.
     */
    @SerializedName("customer_ead_from")
    String  customerEadFrom;

    @SerializedName("customer_ead_to")
    String  customerEadTo;

    @SerializedName("logistic_time_measure")
    String  logisticTimeMeasure;

    public String getProductId() {
        return productId;
    }

    public String getQuantityOrdered() {
        return quantityOrdered;
    }

    public String getQuantityShipped() {
        return quantityShipped;
    }

    public String getBaseRowTotalIncludingTax() {
        return baseRowTotalIncludingTax;
    }

    public String getCustomerEadFrom() {
        return customerEadFrom;
    }

    public String getCustomerEadTo() {
        return customerEadTo;
    }

    public String getLogisticTimeMeasure() {
        return logisticTimeMeasure;
    }
}
