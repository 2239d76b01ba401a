package com.dranelor.app;

/**
 * Build-time switches of the app.
 */
public final class Config {

    /**
     * Attaches the Chuck HTTP inspector to the API clients. Off: the build carries Chuck's no-op
     * library.
     */
    public static final boolean USE_CHUCK = false;

    /**
     * Merchant id under which Emarsys Predict receives this app's transactions.
     */
    public static final String EMARSYS_MERCHANT_ID = "1D2A3B4C5E6F7A8B";

    private Config() {
    }
}
