/*
 * Supplies "pw_notification" under key "i" when a push payload lacks it. The log message calls
 * this the default small icon. The Pushwoosh factory then builds the notification from the
 * adjusted message.
 */
package com.dranelor.app.pushwoosh;

import android.app.Notification;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pushwoosh.notification.PushMessage;
import com.pushwoosh.notification.PushwooshNotificationFactory;

@Keep
public class PushNotificationFactory extends PushwooshNotificationFactory {
  private static final String LOG_TAG = PushNotificationFactory.class.getSimpleName();

  @Override
  public Notification onGenerateNotification(@NonNull PushMessage pushMessage) {
    return super.onGenerateNotification(setDefaultSmallIcon(pushMessage));
  }

  private PushMessage setDefaultSmallIcon(PushMessage pushMessage) {
    Bundle bundle = pushMessage.toBundle();
    // An existing "i" value is left unchanged.
    if (!bundle.containsKey("i")) {
      bundle.putString("i", "pw_notification");
      Log.d(LOG_TAG, "Adding default small Icon to the notification");
    }

    // Building a new message from the edited bundle carries the change through whether or not
    // toBundle returns a copy.
    return new PushMessage(bundle);
  }
}
