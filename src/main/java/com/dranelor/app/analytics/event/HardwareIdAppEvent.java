package com.dranelor.app.analytics.event;

import com.dranelor.app.utils.Format;

/**
 * An event used to hold the hardware ID provided by the device.
 */

public class HardwareIdAppEvent implements AppEvent {

    private String hardwareId;

    public HardwareIdAppEvent(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    /**
     * Normalised on every read. The raw value stays stored as given.
     */
    public String getHardwareId() {
        return Format.normalizeStr(hardwareId);
    }
}
