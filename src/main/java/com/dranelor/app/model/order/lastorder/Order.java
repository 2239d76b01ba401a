/*
 * Holds the last order's id, its increment number, its status and its items, which Gson fills from
 * JSON. The order can travel through Java serialization or as a parcel. The parcel constructor
 * reads back exactly what writeToParcel writes, one value at a time in the same order, with the
 * item list last.
 */
package com.dranelor.app.model.order.lastorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The customer's last order inside LastOrder. The parcel layout is positional, like OrderItem's.
 */
public class Order implements Serializable, Parcelable {

    private static final long serialVersionUID = 5873125622397245817L;

    @SerializedName("order_id")
    @Expose
    private String orderId;

    @SerializedName("order_increment_id")
    @Expose
    private String orderIncrementId;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("order_items")
    @Expose
    private List<OrderItem> orderItems = null;

    public Order() { }

    protected Order(final Parcel in) {
        this.orderId = (String) in.readValue(String.class.getClassLoader());
        this.orderIncrementId = (String) in.readValue(String.class.getClassLoader());
        this.status = (String) in.readValue(String.class.getClassLoader());
        // A new list is created before reading, so an order written with a null item list comes
        // back with an empty list, not null.
        this.orderItems = new ArrayList<>();
        in.readList(this.orderItems, OrderItem.class.getClassLoader());
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderIncrementId() {
        return orderIncrementId;
    }

    public String getStatus() {
        return status;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    /**
     * Adding, removing or reordering a value here needs the same change in the parcel constructor,
     * or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeValue(orderId);
        dest.writeValue(orderIncrementId);
        dest.writeValue(status);
        dest.writeList(orderItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(final Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(final int size) {
            return new Order[size];
        }
    };
}
