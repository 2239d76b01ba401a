// Stand-in for the Pushwoosh 5 SDK's NotificationServiceExtension (push service, not served): the
// hooks the SDK calls for each push. This build receives no pushes from a server; the push service
// hands an opened push to handleMessageOpened. By default a message is left for the notification
// (not consumed), and opening it starts the app's activity for "<package>.MESSAGE" with the push,
// as JSON, in the extra PUSH_RECEIVE_EVENT.
package com.pushwoosh.notification;

import android.content.Context;
import android.content.Intent;

public class NotificationServiceExtension {

    private Context context;

    /** Called by the push service when the user opens a push. */
    public final void handleMessageOpened(Context context, PushMessage message) {
        this.context = context.getApplicationContext();
        startActivityForPushMessage(message);
    }

    protected Context getApplicationContext() {
        return context;
    }

    protected boolean onMessageReceived(PushMessage message) {
        return false;
    }

    protected void startActivityForPushMessage(PushMessage message) {
        Intent intent = new Intent(context.getPackageName() + ".MESSAGE")
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("PUSH_RECEIVE_EVENT", message.toJson().toString());
        context.startActivity(intent);
    }
}
