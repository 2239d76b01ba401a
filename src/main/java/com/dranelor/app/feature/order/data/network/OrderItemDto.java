/*
 * Gson model of one ordered product: ids, name, quantities, prices, estimate bounds, options,
 * image paths and a rated flag, each read from its JSON key and returned by a getter. The class
 * has no setters, so its values are filled in by deserialization. isRated is the only getter that
 * derives its result instead of returning a field as it is.
 */
package com.dranelor.app.feature.order.data.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderItemDto {

    @SerializedName("product_id")
    @Expose
    private String productId;

    @SerializedName("sku")
    @Expose
    private String sku;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Quantities, like the prices below, arrive as strings, so callers must parse them before
     * doing any arithmetic.
     */
    @SerializedName("qty_ordered")
    @Expose
    private String qtyOrdered;

    @SerializedName("qty_shipped")
    @Expose
    private String qtyShipped;

    @SerializedName("qty_refunded")
    @Expose
    private String qtyRefunded;

    @SerializedName("qty_canceled")
    @Expose
    private String qtyCanceled;

    @SerializedName("price_incl_tax")
    @Expose
    private String priceInclTax;

    @SerializedName("row_total_incl_tax")
    @Expose
    private String rowTotalInclTax;

    /**
     * Paired with customerEadTo below; both are kept as unparsed strings.
     */
    @SerializedName("customer_ead_from")
    @Expose
    private String customerEadFrom;

    @SerializedName("customer_ead_to")
    @Expose
    private String customerEadTo;

    @SerializedName("logistic_time_measure")
    @Expose
    private String logisticTimeMeasure;

    /**
     * Stays null, not empty, when the JSON has no product_options key.
     */
    @SerializedName("product_options")
    @Expose
    private List<OrderItemOptionDto> productOptions = null;

    @SerializedName("thumbnail_path")
    @Expose
    private String thumbnailPath;

    /**
     * Filled from the JSON key base_image, whatever the field name suggests.
     */
    @SerializedName("base_image")
    @Expose
    private String thumbnailPathCdn;

    /**
     * Kept as the raw integer; only isRated reads it.
     */
    @SerializedName("rated")
    @Expose
    private Integer rated;

    @SerializedName("order_item_id")
    @Expose
    private String orderItemId;

    /**
     * @return product_id
     */
    public String getProductId() {
        return productId;
    }

    /**
     * @return sku
     */
    public String getSku() {
        return sku;
    }

    /**
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * @return qty_ordered
     */
    public String getQtyOrdered() {
        return qtyOrdered;
    }

    /**
     * @return qty_shipped
     */
    public String getQtyShipped() {
        return qtyShipped;
    }

    /**
     * @return qty_refunded
     */
    public String getQtyRefunded() {
        return qtyRefunded;
    }

    /**
     * @return qty_canceled
     */
    public String getQtyCanceled() {
        return qtyCanceled;
    }

    /**
     * @return price_incl_tax
     */
    public String getPriceInclTax() {
        return priceInclTax;
    }

    /**
     * @return row_total_incl_tax
     */
    public String getRowTotalInclTax() {
        return rowTotalInclTax;
    }

    /**
     * @return customer_ead_from
     */
    public String getCustomerEadFrom() {
        return customerEadFrom;
    }

    /**
     * @return customer_ead_to
     */
    public String getCustomerEadTo() {
        return customerEadTo;
    }

    /**
     * @return logistic_time_measure
     */
    public String getLogisticTimeMeasure() {
        return logisticTimeMeasure;
    }

    /**
     * @return product_options
     */
    public List<OrderItemOptionDto> getProductOptions() {
        return productOptions;
    }

    /**
     * @return thumbnail_path
     */
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * @return base_image
     */
    public String getThumbnailPathCdn() {
        return thumbnailPathCdn;
    }

    /**
     * @return rated
     */
    public Boolean isRated() {
        // The null check comes first because rated == 1 unboxes the Integer. Null, 0 or 2 give
        // false, and only 1 gives true. The return type is a boxed Boolean, but it is never null.
        return rated != null && rated == 1;
    }

    /**
     * @return order_item_id
     */
    public String getOrderItemId() {
        return orderItemId;
    }
}
