// Stand-in for the Pushwoosh 5 SDK's NotificationServiceExtension (push service, not served): the
// hooks the SDK calls for each push. This build receives no pushes; by default a message is left
// for the notification (not consumed) and opening it starts nothing.
package com.pushwoosh.notification;

public class NotificationServiceExtension {

    protected boolean onMessageReceived(PushMessage message) {
        return false;
    }

    protected void startActivityForPushMessage(PushMessage message) {
    }
}
