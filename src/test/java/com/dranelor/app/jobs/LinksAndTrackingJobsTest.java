/*
 * Robolectric tests that drive the running shop through deep links, push opens, tracking and
 * checkout, and check the screen that appears or what the stub backend, the tag manager's data
 * layer or Firebase received. Every link goes through openLink: it resolves the intent against the
 * manifest, builds the resolved link activity with it, takes the intent that activity starts and
 * hands it to the already running ShopActivity with newIntent. openPush feeds a push into the
 * app's notification extension and passes the intent it starts on to openLink. Outcomes that
 * arrive later are awaited with ShopRun.waitUntil, and backend requests are read through
 * AccountJobsTest.received and AccountJobsTest.api.
 */
package com.dranelor.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.feature.deeplink.DeeplinkActivity;
import com.dranelor.app.feature.home2.presentation.Home2MainFragment;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.pdp2.presentation.Pdp2MainFragment;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.feature.profile.presentation.ui.main.UserProfileMainFragment;
import com.dranelor.app.feature.wishlist.presentation.WishListFragment;
import com.dranelor.app.prefs.MocableSharedPreferencesManager;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

/** Deep links, push and tracking jobs, each on the running app. */
@RunWith(RobolectricTestRunner.class)
public class LinksAndTrackingJobsTest {

    /** Fresco (the product page's images) has no native library folder here: it runs in its test mode. */
    @Before
    public void startFresco() {
        SoLoader.setInTestMode();
    }

