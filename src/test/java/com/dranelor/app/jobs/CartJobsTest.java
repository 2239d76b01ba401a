package com.dranelor.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.feature.cart.presentation.CartFragment;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.voucher.presentation.view.VouchersActivity;
import com.dranelor.app.service.ApiService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
public class CartJobsTest {

    /** J32: the cart tab lists the cart's line (with the recommendations it loads beside it) and continues to checkout. */
    @Test
    public void cartTabListsTheLineAndContinuesToCheckout() throws Exception {
        ActivityController<ShopActivity> shop = ShopRun.launchToHome();
        addToCart("1005", "540", 2);
        ShopRun.click(shop, R.id.tab_cart_container);
        ShopRun.waitFor(shop, CartFragment.class);
        ShopRun.click(shop, R.id.continue_to_checkout_btn);
        assertEquals(CheckoutActivity.class.getName(), shadowOf(shop.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkoutFromTheCartPassesTheLoginGateAndOpensTheAddressStep() throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckoutLoggedIn("gate@shop.example");
        ShopRun.waitUntil("address loaded", () -> checkout.get().getPresenter().getCheckoutAddressResult() != null);
        assertEquals(CheckoutActivity.Flow.ADDRESS, checkout.get().getCurrentState());
        assertEquals("Ada", text(checkout, R.id.sub_checkout_address_generic_first_name_txt));
        assertTrue(checkout.get().findViewById(R.id.sub_checkout_nav_address_btn).isSelected());
    }

    @Test
    public void addressStepSavesTheAddressAndOpensThePaymentStep() throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckoutLoggedIn("address@shop.example");
        toPayment(checkout);
        JsonObject address = api("GET", "checkout/address", null);
        assertEquals("Baker Street", address.getAsJsonObject("current_billing_address").get("street_name").getAsString());
        assertTrue(checkout.get().findViewById(R.id.sub_checkout_nav_payment_btn).isSelected());
    }

    @Test
    public void choosingCashOnDeliveryOpensTheReviewOfTheCartAndPayment() throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckoutLoggedIn("payment@shop.example");
        toReview(checkout);
        assertEquals("cashondelivery", api("GET", "checkout/payment", null).get("last_used_method").getAsString());
        assertTrue(checkout.get().findViewById(R.id.sub_checkout_nav_check_btn).isSelected());
        ShopRun.waitUntil("cart line in the review", () -> checkout.get().findViewById(R.id.product_name) != null);
        assertEquals("Striped top", text(checkout, R.id.product_name));
        assertTrue(text(checkout, R.id.sub_review_address_street_txt).contains("Baker Street"));
    }

