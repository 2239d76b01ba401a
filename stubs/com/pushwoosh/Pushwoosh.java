// Stand-in for the Pushwoosh 5 SDK entry point (push service; only the older 4.x SDK is served):
// this build registers with no push service, so there is no push token.
package com.pushwoosh;

public class Pushwoosh {

    private static final Pushwoosh INSTANCE = new Pushwoosh();

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public String getPushToken() {
        return null;
    }
}
