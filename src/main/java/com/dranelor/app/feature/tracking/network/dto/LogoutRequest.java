/*
 * Request body for the logout call, carrying only the hardware id under "hardware_id".
 */
package com.dranelor.app.feature.tracking.network.dto;

import com.google.gson.annotations.SerializedName;

public class LogoutRequest {

    @SerializedName("hardware_id")
    private String hardwareId;

    public LogoutRequest(String hardwareId) {
        this.hardwareId = hardwareId;
    }
}
