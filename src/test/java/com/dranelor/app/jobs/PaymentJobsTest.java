package com.dranelor.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.feature.home2.presentation.Home2MainFragment;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.service.ApiService;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /** J41: cash on delivery needs no payment step outside the app: the order is confirmed at once. */
    @Test
    public void cashOnDeliveryOrderIsPlacedAndConfirmed() throws Exception {
        ActivityController<CheckoutActivity> checkout = checkoutAtPayment("cod");
        choose(checkout, R.id.sub_checkout_payment_cash_group);
        placeOrder(checkout);
        ShopRun.waitUntil("success", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        String orderId = checkout.get().getPresenter().getSaveOrderResult().getOrderId();
        assertTrue(((TextView) checkout.get().findViewById(R.id.success_order_number_txt)).getText().toString().contains(orderId));
    }

    // ---- helpers ----

    /** Registers a new user through the onboarding, puts a dress in the cart and opens checkout. */
    private ActivityController<CheckoutActivity> checkoutAtPayment(String name) throws Exception {
        // What the device does for the app: the manifest's INTERNET permission is granted and
        // binding ApiService hands over the started service's binder; Picasso's manifest provider starts
        // with the process (Robolectric starts providers only on demand).
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        ApiService service = Robolectric.buildService(ApiService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ApiService.class),
                service.onBind(new Intent(app, ApiService.class)));
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<ShopActivity> shop = ShopRun.launch();
        ShopRun.click(shop, R.id.language_register_btn);
        ShopRun.waitUntil("register form", () -> shop.get().findViewById(R.id.create_account_email_txt) != null);
        ShopActivity a = shop.get();
        ((TextView) a.findViewById(R.id.create_account_email_txt)).setText(name + System.nanoTime() + "@pay.example");
        ((TextView) a.findViewById(R.id.create_account_password_txt)).setText("secret123");
        ((TextView) a.findViewById(R.id.create_account_screen_first_name_txt)).setText("Pia");
        ((TextView) a.findViewById(R.id.create_account_screen_last_name_txt)).setText("Payer");
        a.findViewById(R.id.create_account_screen_female_btn).performClick();
        a.findViewById(R.id.create_account_screen_create_btn).performClick();
        ShopRun.waitFor(shop, Home2MainFragment.class);
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("dranelor_prefs", Context.MODE_PRIVATE)
                .getString("key_user_token", null);
        assertNotNull(token);
        // The user's cart holds a dress and the checkout knows the address (the cart and address jobs).
        post("cart?user_token=" + token, "{\"product\":\"1001\",\"qty\":1,\"super_attribute\":{\"size\":\"501\"}}");
        post("checkout/address?user_token=" + token, "{\"billing\":{\"prefix\":\"Mrs\",\"firstname\":\"Pia\",\"lastname\":\"Payer\","
                + "\"street_name\":\"Canal Street\",\"street_number\":\"12\",\"postcode\":\"SW1A 1AA\",\"city\":\"London\","
                + "\"country_id\":\"GB\",\"telephone\":\"07700900123\",\"company\":\"Payer Ltd\",\"use_for_shipping\":\"1\"}}");
        shop.get().openCheckout();
        Intent started = shadowOf(shop.get()).getNextStartedActivity();
        ActivityController<CheckoutActivity> checkout = Robolectric.buildActivity(CheckoutActivity.class, started).setup();
        ShopRun.waitUntil("address", () -> checkout.get().getPresenter().getCheckoutAddressResult() != null);
        shadowOf(Looper.getMainLooper()).idle();
        checkout.get().findViewById(R.id.sub_address_navigate_forward_btn).performClick();
        ShopRun.waitUntil("payment step", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.PAYMENT
                && checkout.get().getPresenter().getCheckoutPaymentResult() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return checkout;
    }

    /** Picks the payment method by its row and continues to the review. */
    private static void choose(ActivityController<CheckoutActivity> checkout, int group) throws Exception {
        checkout.get().findViewById(group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        checkout.get().findViewById(R.id.sub_checkout_payment_navigate_forward_btn).performClick();
        ShopRun.waitUntil("review step", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.REVIEW
                && checkout.get().getPresenter().getCheckoutReviewResult() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void placeOrder(ActivityController<CheckoutActivity> checkout) throws Exception {
        checkout.get().findViewById(R.id.sub_checkout_review_buy_now1_btn).performClick();
        ShopRun.waitUntil("order placed", () -> checkout.get().getPresenter().getSaveOrderResult() != null);
    }

    private static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    private static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ShopRun.backend().getPort() + "/restapi/v5/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    private static void dump(View v, String indent) {
        String id = v.getId() > 0 ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("VIEW " + indent + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v.isShown() ? "" : " (hidden)")
                + (v instanceof android.support.design.widget.TextInputLayout ? " err=" + ((android.support.design.widget.TextInputLayout) v).getError() : ""));
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
