/*
 * Delivery event settings from JSON: an active flag, an event code and a start and end date kept
 * as strings.
 */
package com.dranelor.app.model.provisioning;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryDetails {
    @Expose
    @SerializedName("active")
    private String active;
    @Expose
    @SerializedName("event_code")
    private String eventCode;
    @Expose
    @SerializedName("start_date")
    private String startDate;
    /**
     * Read from the JSON key last_delivery_date, not from end_date.
     */
    @Expose
    @SerializedName("last_delivery_date")
    private String endDate;

    /**
     * Active only when the value, trimmed, is exactly "1": " 1 " gives true, while "0", "true" and
     * null give false.
     */
    public boolean isActive() {
        return active != null && "1".equals(active.trim());
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEventCode() {
        return eventCode;
    }
}
