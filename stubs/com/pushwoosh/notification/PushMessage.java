// Stand-in for the Pushwoosh 5 SDK's PushMessage (not served): a push payload held as a Bundle.
package com.pushwoosh.notification;

import android.os.Bundle;

public class PushMessage {

    private final Bundle data;

    public PushMessage(Bundle data) {
        this.data = new Bundle(data);
    }

    /** A copy: changing it leaves this message as it was. */
    public Bundle toBundle() {
        return new Bundle(data);
    }
}
