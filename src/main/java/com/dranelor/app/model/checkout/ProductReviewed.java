/*
 * One cart line as shown at the review step: item id, quantity, chosen options as a string map,
 * unit and row prices as strings, the customer_ead_from and customer_ead_to values with their
 * logistic time measure, msrp data, name and thumbnail path. Gson fills each field from its JSON
 * key, and the getters return the values unchanged, or null when a key is absent.
 */
package com.dranelor.app.model.checkout;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.util.Map;

public class ProductReviewed implements RequestResult {

    @SerializedName("item_id")
    private String itemId;
    @SerializedName("qty")
    private Integer qty;
    /**
     * Gson reads numeric and boolean option values into their string form to fit this Map of
     * strings.
     */
    @SerializedName("options")
    private Map<String, String> options;
    @SerializedName("price")
    private String price;
    @SerializedName("row_price")
    private String rowPrice;
    @SerializedName("customer_ead_from")
    private String customerEadFrom;
    @SerializedName("customer_ead_to")
    private String customerEadTo;
    @SerializedName("logistic_time_measure")
    private String logisticTimeMeasure;
    @SerializedName("msrp")
    private String msrp;
    /**
     * show_msrp is kept as a String rather than a Boolean, so callers must compare its text
     * themselves.
     */
    @SerializedName("show_msrp")
    private String showMrsp;
    @SerializedName("show_msrp_index")
    private Integer showMrspIndex;
    @SerializedName("name")
    private String name;
    @SerializedName("thumbnail_path")
    private String thumbnailPath;

    public String getItemId() {
        return itemId;
    }

    public Integer getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public String getRowPrice() {
        return rowPrice;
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

    public String getMsrp() {
        return msrp;
    }

    public String getShowMrsp() {
        return showMrsp;
    }

    public Integer getShowMrspIndex() {
        return showMrspIndex;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public Map<String, String> getOptions() {
        return options;
    }
}
