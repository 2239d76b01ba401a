/*
 * Entry point for incoming links: it sends the link through a DeepLinkDelegate, opens ShopActivity
 * when nothing matches, and then finishes itself. A link comes from the intent data or, for a push
 * notification, from the deep link inside the JSON in the PUSH_RECEIVE_EVENT extra.
 * checkForDeeplink copies that push link into the intent data before dispatch. Each non-empty URI
 * string the dispatch result reports is pushed as an open-app analytics event.
 */
package com.dranelor.app.feature.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.airbnb.deeplinkdispatch.DeepLinkResult;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.analytics.event.DeeplinkOpenAppEvent;
import com.dranelor.app.feature.emarsys.data.model.PushPayload;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.gson.GsonInitializer;

public class DeeplinkActivity extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DeepLinkDelegate deepLinkDelegate = new DeepLinkDelegate(new DranelorDeeplinkModuleLoader());
        // Because of the short-circuit, the push payload is parsed only when the intent carries no
        // data URI.
        if (getIntent().getData() != null || checkForDeeplink()) {
            final DeepLinkResult result = deepLinkDelegate.dispatchFrom(this);
            // A failed dispatch opens ShopActivity, yet the URI string is still tracked below.
            if (!result.isSuccessful()) {
                startNewShopActivity();
            }
            final String uriString = result.uriString();
            if (uriString != null && !TextUtils.isEmpty(uriString)) {
                trackDeeplink(uriString);

            }
        } else {
            startNewShopActivity();
        }
        // Called on every path, so this activity does not stay on the task after routing.
        finish();
    }

    private void startNewShopActivity() {
        final Intent intent = new Intent(this, ShopActivity.class);
        // REORDER_TO_FRONT moves a running ShopActivity forward rather than stacking another
        // instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private boolean checkForDeeplink() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            final String pushType = getIntent().getStringExtra("PUSH_RECEIVE_EVENT");
            if (TextUtils.isEmpty(pushType)) {
                return false;
            } else {
                final PushPayload payload = GsonInitializer.getInstance().fromJson(pushType, PushPayload.class);
                // The link sits at userData.deepLink in the JSON; a missing user data block or
                // link ends the check with false.
                if (payload.getUserData() == null || payload.getUserData().getDeepLink() == null) {
                    return false;
                }
                final Uri deeplinkUri = Uri.parse(payload.getUserData().getDeepLink());
                if (Uri.EMPTY.equals(deeplinkUri)) {
                    return false;
                }

                if (DranelorApp.getAppContext() != null) {
                    final Intent intent = getIntent();
                    // Writing the URI into the intent data lets dispatchFrom read it like any
                    // link-launched intent.
                    intent.setData(deeplinkUri);
                    setIntent(intent);
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    private void trackDeeplink(@NonNull final String uriString) {
        DranelorApp.getAppComponent().getAppEventService().push(new DeeplinkOpenAppEvent(uriString));
    }
}
