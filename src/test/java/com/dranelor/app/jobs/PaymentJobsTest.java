package com.dranelor.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.activity.checkout.WebViewPaymentActivity;
import com.dranelor.app.feature.home2.presentation.Home2MainFragment;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.service.ApiService;

import com.google.gson.Gson;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /**
     * J43, J51, J52: iDEAL with a chosen bank; the order's bank page opens in the payment screen,
     * the user pays there, and the app has the server confirm the payment before the confirmation.
     */
    @Test
    public void idealPaidOnTheBankPageIsVerifiedAndConfirmed() throws Exception {
        ActivityController<CheckoutActivity> checkout = orderWithIdeal("idealpay");
        finishOnBankPage(checkout, "Pay");
        ShopRun.waitUntil("success", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.SUCCESS);
        String orderId = checkout.get().getPresenter().getSaveOrderResult().getOrderId();
        assertTrue(get("order/" + orderId + "?user_token=" + token()).contains("\"processing\""));
    }

    /** J52: a payment cancelled on the bank page cancels the unpaid order; its items go back to the cart. */
    @Test
    public void idealCancelledOnTheBankPageCancelsTheOrder() throws Exception {
        ActivityController<CheckoutActivity> checkout = orderWithIdeal("idealcancel");
        String orderId = checkout.get().getPresenter().getSaveOrderResult().getOrderId();
        finishOnBankPage(checkout, "Cancel");
        ShopRun.waitUntil("back at payment", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.PAYMENT);
        assertEquals(checkout.get().getString(R.string.sub_payment_ideal_cancelled_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(get("order/" + orderId + "?user_token=" + token()).contains("\"canceled\""));
        assertTrue(get("cart?user_token=" + token()).contains("\"1001\""));
    }

    /**
     * J37, J51: the card is encrypted on the device with the server's key before it is sent; the
     * order opens its 3-D Secure page in the in-app web view, and leaving that page (back, then
     * confirming) cancels the unpaid order.
     */
    @Test
    public void adyenCardIsSentEncryptedAndLeaving3dSecureCancelsTheOrder() throws Exception {
        ActivityController<CheckoutActivity> checkout = checkoutAtPayment("card");
        checkout.get().findViewById(R.id.sub_checkout_payment_adyen_credit_card_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = checkout.get().findViewById(R.id.sub_checkout_payment_adyen_credit_card_fragment);
        type(form, R.id.sub_payment_cardnames_txt, "Pia Payer");
        form.findViewById(R.id.sub_payment_cardtype_txt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog types = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(types).clickOnItem(0);
        types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(form, R.id.sub_payment_cardnumber_txt, "4111 1111 1111 1111");
        type(form, R.id.sub_payment_cardexpire_txt, "08/30");
        type(form, R.id.sub_payment_cardcvv_txt, "737");
        choose(checkout, 0);
        String sent = new Gson().toJson(checkout.get().getPresenter().getCurrentAdyenPayment());
        assertTrue(sent, sent.contains("\"encrypted_data\":\"adyen") && !sent.contains("4111"));

        placeOrder(checkout);
        String orderId = checkout.get().getPresenter().getSaveOrderResult().getOrderId();
        ShadowActivity.IntentForResult started = shadowOf(checkout.get()).getNextStartedActivityForResult();
        assertEquals(103, started.requestCode);
        ActivityController<WebViewPaymentActivity> payment = Robolectric.buildActivity(WebViewPaymentActivity.class, started.intent).setup();
        String page = shadowOf((WebView) payment.get().findViewById(R.id.secure_check_web_view)).getLastLoadedUrl();
        assertTrue(page, getUrl(page).contains("3-D Secure"));
        payment.get().onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(checkout.get()).receiveResult(started.intent, shadowOf(payment.get()).getResultCode(),
                shadowOf(payment.get()).getResultIntent());
        ShopRun.waitUntil("back at payment", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.PAYMENT);
        assertTrue(get("order/" + orderId + "?user_token=" + token()).contains("\"canceled\""));
    }

    /**
     * J39: the placed order hands the PayPal SDK's payment screen the order's payment (invoice = the
     * order); backing out of PayPal cancels the unpaid order with the payment-cancelled message.
     */
    @Test
    public void payPalGetsTheOrdersPaymentAndBackingOutCancelsTheOrder() throws Exception {
        ActivityController<CheckoutActivity> checkout = checkoutAtPayment("paypal");
        choose(checkout, R.id.sub_checkout_payment_paypal_group);
        placeOrder(checkout);
        String orderId = checkout.get().getPresenter().getSaveOrderResult().getOrderId();
        ShopRun.waitUntil("PayPal opened", () -> shadowOf(checkout.get()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(checkout.get()).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        PayPalPayment payment = started.intent.getParcelableExtra("com.paypal.android.sdk.payment");
        assertTrue(payment.isProcessable());
        assertTrue(payment.toJSONObject().toString(), payment.toJSONObject().toString().contains(orderId));

        shadowOf(checkout.get()).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        ShopRun.waitUntil("back at payment", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.PAYMENT);
        assertEquals(checkout.get().getString(R.string.sub_payment_cancelled_default_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(get("order/" + orderId + "?user_token=" + token()).contains("\"canceled\""));
    }

    // ---- helpers ----

    /** Chooses iDEAL with a bank from the server's issuers and places the order. */
    private ActivityController<CheckoutActivity> orderWithIdeal(String name) throws Exception {
        ActivityController<CheckoutActivity> checkout = checkoutAtPayment(name);
        checkout.get().findViewById(R.id.sub_checkout_payment_ideal_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        checkout.get().findViewById(R.id.sub_payment_ideal_bank_txt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog banks = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(banks).clickOnItem(1);
        banks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choose(checkout, 0);
        placeOrder(checkout);
        return checkout;
    }

    /**
     * The payment screen the order opened shows the bank page; the user follows its link with this
     * text, the page sends the browser on, and the payment screen's result goes back to checkout.
     */
    private static void finishOnBankPage(ActivityController<CheckoutActivity> checkout, String link) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(checkout.get()).getNextStartedActivityForResult();
        assertEquals(104, started.requestCode);
        ActivityController<WebViewPaymentActivity> payment = Robolectric.buildActivity(WebViewPaymentActivity.class, started.intent).setup();
        WebView web = payment.get().findViewById(R.id.secure_check_web_view);
        String page = shadowOf(web).getLastLoadedUrl();
        Matcher href = Pattern.compile("<a href=\"([^\"]+)\">" + link + "</a>").matcher(getUrl(page));
        assertTrue(page, href.find());
        String next = new URL(new URL(page), href.group(1)).toString();
        shadowOf(web).getWebViewClient().onPageStarted(web, next, null);
        assertTrue(payment.get().isFinishing());
        shadowOf(checkout.get()).receiveResult(started.intent, shadowOf(payment.get()).getResultCode(),
                shadowOf(payment.get()).getResultIntent());
    }

    /** Registers a new user through the onboarding, puts a dress in the cart and opens checkout. */
    private ActivityController<CheckoutActivity> checkoutAtPayment(String name) throws Exception {
        // What the device does for the app: the manifest's INTERNET permission is granted and
        // binding ApiService hands over the started service's binder.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        ApiService service = Robolectric.buildService(ApiService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ApiService.class),
                service.onBind(new Intent(app, ApiService.class)));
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
        String token = token();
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

    /** Picks the payment method by its row (0: the one picked) and continues to the review. */
    private static void choose(ActivityController<CheckoutActivity> checkout, int group) throws Exception {
        if (group != 0) {
            checkout.get().findViewById(group).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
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

    private static String token() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("dranelor_prefs", Context.MODE_PRIVATE)
                .getString("key_user_token", null);
    }

    private static String get(String path) throws Exception {
        return getUrl("http://127.0.0.1:" + ShopRun.backend().getPort() + "/restapi/v5/" + path);
    }

    private static String getUrl(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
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
}
