/*
 * Holder for a shipment's tracking data parsed from JSON: shipped_at, tracking and tracking_number
 * map to string fields. There are no setters, so the values are filled in by deserialization.
 */
package com.dranelor.app.feature.order.data.network;

import com.google.gson.annotations.SerializedName;

public class OrderTrackingDto {

    @SerializedName("shipped_at")
    private String shippedAt;

    @SerializedName("tracking")
    private String tracking;

    @SerializedName("tracking_number")
    private String trackingNumber;

    /**
     * @return shipped_at
     */
    public String getShippedAt() {
        return shippedAt;
    }

    /**
     * @return tracking
     */
    public String getTracking() {
        return tracking;
    }

    /**
     * @return tracking_number
     */
    public String getTrackingNumber() {
        return trackingNumber;
    }
}
