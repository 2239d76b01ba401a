/*
 * Wraps the single last_order object of a response so it can be read by Gson, passed between
 * Android components as a Parcelable, or stored through Java serialization. The parcel holds one
 * value: writeToParcel writes the Order with writeValue, and the Parcel constructor reads it back
 * with Order's class loader, so both sides must stay in step.
 */
package com.dranelor.app.model.order.lastorder;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.RequestResult;

import java.io.Serializable;

@SuppressWarnings("unused")
public class LastOrder implements Serializable, Parcelable, RequestResult {

    private static final long serialVersionUID = -3208436033601465279L;

    /**
     * Shared instance whose getLastOrder returns null. It has no setters, so one copy serves every
     * caller.
     */
    public static final LastOrder EMPTY = new LastOrder();

    @SerializedName("last_order")
    @Expose
    private Order lastOrder;

    public LastOrder() { }

    protected LastOrder(final Parcel in) {
        // readValue returns null when null was written, so a missing order survives the round
        // trip.
        this.lastOrder = (Order) in.readValue(Order.class.getClassLoader());
    }

    @Nullable
    public Order getLastOrder() {
        return lastOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeValue(lastOrder);
    }

    public static final Parcelable.Creator<LastOrder> CREATOR = new Parcelable.Creator<LastOrder>() {

        @Override
        public LastOrder createFromParcel(final Parcel source) {
            return new LastOrder(source);
        }

        @Override
        public LastOrder[] newArray(final int size) {
            return new LastOrder[size];
        }
    };
}
