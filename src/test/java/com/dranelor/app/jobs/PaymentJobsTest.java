package com.dranelor.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.BillpayPaymentActivity;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.activity.checkout.WebViewPaymentActivity;
import com.dranelor.app.feature.home2.presentation.Home2MainFragment;
import com.dranelor.app.feature.main.ShopActivity;

import com.google.gson.Gson;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaymentJobsTest.ScriptedWebView.class)
public class PaymentJobsTest {

    private static final String GERMANY = "Deutsch (Deutschland)";
    private static final String LONDON = "{\"billing\":{\"prefix\":\"Mrs\",\"firstname\":\"Pia\",\"lastname\":\"Payer\","
            + "\"street_name\":\"Canal Street\",\"street_number\":\"12\",\"postcode\":\"SW1A 1AA\",\"city\":\"London\","
            + "\"country_id\":\"GB\",\"telephone\":\"07700900123\",\"company\":\"Payer Ltd\",\"use_for_shipping\":\"1\"}}";
    private static final String BERLIN = "{\"billing\":{\"prefix\":\"Frau\",\"firstname\":\"Pia\",\"lastname\":\"Payer\","
            + "\"street_name\":\"Torstrasse\",\"street_number\":\"5\",\"postcode\":\"10119\",\"city\":\"Berlin\","
            + "\"country_id\":\"DE\",\"telephone\":\"030 1234567\",\"company\":\"Payer GmbH\",\"use_for_shipping\":\"1\"}}";

    private final Locale locale = Locale.getDefault();

    /** Choosing the German store switches the JVM's default locale. */
    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Cash on delivery needs no payment step outside the app: the order is confirmed at once. */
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
     * iDEAL with a chosen bank; the order's bank page opens in the payment screen,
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