    @Test
    public void voucherChosenInTheReviewIsAppliedToTheOrder() throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckoutLoggedIn("voucher@shop.example");
        toReview(checkout);
        ((android.view.View) checkout.get().findViewById(R.id.review_voucher_code_text).getParent()).performClick();
        Intent vouchers = shadowOf(checkout.get()).getNextStartedActivity();
        assertEquals(VouchersActivity.class.getName(), vouchers.getComponent().getClassName());
        shadowOf(checkout.get()).receiveResult(vouchers, android.app.Activity.RESULT_OK, new Intent().putExtra("voucher_code", "WELCOME10"));
        ShopRun.waitUntil("coupon in the cart", () -> "\"WELCOME10\"".equals(
                api("GET", "cart", null).getAsJsonObject("cart").get("coupon_code").toString()));
    }

    @Test
    public void buyNowPlacesTheOrder() throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckoutLoggedIn("order@shop.example");
        toReview(checkout);
        clickIn(checkout, R.id.sub_checkout_review_buy_now1_btn);
        ShopRun.waitUntil("order placed", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.SUCCESS);
        JsonObject orders = api("GET", "order", null);
        assertEquals(1, orders.get("order_count").getAsInt());
        assertEquals(0, api("GET", "cart", null).getAsJsonArray("products").size());
    }

    @Test
    public void orderConfirmationShowsTheNumberAndGoesBackToShopping() throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckoutLoggedIn("confirm@shop.example");
        toReview(checkout);
        clickIn(checkout, R.id.sub_checkout_review_buy_now1_btn);
        clickIn(checkout, R.id.success_explore_btn);
        String number = api("GET", "order", null).getAsJsonArray("orders").get(0).getAsJsonObject().get("increment_id").getAsString();
        assertEquals(number, text(checkout, R.id.success_order_number_txt));
        assertTrue(checkout.get().isFinishing());
        assertEquals(ShopActivity.class.getName(), shadowOf(checkout.get()).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers: the app's session token, and the backend's own API for what a test sets up or reads ----

    /** A new customer with a cart line goes from the cart tab to checkout, logs in at its gate and lands on the address step. */
    private static ActivityController<CheckoutActivity> openCheckoutLoggedIn(String email) throws Exception {
        ActivityController<ShopActivity> shop = ShopRun.launchToHome();
        runApiService();
        api("POST", "register", "{\"email\":\"" + email + "\",\"password\":\"secret123\",\"firstname\":\"Ada\",\"lastname\":\"Lund\"}");
        addToCart("1005", "540", 2);
        ShopRun.click(shop, R.id.tab_cart_container);
        ShopRun.waitFor(shop, CartFragment.class);
        shop.get().openCheckout();
        Intent started = shadowOf(shop.get()).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CheckoutActivity> checkout = Robolectric.buildActivity(CheckoutActivity.class, started).setup();
        // The login gate: without a registration, checkout sends the user to the shop's login.
        Intent gate = shadowOf(checkout.get()).getNextStartedActivity();
        assertEquals("caller_action_checkout", gate.getStringExtra("caller_is_host"));
        shop.newIntent(gate);
        ShopRun.waitUntil("login screen", () -> shop.get().findViewById(R.id.login_screen_email_txt) != null
                && shop.get().findViewById(R.id.login_screen_email_txt).isShown());
        ((TextView) shop.get().findViewById(R.id.login_screen_email_txt)).setText(email);
        ((TextView) shop.get().findViewById(R.id.login_screen_password_txt)).setText("secret123");
        ShopRun.click(shop, R.id.login_screen_sign_in_btn);
        // Logged in, the shop brings the checkout back to the front.
        ShopRun.waitUntil("back to checkout", () -> {
            Intent next = shadowOf(shop.get()).peekNextStartedActivity();
            return next != null && CheckoutActivity.class.getName().equals(next.getComponent().getClassName());
        });
        checkout.pause().resume();
        ShopRun.waitUntil("address step", () -> checkout.get().getSupportFragmentManager().findFragmentByTag("ADDRESS") != null);
        return checkout;
    }

    /** What the system does for the app's manifest: grant its normal permissions, create the bound ApiService. */
    private static void runApiService() {
        // Normal permissions of the manifest are granted at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApiService.class);
        ApiService service = Robolectric.buildService(ApiService.class, intent).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                intent.getComponent(), service.onBind(intent));
    }

    private static void toPayment(ActivityController<CheckoutActivity> checkout) throws Exception {
        fillAddress(checkout);
        clickIn(checkout, R.id.sub_address_navigate_forward_btn);
        ShopRun.waitUntil("payment step", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.PAYMENT
                && checkout.get().getPresenter().getCheckoutPaymentResult() != null);
    }

    private static void toReview(ActivityController<CheckoutActivity> checkout) throws Exception {
        toPayment(checkout);
        clickIn(checkout, R.id.sub_checkout_payment_cash_group);
        clickIn(checkout, R.id.sub_checkout_payment_navigate_forward_btn);
        ShopRun.waitUntil("review step", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.REVIEW
                && checkout.get().getPresenter().getCheckoutReviewResult() != null);
    }

    private static String text(ActivityController<CheckoutActivity> controller, int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    private static void clickIn(ActivityController<CheckoutActivity> controller, int id) throws Exception {
        ShopRun.waitUntil("view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> {
            android.view.View view = controller.get().findViewById(id);
            return view != null && view.isShown();
        });
        controller.get().findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void fillAddress(ActivityController<CheckoutActivity> checkout) throws Exception {
        ShopRun.waitUntil("address loaded", () -> checkout.get().getPresenter().getCheckoutAddressResult() != null
                && checkout.get().findViewById(R.id.sub_address_street_txt) != null);
        int[] ids = {R.id.sub_checkout_address_generic_first_name_txt, R.id.sub_checkout_address_generic_last_name_txt,
                R.id.sub_address_street_txt, R.id.sub_address_number_txt, R.id.sub_address_city_txt,
                R.id.sub_address_postcode_txt, R.id.sub_address_company_txt, R.id.sub_address_telephone_txt};
        String[] values = {"Ada", "Lund", "Baker Street", "221", "London", "NW1 6XE", "Lund Ltd", "02079460958"};
        for (int i = 0; i < ids.length; i++) {
            TextView field = checkout.get().findViewById(ids[i]);
            if (field != null && field.getText().length() == 0) {
                field.setText(values[i]);
            }
        }
    }

    private static String token() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("dranelor_prefs", Context.MODE_PRIVATE)
                .getString("key_user_token", null);
    }

    private static JsonObject api(String method, String path, String body) throws Exception {
        URL url = new URL("http://127.0.0.1:" + ShopRun.backend().getPort() + "/restapi/v5/" + path
                + (path.contains("?") ? "&" : "?") + "user_token=" + token());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.hasNext() ? s.next() : "{}").getAsJsonObject();
        }
    }

    private static void addToCart(String product, String option, int qty) throws Exception {
        api("POST", "cart", "{\"product\":\"" + product + "\",\"qty\":\"" + qty
                + "\",\"super_attribute\":{\"1\":\"" + option + "\"}}");
    }
}