    @Test
    public void schemeLinkOpensTheAccountTab() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        openLink(c, new Intent(Intent.ACTION_VIEW, Uri.parse("dranelor:///account")));
        ShopRun.waitFor(c, UserProfileMainFragment.class);
    }

    @Test
    public void shopWebLinkIsResolvedByTheBackendToItsCategory() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        openLink(c, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop-de.example/men/shirts")));
        // The web link does not open a screen itself: the app asks the backend and starts the
        // scheme link it answers with. That intent is caught here and then opened like any other
        // link.
        Intent resolved = nextStarted(c);
        assertEquals("dranelor:///category/210", String.valueOf(resolved.getData()));
        openLink(c, resolved);
        ShopRun.waitFor(c, ProductList2Fragment.class);
    }

    // The product pattern comes ahead of the one-segment catch-all, so the link opens the product
    // itself, with no round trip through the backend.
    @Test
    public void productPageWebLinkOpensThatProduct() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        openLink(c, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop-de.example/linen-summer-dress-1001.html")));
        ShopRun.waitFor(c, Pdp2MainFragment.class);
        ShopRun.waitUntil("product shown", () -> {
            // The page's list lays out its rows only in a window of a device's size.
            View root = c.get().getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            // Measuring and laying out again on every check also covers rows that arrive after the
            // product data loads.
            root.layout(0, 0, 1080, 1920);
            TextView title = c.get().findViewById(R.id.pdp_product_title);
            return title != null && "Linen summer dress".contentEquals(title.getText());
        });
    }

    @Test
    public void voucherLinkGivesTheDeviceTheVoucherAndShowsHome() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        // The hardware id is set before the link opens, so the voucher request carries it and the
        // backend lookup below can find the voucher by that id.
        com.dranelor.app.prefs.MocableSharedPreferencesManager.getInstance().putString("device_hardware_id", "device-j69");
        openLink(c, new Intent(Intent.ACTION_VIEW, Uri.parse("dranelor:///voucher/welcome")));
        // The wait ends only at exactly one voucher, so a voucher assigned twice would also make
        // it time out.
        ShopRun.waitUntil("voucher assigned", () -> AccountJobsTest.api("GET",
                "voucher/find?hardware_id=device-j69", null, null).getAsJsonArray("vouchers").size() == 1);
        ShopRun.waitFor(c, Home2MainFragment.class);
    }

    @Test
    public void openedPushIsTrackedAndOpensItsLink() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        // The userdata's deep_link is the link the opened push should lead to, here the wishlist.
        openPush(c, "msg-j70", "New wishlist prices", "{\"deep_link\":\"dranelor:///wishlist\"}");
        ShopRun.waitFor(c, WishListFragment.class);
        // The open counts as tracked only once a tracking/message request holding this push's
        // message id has reached the backend.
        ShopRun.waitUntil("push open tracked", () -> AccountJobsTest.received("tracking/message").stream()
                .anyMatch(m -> m.toString().contains("msg-j70")));
    }

    // A push whose userdata has no deep link opens the shop.
    @Test
    public void openedPushWithoutALinkOpensTheShop() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        openPush(c, "msg-j70-nolink", "Our new collection", "{\"sid\":\"j70\"}");
        ShopRun.waitFor(c, Home2MainFragment.class);
    }


    @Test
    public void loginReachesTheTagManagerAndFirebase() throws Exception {
        ActivityController<ShopActivity> c = AccountJobsTest.openAccountLoggedIn("tracked.login@shop.example");
        // The user id is read only after the login done by openAccountLoggedIn, so it is the
        // logged-in customer's id.
        String customer = MocableSharedPreferencesManager.getInstance().getString("key_user_id");
        DataLayer layer = TagManager.getInstance(c.get()).getDataLayer();
        ShopRun.waitUntil("customer in the data layer", () -> customer.equals(layer.get("userID")));
        // Checked only after the userID wait, so the data layer is filled by then.
        assertEquals("robolectric-device", layer.get("hardwareID"));
        // The customer_id user property is read from the userProperties field by reflection, and
        // setAccessible lets that read work whatever the field's access.
        Field properties = FirebaseAnalytics.class.getDeclaredField("userProperties");
        properties.setAccessible(true);
        assertEquals(customer, ((Map<?, ?>) properties.get(FirebaseAnalytics.getInstance(c.get()))).get("customer_id"));
    }

    @Test
    public void backKeyOnHomeClosesTheShopAndReachesTheTagManager() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        DataLayer layer = TagManager.getInstance(c.get()).getDataLayer();
        // Waiting for home_0 makes sure home is the tracked screen before the back key is pressed.
        ShopRun.waitUntil("home in the data layer", () -> "home_0".equals(layer.get("screen_name")));
        // A full back press is a down event followed by an up event, as a device sends it.
        c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShopRun.waitUntil("back key in the data layer", () -> "tapped device back button".equals(layer.get("interactionAction")));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void sessionAndReturnToTheAppAreReportedAsLogins() throws Exception {
        // Set before launch, so even the first session report carries this device id.
        MocableSharedPreferencesManager.getInstance().putString("device_hardware_id", "device-j73");
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        ShopRun.waitUntil("session reported", () -> logins("device-j73") == 1);
        // The user leaves the app and comes back to it.
        c.pause().stop();
        c.restart().resume();
        ShopRun.waitUntil("return reported", () -> logins("device-j73") == 2);
        // A rotation afterwards is no return.
        c.recreate();
        // There is no event to wait for here, so the main looper is idled every 50 ms for two
        // seconds; a wrongly sent third report would arrive in that time and fail the count.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, logins("device-j73"));
    }

    @Test
    public void categoryViewIsReportedToTheBackend() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        openLink(c, new Intent(Intent.ACTION_VIEW, Uri.parse("dranelor:///category/120")));
        // Both the category id and the device id must be in the same tracking/category request.
        ShopRun.waitUntil("category view tracked", () -> AccountJobsTest.received("tracking/category").stream()
                .anyMatch(m -> m.toString().contains("120") && m.toString().contains("robolectric-device")));
    }


    @Test
    public void checkoutGetsTheAddressThroughTheLegacyApiService() throws Exception {
        ActivityController<ShopActivity> c = AccountJobsTest.openAccountLoggedIn("legacy.api@shop.example");
        String token = MocableSharedPreferencesManager.getInstance().getString("key_user_token");
        // The cart is filled straight through the backend API with the user's token, so the
        // checkout has a product in it.
        AccountJobsTest.api("POST", "cart", token, "{\"product\":\"1020\",\"qty\":1}");
        c.get().openCheckout();
        // openCheckout only records the intent for CheckoutActivity; the test builds that activity
        // itself from this intent.
        Intent start = shadowOf(c.get().getApplication()).getNextStartedActivity();
        // Robolectric does not run started services by itself, so the legacy API service is run
        // here.
        ShopRun.runApiService();
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, start).setup().get();
        ShopRun.waitUntil("address form filled from checkout/address", () -> {
            TextView first = checkout.findViewById(R.id.sub_checkout_address_generic_first_name_txt);
            return first != null && "Ada".contentEquals(first.getText());
        });
    }

    // ---- helpers ----

    /**
     * The system resolves the link (or the push's action) through the manifest and starts that activity,
     * the app's link activity; the intent it hands on reaches the running shop.
     */
    private static void openLink(ActivityController<ShopActivity> c, Intent link) throws Exception {
        // MATCH_DEFAULT_ONLY matches the way the system resolves an implicit view intent; the link
        // must resolve to DeeplinkActivity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(DeeplinkActivity.class.getName(), target.activityInfo.name);
        // A copy of the link is made explicit for the resolved class, so the intent passed in
        // stays unchanged.
        Activity trampoline = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class),
                new Intent(link).setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        // The link activity only hands the intent on and finishes right away.
        assertTrue(trampoline.isFinishing());
        Intent next = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), next.getComponent().getClassName());
        // newIntent delivers the link to the running shop instead of starting a new one, so its
        // login and back stack stay.
        c.newIntent(next);
    }

    /** The user opens a push with this id, title and userdata; the app's link activity takes what it starts. */
    private static void openPush(ActivityController<ShopActivity> c, String id, String title, String userdata) throws Exception {
        // The bundle holds the keys the push message is built from: its message id, its title and
        // its JSON userdata.
        android.os.Bundle push = new android.os.Bundle();
        push.putString("google.message_id", id);
        push.putString("title", title);
        push.putString("userdata", userdata);
        // Opening the push makes the app start an activity, which the shadow application records.
        new com.dranelor.app.pushwoosh.DranelorNotificationServiceExtension()
                .handleMessageOpened(c.get(), new com.pushwoosh.notification.PushMessage(push));
        openLink(c, shadowOf(c.get().getApplication()).getNextStartedActivity());
    }

    /** Waits for the activity the app starts next, e.g. with the backend's answer to a web link. */
    private static Intent nextStarted(ActivityController<ShopActivity> c) throws Exception {
        // The one-element array lets the lambda keep the intent it finds.
        Intent[] started = new Intent[1];
        ShopRun.waitUntil("activity started",
                () -> started[0] != null || (started[0] = shadowOf(c.get().getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The backend's login tracking requests from this device. */
    private static long logins(String device) throws Exception {
        // Counts tracking/login requests whose text contains the device id; the tests compare this
        // count to exact numbers, so each login must be reported exactly once.
        return AccountJobsTest.received("tracking/login").stream().filter(m -> m.toString().contains(device)).count();
    }
}
