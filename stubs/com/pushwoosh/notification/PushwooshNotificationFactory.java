// Stand-in for the Pushwoosh 5 SDK's PushwooshNotificationFactory (push service, not served): makes a
// plain notification that carries the message's payload in its extras.
package com.pushwoosh.notification;

import android.app.Notification;

public class PushwooshNotificationFactory {

    public Notification onGenerateNotification(PushMessage pushMessage) {
        Notification notification = new Notification();
        notification.extras.putAll(pushMessage.toBundle());
        return notification;
    }
}
