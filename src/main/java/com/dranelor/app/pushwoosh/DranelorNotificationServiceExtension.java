/*
 * Hooks Pushwoosh notification handling to log each received push and report opens as analytics
 * events. When a message is opened, it reads "google.message_id" from the payload and pushes a
 * NotificationOpenAppEvent before the default activity start runs. When a message is received, it
 * only logs the id and keeps the base class's return value.
 */
package com.dranelor.app.pushwoosh;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.analytics.event.NotificationOpenAppEvent;
import com.pushwoosh.notification.NotificationServiceExtension;
import com.pushwoosh.notification.PushMessage;

import timber.log.Timber;

@Keep
public class DranelorNotificationServiceExtension extends NotificationServiceExtension {

    @Override
    protected void startActivityForPushMessage(final PushMessage message) {
        // The event is pushed before super starts the activity.
        triggerOpen(message);
        super.startActivityForPushMessage(message);
    }

    @Override
    protected boolean onMessageReceived(final PushMessage message) {
        triggerReceived(message);
        return super.onMessageReceived(message);
    }

    private void triggerReceived(PushMessage message) {
        Timber.d("Receive:%s", message.toBundle().getString("google.message_id"));
    }

    private void triggerOpen(final PushMessage message) {
        final String messageId = message.toBundle().getString("google.message_id");
        // A missing or empty id still produces an open event, but with "" as its id.
        if (!TextUtils.isEmpty(messageId)) {
            try {
                pushEmarsysEvent(messageId);
            } catch (Exception e) {
                Timber.d(e, "Handle analytics failed:%s", messageId);
            }
        } else {
            pushEvent();
        }
    }

    private void pushEvent() {
        DranelorApp.getAppComponent().getAppEventService().push(new NotificationOpenAppEvent(""));
    }

    private void pushEmarsysEvent(String messageId) {
        DranelorApp.getAppComponent().getAppEventService().push(new NotificationOpenAppEvent(messageId));
    }
}
