/*
 * Models one purchased line of the last order: product id, SKU, name, quantities ordered, shipped,
 * refunded and canceled, prices with tax, a from/to pair, a time measure, product options and a
 * thumbnail path. Gson fills the fields from JSON, setters allow changes afterwards, and the
 * Parcelable methods move an instance between Android components. writeToParcel and the Parcel
 * constructor must handle the fourteen fields in exactly the same order, because a parcel stores
 * values by position, not by name.
 */
package com.dranelor.app.model.order.lastorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderItem implements Serializable, Parcelable {

    private static final long serialVersionUID = -1278069651586652332L;

    /**
     * No-argument constructor used for direct construction and by Gson; all fields start null.
     */
    public OrderItem() { }

    /**
     * Rebuilds an item from a parcel written by writeToParcel, reading the same fourteen values in
     * the same sequence. A new field must go in at the matching position in both methods, or every
     * later field is read from the wrong slot.
     */
    protected OrderItem(final Parcel in) {
        this.productId = (String) in.readValue(String.class.getClassLoader());
        this.sku = (String) in.readValue(String.class.getClassLoader());
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.qtyOrdered = (String) in.readValue(String.class.getClassLoader());
        this.qtyShipped = (String) in.readValue(String.class.getClassLoader());
        this.qtyRefunded = (String) in.readValue(String.class.getClassLoader());
        this.qtyCanceled = (String) in.readValue(String.class.getClassLoader());
        this.priceInclTax = (String) in.readValue(String.class.getClassLoader());
        this.rowTotalInclTax = (String) in.readValue(String.class.getClassLoader());
        this.customerEadFrom = (String) in.readValue(String.class.getClassLoader());
        this.customerEadTo = (String) in.readValue(String.class.getClassLoader());
        this.logisticTimeMeasure = (String) in.readValue(String.class.getClassLoader());
        // readList appends into an existing list, so a fresh ArrayList is created first. As a
        // result, a null option list comes back from the parcel as an empty list rather than null.
        this.productOptions = new ArrayList<>();
        in.readList(this.productOptions, ProductOption.class.getClassLoader());
        this.thumbnailPath = (String) in.readValue(String.class.getClassLoader());
    }

    @SerializedName("product_id")
    @Expose
    private String          productId;

    @SerializedName("sku")
    @Expose
    private String          sku;

    @SerializedName("name")
    @Expose
    private String          name;

    @SerializedName("qty_ordered")
    @Expose
    private String          qtyOrdered;

    @SerializedName("qty_shipped")
    @Expose
    private String          qtyShipped;

    @SerializedName("qty_refunded")
    @Expose
    private String          qtyRefunded;

    @SerializedName("qty_canceled")
    @Expose
    private String          qtyCanceled;

    @SerializedName("price_incl_tax")
    @Expose
    private String          priceInclTax;

    @SerializedName("row_total_incl_tax")
    @Expose
    private String          rowTotalInclTax;

    @SerializedName("customer_ead_from")
    @Expose
    private String          customerEadFrom;

    @SerializedName("customer_ead_to")
    @Expose
    private String          customerEadTo;

    @SerializedName("logistic_time_measure")
    @Expose
    private String          logisticTimeMeasure;

    /**
     * Starts null, so getProductOptions returns null both for JSON without product_options and for
     * items built with the no-argument constructor.
     */
    @SerializedName("product_options")
    @Expose
    private List<ProductOption> productOptions = null;

    @SerializedName("thumbnail_path")
    @Expose
    private String          thumbnailPath;

    public String getProductId() {
        return productId;
    }

    public void setProductId(final String productId) {
        this.productId = productId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(final String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getQtyOrdered() {
        return qtyOrdered;
    }

    public void setQtyOrdered(final String qtyOrdered) {
        this.qtyOrdered = qtyOrdered;
    }

    public String getQtyShipped() {
        return qtyShipped;
    }

    public void setQtyShipped(final String qtyShipped) {
        this.qtyShipped = qtyShipped;
    }

    public String getQtyRefunded() {
        return qtyRefunded;
    }

    public void setQtyRefunded(final String qtyRefunded) {
        this.qtyRefunded = qtyRefunded;
    }

    public String getQtyCanceled() {
        return qtyCanceled;
    }

    public void setQtyCanceled(final String qtyCanceled) {
        this.qtyCanceled = qtyCanceled;
    }

    public String getPriceInclTax() {
        return priceInclTax;
    }

    public void setPriceInclTax(final String priceInclTax) {
        this.priceInclTax = priceInclTax;
    }

    public String getRowTotalInclTax() {
        return rowTotalInclTax;
    }

    public void setRowTotalInclTax(final String rowTotalInclTax) {
        this.rowTotalInclTax = rowTotalInclTax;
    }

    public String getCustomerEadFrom() {
        return customerEadFrom;
    }

    public void setCustomerEadFrom(final String customerEadFrom) {
        this.customerEadFrom = customerEadFrom;
    }

    public String getCustomerEadTo() {
        return customerEadTo;
    }

    public void setCustomerEadTo(final String customerEadTo) {
        this.customerEadTo = customerEadTo;
    }

    public String getLogisticTimeMeasure() {
        return logisticTimeMeasure;
    }

    public void setLogisticTimeMeasure(final String logisticTimeMeasure) {
        this.logisticTimeMeasure = logisticTimeMeasure;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this item.
     */
    public List<ProductOption> getProductOptions() {
        return productOptions;
    }

    /**
     * Keeps the caller's list reference without copying, and stores a null argument as is.
     */
    public void setProductOptions(final List<ProductOption> productOptions) {
        this.productOptions = productOptions;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(final String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Each string goes through writeValue, which records a type tag ahead of the value, so a
        // null is written and read back as null.
        dest.writeValue(productId);
        dest.writeValue(sku);
        dest.writeValue(name);
        dest.writeValue(qtyOrdered);
        dest.writeValue(qtyShipped);
        dest.writeValue(qtyRefunded);
        dest.writeValue(qtyCanceled);
        dest.writeValue(priceInclTax);
        dest.writeValue(rowTotalInclTax);
        dest.writeValue(customerEadFrom);
        dest.writeValue(customerEadTo);
        dest.writeValue(logisticTimeMeasure);
        // writeList writes the count and then each option, which Parcel writes as a Parcelable
        // through ProductOption.writeToParcel. The Parcel constructor reads the list back at this
        // same position, between logisticTimeMeasure and thumbnailPath.
        dest.writeList(productOptions);
        dest.writeValue(thumbnailPath);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild items from parcels. It
     * hands each parcel to the Parcel constructor, so the reading order lives there.
     */
    public static final Parcelable.Creator<OrderItem> CREATOR = new Creator<OrderItem>() {

        @Override
        public OrderItem createFromParcel(final Parcel source) {
            return new OrderItem(source);
        }

        @Override
        public OrderItem[] newArray(final int size) {
            // Allocates an array of null slots of the requested size for Parcel to fill.
            return new OrderItem[size];
        }
    };

}