    /** A payment cancelled on the bank page cancels the unpaid order; its items go back to the cart. */
    @Test
    public void idealCancelledOnTheBankPageCancelsTheOrder() throws Exception {
        ActivityController<CheckoutActivity> checkout = orderWithIdeal("idealcancel");
        String orderId = checkout.get().getPresenter().getSaveOrderResult().getOrderId();
        finishOnBankPage(checkout, "Cancel");
        ShopRun.waitUntil("back at payment", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.PAYMENT);
        assertEquals(checkout.get().getString(R.string.sub_payment_ideal_cancelled_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(get("order/" + orderId + "?user_token=" + token()).contains("\"canceled\""));
        assertTrue(get("cart?user_token=" + token()).contains("\"1005\""));
    }

    /**
     * The card is encrypted on the device with the server's key before it is sent; the
     * order opens its 3-D Secure page in the in-app web view, and leaving that page (back, then
     * confirming) cancels the unpaid order.
     */
    @Test
    public void adyenCardIsSentEncryptedAndLeaving3dSecureCancelsTheOrder() throws Exception {
        ActivityController<CheckoutActivity> checkout = checkoutWithAdyenCard("card");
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
     * The placed order hands the PayPal SDK's payment screen the order's payment (invoice = the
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

    /**
     * The card order's 3-D Secure page, opened from the order's relative link, is
     * confirmed; the app reads MD and PaRes from the bank's answer, has them checked for the order,
     * and the paid order is confirmed.
     */
    @Test
    public void adyenCardPassing3dSecureIsPaid() throws Exception {
        ActivityController<CheckoutActivity> checkout = checkoutWithAdyenCard("card3ds");
        placeOrder(checkout);
        pass3dSecure(checkout);
        ShopRun.waitUntil("success", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.SUCCESS);
        String orderId = checkout.get().getPresenter().getSaveOrderResult().getOrderId();
        assertTrue(get("order/" + orderId + "?user_token=" + token()).contains("\"processing\""));
    }

    /**
     * In the German store: the Payone card-type picker offers the store's cards; the card is paid
     * through the 3-D Secure page of the order's absolute link.
     */
    @Test
    public void payoneCardChosenFromTheStoresCardTypesIsPaid() throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckout(register("payone", GERMANY), BERLIN);
        checkout.get().findViewById(R.id.sub_checkout_payment_credit_card_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = checkout.get().findViewById(R.id.sub_checkout_payment_credit_card_fragment);
        form.findViewById(R.id.sub_payment_cardtype_txt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        NumberPicker picker = sheet.findViewById(R.id.bottom_sheet_picker_pic);
        assertEquals(Arrays.asList(checkout.get().getString(R.string.sub_payment_card_type_visa_lb),
                checkout.get().getString(R.string.sub_payment_card_type_mc_lb), checkout.get().getString(R.string.sub_payment_card_type_ae_lb)),
                Arrays.asList(picker.getDisplayedValues()));
        picker.setValue(1);
        sheet.findViewById(R.id.bottom_sheet_done_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(form, R.id.sub_payment_cardnumber_txt, "5555 5555 5555 4444");
        type(form, R.id.sub_payment_cardexpire_txt, "08/30");
        type(form, R.id.sub_payment_cardcvv_txt, "737");
        choose(checkout, 0);
        placeOrder(checkout);
        pass3dSecure(checkout);
        ShopRun.waitUntil("success", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.SUCCESS);
        String orderId = checkout.get().getPresenter().getSaveOrderResult().getOrderId();
        String order = get("order/" + orderId + "?user_token=" + token());
        assertTrue(order, order.contains("\"processing\"") && order.contains("payone_creditcard"));
    }

    /**
     * PayPal's payment screen (the SDK in its mock environment) confirms the order's payment;
     * the app shows the confirmation and leaves the order to PayPal's notice: it is not cancelled.
     */
    @Test
    public void payPalConfirmedShowsTheConfirmation() throws Exception {
        ActivityController<CheckoutActivity> checkout = checkoutAtPayment("paypalok");
        choose(checkout, R.id.sub_checkout_payment_paypal_group);
        placeOrder(checkout);
        String orderId = checkout.get().getPresenter().getSaveOrderResult().getOrderId();
        ShopRun.waitUntil("PayPal opened", () -> shadowOf(checkout.get()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(checkout.get()).getNextStartedActivityForResult();
        PayPalPayment payment = started.intent.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);

        // The SDK's own confirmation of that payment, parcelled across to the app as Android delivers a result.
        Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
        proof.setAccessible(true);
        Constructor<PaymentConfirmation> confirmation = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        confirmation.setAccessible(true);
        Intent result = new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirmation.newInstance("mock", payment,
                proof.newInstance("approved", "PAY-MOCK" + orderId, "2026-12-17T08:00:00Z", "sale", "TX" + orderId)));
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        delivered.setExtrasClassLoader(checkout.get().getClassLoader());
        shadowOf(checkout.get()).receiveResult(started.intent, Activity.RESULT_OK, delivered);

        ShopRun.waitUntil("success", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) checkout.get().findViewById(R.id.success_order_number_txt)).getText().toString().contains(orderId));
        assertTrue(get("order/" + orderId + "?user_token=" + token()).contains("\"pending_payment\""));
    }

    /** Bancontact is chosen, ordered and paid on the provider's page. */
    @Test
    public void bancontactIsPaidOnTheProvidersPage() throws Exception {
        payOnProvidersPage(register("bancontact", null), LONDON, R.id.sub_checkout_payment_bancotact_group, "adyen_hpp_bcmc");
    }

    /** EPS is chosen and ordered; cancelled on the bank's page, the order is cancelled with EPS's message. */
    @Test
    public void epsCancelledOnTheBanksPageCancelsTheOrder() throws Exception {
        ActivityController<CheckoutActivity> checkout = checkoutAtPayment("eps");
        choose(checkout, R.id.sub_checkout_payment_adyen_eps_group);
        placeOrder(checkout);
        String orderId = checkout.get().getPresenter().getSaveOrderResult().getOrderId();
        finishOnBankPage(checkout, "Cancel");
        ShopRun.waitUntil("back at payment", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.PAYMENT);
        assertEquals(checkout.get().getString(R.string.sub_payment_adyen_direct_eps_cancelled_msg), ShadowToast.getTextOfLatestToast());
        String order = get("order/" + orderId + "?user_token=" + token());
        assertTrue(order, order.contains("\"canceled\"") && order.contains("\"adyen_hpp_eps\""));
    }

    /** Bank transfer is paid on the provider's page; its confirmation is the advance payment's "almost done". */
    @Test
    public void bankTransferIsPaidAndConfirmedAsAlmostDone() throws Exception {
        ActivityController<CheckoutActivity> checkout = payOnProvidersPage(register("iban", null), LONDON,
                R.id.sub_checkout_payment_adyen_iban_group, "adyen_hpp_bankTransfer_IBAN");
        assertEquals(checkout.get().getString(R.string.success_almost_done_lab),
                ((TextView) checkout.get().findViewById(R.id.success_order_title_lab)).getText().toString());
        assertEquals(checkout.get().getString(R.string.success_order_one_five_days),
                ((TextView) checkout.get().findViewById(R.id.success_estimated_delivery_txt)).getText().toString());
    }

    /** In the German store: Sofort is chosen, ordered and paid on the bank's page. */
    @Test
    public void sofortIsPaidOnTheBanksPage() throws Exception {
        payOnProvidersPage(register("sofort", GERMANY), BERLIN, R.id.sub_checkout_payment_adyen_direct_ebanking_group, "adyen_hpp_directEbanking");
    }

    /**
     * In the German store: BillPay's form opens from the payment step; the user gives the date of
     * birth there, the form sends the browser back to the payment step, and the order is placed.
     */
    @Test
    public void billPayFormLeadsToTheReviewAndTheOrder() throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckout(register("billpay", GERMANY), BERLIN);
        checkout.get().findViewById(R.id.sub_checkout_payment_billpay_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        checkout.get().findViewById(R.id.sub_checkout_payment_navigate_forward_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(checkout.get()).getNextStartedActivityForResult();
        assertEquals(105, started.requestCode);
        ActivityController<BillpayPaymentActivity> billpay = Robolectric.buildActivity(BillpayPaymentActivity.class, started.intent).setup();
        WebView web = billpay.get().findViewById(R.id.secure_check_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        String[] answer = submit(url, getUrl(url), "dob=1990-04-12");
        Matcher refresh = Pattern.compile("url=([^\"]+)\"").matcher(answer[1]);
        assertTrue(answer[1], refresh.find());
        shadowOf(web).getWebViewClient().onPageStarted(web, new URL(new URL(answer[0]), refresh.group(1)).toString(), null);
        assertTrue(billpay.get().isFinishing());
        shadowOf(checkout.get()).receiveResult(started.intent, shadowOf(billpay.get()).getResultCode(), shadowOf(billpay.get()).getResultIntent());
        ShopRun.waitUntil("review step", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.REVIEW
                && checkout.get().getPresenter().getCheckoutReviewResult() != null);
        shadowOf(Looper.getMainLooper()).idle();
        placeOrder(checkout);
        ShopRun.waitUntil("success", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.SUCCESS);
        String order = get("order/" + checkout.get().getPresenter().getSaveOrderResult().getOrderId() + "?user_token=" + token());
        assertTrue(order, order.contains("\"processing\"") && order.contains("\"billpay_rec\""));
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

    /** Chooses the hosted-page method, places the order and pays on the page; the order is paid with that method. */
    private ActivityController<CheckoutActivity> payOnProvidersPage(ActivityController<ShopActivity> shop, String address,
                                                                    int group, String method) throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckout(shop, address);
        choose(checkout, group);
        placeOrder(checkout);
        finishOnBankPage(checkout, "Pay");
        ShopRun.waitUntil("success", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        String order = get("order/" + checkout.get().getPresenter().getSaveOrderResult().getOrderId() + "?user_token=" + token());
        assertTrue(order, order.contains("\"processing\"") && order.contains("\"" + method + "\""));
        return checkout;
    }

    /** Fills the Adyen card form (type from the picker) and continues to the review. */
    private ActivityController<CheckoutActivity> checkoutWithAdyenCard(String name) throws Exception {
        ActivityController<CheckoutActivity> checkout = checkoutAtPayment(name);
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
        return checkout;
    }

    /**
     * The order's 3-D Secure page opens in the payment screen's web view; the user confirms it, the
     * browser shows the bank's answer, and the payment screen's result goes back to checkout.
     */
    private static void pass3dSecure(ActivityController<CheckoutActivity> checkout) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(checkout.get()).getNextStartedActivityForResult();
        assertEquals(103, started.requestCode);
        ActivityController<WebViewPaymentActivity> payment = Robolectric.buildActivity(WebViewPaymentActivity.class, started.intent).setup();
        WebView web = payment.get().findViewById(R.id.secure_check_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        String page = getUrl(url);
        assertTrue(page, page.contains("3-D Secure"));
        show(web, url, page);
        Matcher md = Pattern.compile("name=\"MD\" value=\"([^\"]+)\"").matcher(page);
        assertTrue(page, md.find());
        String[] answer = submit(url, page, "MD=" + md.group(1));
        show(web, answer[0], answer[1]);
        ShopRun.waitUntil("3-D Secure checked", () -> payment.get().isFinishing());
        shadowOf(checkout.get()).receiveResult(started.intent, shadowOf(payment.get()).getResultCode(),
                shadowOf(payment.get()).getResultIntent());
    }

    /** What the web view does for a page it loads: tells its client, and runs the scripts the client evaluates. */
    private static void show(WebView web, String url, String html) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        ((ScriptedWebView) Shadow.extract(web)).answer(html);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts the page's form with these fields; gives the URL posted to and the answer. */
    private static String[] submit(String pageUrl, String html, String fields) throws Exception {
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(html);
        assertTrue(html, action.find());
        String url = new URL(new URL(pageUrl), action.group(1)).toString();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(fields.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new String[]{url, s.useDelimiter("\\A").hasNext() ? s.next() : ""};
        }
    }

    /**
     * The web view's script engine: each script the app evaluates reads an input by name; it gets
     * that input's value in the page shown, as JSON, the way WebView answers evaluateJavascript.
     */
    @Implements(WebView.class)
    public static class ScriptedWebView extends org.robolectric.shadows.ShadowWebView {
        private final List<String> scripts = new ArrayList<>();
        private final List<ValueCallback<String>> callbacks = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            if (callback != null) {
                scripts.add(script);
                callbacks.add(callback);
            }
        }

        void answer(String html) {
            for (int i = 0; i < scripts.size(); i++) {
                Matcher name = Pattern.compile("input\\[name=\"(\\w+)\"\\]").matcher(scripts.get(i));
                Matcher value = name.find() ? Pattern.compile("name=\"" + name.group(1) + "\" value=\"([^\"]*)\"").matcher(html) : null;
                callbacks.get(i).onReceiveValue(value != null && value.find() ? "\"" + value.group(1) + "\"" : "\"\"");
            }
            scripts.clear();
            callbacks.clear();
        }
    }

    /** Registers a new user with a top in the cart and the London address, and opens checkout at the payment step. */
    private ActivityController<CheckoutActivity> checkoutAtPayment(String name) throws Exception {
        return openCheckout(register(name, null), LONDON);
    }

    /** Registers a new user through the onboarding, in the store of this country (null: the first offered). */
    private ActivityController<ShopActivity> register(String name, String country) throws Exception {
        ShopRun.runApiService();
        ActivityController<ShopActivity> shop = ShopRun.launch();
        if (country != null) {
            ShopRun.chooseStore(shop, country);
        }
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
        assertNotNull(token());
        return shop;
    }

    /** Puts a top in the user's cart, gives checkout this address and opens it at the payment step. */
    private ActivityController<CheckoutActivity> openCheckout(ActivityController<ShopActivity> shop, String address) throws Exception {
        String token = token();
        // The user's cart holds a top (of a size the stock has for every order of this class) and the
        // checkout knows the address (the cart and address jobs).
        post("cart?user_token=" + token, "{\"product\":\"1005\",\"qty\":1,\"super_attribute\":{\"size\":\"542\"}}");
        post("checkout/address?user_token=" + token, address);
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
