/*
 * Request body for a notification-open event, pairing the hardware id with the notification's sid
 * exactly as passed, without conversion.
 */
package com.dranelor.app.feature.tracking.network.dto;

import com.google.gson.annotations.SerializedName;

public class MessageOpenRequest {

    @SerializedName("hardware_id")
    private String hardwareId;

    @SerializedName("sid")
    private String sid;

    public MessageOpenRequest(String hardwareId, String sid) {
        this.hardwareId = hardwareId;
        this.sid = sid;
    }
}
