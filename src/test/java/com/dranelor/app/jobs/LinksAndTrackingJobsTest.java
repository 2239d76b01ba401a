package com.dranelor.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.feature.deeplink.DeeplinkActivity;
import com.dranelor.app.feature.home2.presentation.Home2MainFragment;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.productlist.presentation.ProductList2Fragment;
import com.dranelor.app.feature.profile.presentation.ui.main.UserProfileMainFragment;
import com.dranelor.app.feature.wishlist.presentation.WishListFragment;
import com.dranelor.app.prefs.MocableSharedPreferencesManager;
import com.dranelor.app.service.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Deep links, push and tracking jobs (J67-J77), each on the running app. */
@RunWith(RobolectricTestRunner.class)
public class LinksAndTrackingJobsTest {

    // J67
    @Test
    public void schemeLinkOpensTheAccountTab() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        openLink(c, new Intent(Intent.ACTION_VIEW, Uri.parse("dranelor:///account")));
        ShopRun.waitFor(c, UserProfileMainFragment.class);
    }

    // J68
    @Test
    public void shopWebLinkIsResolvedByTheBackendToItsCategory() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        openLink(c, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop-de.example/men/shirts")));
        Intent[] resolved = new Intent[1];
        ShopRun.waitUntil("link resolved", 
                () -> resolved[0] != null || (resolved[0] = shadowOf(c.get().getApplication()).getNextStartedActivity()) != null);
        assertEquals("dranelor:///category/210", String.valueOf(resolved[0].getData()));
        openLink(c, resolved[0]);
        ShopRun.waitFor(c, ProductList2Fragment.class);
    }

    // J69
    @Test
    public void voucherLinkGivesTheDeviceTheVoucherAndShowsHome() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        com.dranelor.app.prefs.MocableSharedPreferencesManager.getInstance().putString("device_hardware_id", "device-j69");
        openLink(c, new Intent(Intent.ACTION_VIEW, Uri.parse("dranelor:///voucher/welcome")));
        ShopRun.waitUntil("voucher assigned", () -> AccountJobsTest.api("GET",
                "voucher/find?hardware_id=device-j69", null, null).getAsJsonArray("vouchers").size() == 1);
        ShopRun.waitFor(c, Home2MainFragment.class);
    }

    // J70
    @Test
    public void openedPushIsTrackedAndOpensItsLink() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        android.os.Bundle push = new android.os.Bundle();
        push.putString("google.message_id", "msg-j70");
        push.putString("title", "New wishlist prices");
        push.putString("userdata", "{\"deep_link\":\"dranelor:///wishlist\"}");
        new com.dranelor.app.pushwoosh.DranelorNotificationServiceExtension()
                .handleMessageOpened(c.get(), new com.pushwoosh.notification.PushMessage(push));
        Intent opened = shadowOf(c.get().getApplication()).getNextStartedActivity();
        openLink(c, opened);
        ShopRun.waitFor(c, WishListFragment.class);
        ShopRun.waitUntil("push open tracked", () -> AccountJobsTest.received("tracking/message").stream()
                .anyMatch(m -> m.toString().contains("msg-j70")));
    }


    // J72
    @Test
    public void screenOpenReachesTheTagManagerWithTheDeviceAndStore() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        ShopRun.click(c, R.id.tab_user_profile);
        ShopRun.waitFor(c, UserProfileMainFragment.class);
        com.google.android.gms.tagmanager.DataLayer layer =
                com.google.android.gms.tagmanager.TagManager.getInstance(c.get()).getDataLayer();
        ShopRun.waitUntil("account screen in the data layer", () -> "screen_account".equals(layer.get("screen_name")));
        assertEquals("robolectric-device", layer.get("hardwareID"));
    }

    // J73
    @Test
    public void categoryViewIsReportedToTheBackend() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        openLink(c, new Intent(Intent.ACTION_VIEW, Uri.parse("dranelor:///category/120")));
        ShopRun.waitUntil("category view tracked", () -> AccountJobsTest.received("tracking/category").stream()
                .anyMatch(m -> m.toString().contains("120") && m.toString().contains("robolectric-device")));
    }


    // J77
    @Test
    public void checkoutGetsTheAddressThroughTheLegacyApiService() throws Exception {
        ActivityController<ShopActivity> c = AccountJobsTest.openAccountLoggedIn("legacy.api@shop.example");
        String token = MocableSharedPreferencesManager.getInstance().getString("key_user_token");
        AccountJobsTest.api("POST", "cart", token, "{\"product\":\"1020\",\"qty\":1}");
        c.get().openCheckout();
        Intent start = shadowOf(c.get().getApplication()).getNextStartedActivity();
        // The system creates the bound service and hands its binder to the activity that binds it.
        ApiService service = Robolectric.buildService(ApiService.class).create().get();
        Intent bind = new Intent(c.get(), ApiService.class);
        shadowOf(c.get().getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(c.get(), ApiService.class), service.onBind(bind));
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, start).setup().get();
        ShopRun.waitUntil("address form filled from checkout/address", () -> {
            TextView first = checkout.findViewById(R.id.sub_checkout_address_generic_first_name_txt);
            return first != null && "Ada".contentEquals(first.getText());
        });
    }

    // ---- helpers ----

    /** The system starts the app's link activity; the intent it hands on reaches the running shop. */
    private static void openLink(ActivityController<ShopActivity> c, Intent link) {
        DeeplinkActivity trampoline = Robolectric.buildActivity(DeeplinkActivity.class, link).setup().get();
        assertTrue(trampoline.isFinishing());
        Intent next = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), next.getComponent().getClassName());
        c.newIntent(next);
    }
}
