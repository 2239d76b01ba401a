package com.dranelor.app.feature.order.data.network;

import com.dranelor.app.model.order.OrderHistorized;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the order list: the historized order header plus its currency and product count.
 */
public class OrderDto extends OrderHistorized {

    @SerializedName("currency_code")
    @Expose
    private String currencyCode;

    @SerializedName("number_products")
    @Expose
    private String numberProducts;

    /**
     * @return currency_code
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * @return number_products
     */
    public String getNumberProducts() {
        return numberProducts;
    }
}
