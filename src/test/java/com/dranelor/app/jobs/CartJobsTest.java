/*
 * Drives the shop app end to end under Robolectric, from the cart tab through checkout's address,
 * payment and review steps to a placed order, and checks both the screens and the backend's
 * records. Tests act on the UI through ShopRun and small view helpers. They set up or read state
 * directly over the backend's REST API with the api helper, which reuses the app's own session
 * token from shared preferences, so seeded carts and registrations belong to the user the app
 * shows. Robolectric only records activity starts, so each step that opens a screen takes the
 * captured intent and builds or feeds the next activity by hand. Checkout tests share one chain:
 * openCheckoutLoggedIn, then toPayment, then toReview, each waiting for the previous step's
 * presenter result before acting.
 */
package com.dranelor.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.activity.checkout.CheckoutActivity;
import com.dranelor.app.feature.cart.presentation.CartFragment;
import com.dranelor.app.feature.home2.presentation.Home2MainFragment;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.voucher.presentation.view.VouchersActivity;
import com.google.gson.JsonArray;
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

    /** The cart tab lists each line with its quantity and the totals; a quantity change and a removal reach the cart and its totals. */
    @Test
    public void cartTabShowsTheLinesChangesAQuantityRemovesALineAndContinuesToCheckout() throws Exception {
        // Both lines are put in the cart over the API before the cart tab opens, so the fragment
        // loads them on its first fetch; product 1005 (the striped top) at quantity 2 costs 29.90,
        // so 14.95 each.
        ActivityController<ShopActivity> shop = ShopRun.launchToHome();
        addToCart("1005", "540", 2);
        addToCart("1004", "531", 1);
        ShopRun.click(shop, R.id.tab_cart_container);
        ShopRun.waitFor(shop, CartFragment.class);
        // row only searches rows attached to the RecyclerView, so this wait also covers the list
        // not being laid out yet.
        ShopRun.waitUntil("lines", () -> row(shop, "Cotton blouse") != null && row(shop, "Striped top") != null);
        // Product 1005 was added with quantity 2, and the spinner's selected item is the text it
        // shows.
        assertEquals("2", ((Spinner) row(shop, "Striped top").findViewById(R.id.quantity_value)).getSelectedItem());
        assertEquals(android.view.View.GONE, row(shop, "Striped top").findViewById(R.id.error_message).getVisibility());
        // The total is matched as a substring, so any text around the amount does not matter.
        assertTrue(totalShown(shop).contains("54.85"));

        // Opening the row's menu shows a popup window, which Robolectric keeps as the latest one;
        // its first entry is clicked as the removal, and the next wait confirms it by the cart
        // dropping to one product.
        row(shop, "Cotton blouse").findViewById(R.id.item_menu_block).performClick();
        android.widget.ListView menu = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        ShopRun.waitUntil("line removed", () -> api("GET", "cart", null).getAsJsonArray("products").size() == 1);
        // 29.90 is below free shipping (49): 4.95 shipping.
        ShopRun.waitUntil("total without the blouse", () -> totalShown(shop).contains("34.85"));

        ((Spinner) row(shop, "Striped top").findViewById(R.id.quantity_value)).setSelection(2);
        // Spinner position 2 is the third entry; items_qty reaching 3 confirms it maps to quantity
        // 3. At 14.95 each that is 44.85, still under 49, so 4.95 shipping gives 49.80.
        ShopRun.waitUntil("quantity 3", () -> api("GET", "cart", null).getAsJsonObject("cart").get("items_qty").getAsString().equals("3"));
        ShopRun.waitUntil("new total shown", () -> totalShown(shop).contains("49.80"));
        // The remaining line must be product 1005, the striped top, not the removed blouse.
        assertEquals("1005", api("GET", "cart", null).getAsJsonArray("products").get(0).getAsJsonObject().get("product_id").getAsString());
        ShopRun.click(shop, R.id.continue_to_checkout_btn);
        // getNextStartedActivity removes the intent it returns, so a later call would not see this
        // one.
        assertEquals(CheckoutActivity.class.getName(), shadowOf(shop.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * After the login gate the checkout opens on the address step, prefilled with the first name
     * registered for the account, with the address tab selected in the step navigation.
     */
    @Test
    public void checkoutFromTheCartPassesTheLoginGateAndOpensTheAddressStep() throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckoutLoggedIn("gate@shop.example", null);
        ShopRun.waitUntil("address loaded", () -> checkout.get().getPresenter().getCheckoutAddressResult() != null);
        assertEquals(CheckoutActivity.Flow.ADDRESS, checkout.get().getCurrentState());
        assertEquals("Ada", text(checkout, R.id.sub_checkout_address_generic_first_name_txt));
        assertTrue(checkout.get().findViewById(R.id.sub_checkout_nav_address_btn).isSelected());
    }

    /**
     * Saving is checked on the backend: the street typed by fillAddress must come back as the
     * current billing address.
     */
    @Test
    public void addressStepSavesTheAddressAndOpensThePaymentStep() throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckoutLoggedIn("address@shop.example", null);
        toPayment(checkout);
        JsonObject address = api("GET", "checkout/address", null);
        assertEquals("Baker Street", address.getAsJsonObject("current_billing_address").get("street_name").getAsString());
        assertTrue(checkout.get().findViewById(R.id.sub_checkout_nav_payment_btn).isSelected());
    }

    /** A phone too short for the address country (GB) is marked, and the address step stays: nothing is saved. */
    @Test
    public void addressStepKeepsAPhoneThatDoesNotFitTheCountry() throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckoutLoggedIn("short-phone@shop.example", null);
        fillAddress(checkout);
        // Overwrites the 11-digit number fillAddress put in with a 7-digit one.
        fill(checkout, R.id.sub_address_telephone_txt, "0207946");
        clickIn(checkout, R.id.sub_address_navigate_forward_btn);
        // For two seconds the main looper is drained every 50 ms and the step is checked on each
        // pass, so a late move to payment would still fail the test.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
            assertEquals(CheckoutActivity.Flow.ADDRESS, checkout.get().getCurrentState());
        }
        // The error on the phone layout must equal the app's wrong-phone string; getError returns
        // a CharSequence, so it is turned into text first.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sub_address_wrong_phone_err),
                String.valueOf(((android.support.design.widget.TextInputLayout) checkout.get()
                        .findViewById(R.id.sub_address_telephone_lay)).getError()));
        // The address is read back from the backend: no street_name means the rejected form was
        // not saved.
        assertFalse(api("GET", "checkout/address", null).getAsJsonObject("current_billing_address").has("street_name"));
    }

    /**
     * The cash group chosen by toReview is stored as cashondelivery; the review then shows the
     * cart line and the street saved in the address step.
     */
    @Test
    public void choosingCashOnDeliveryOpensTheReviewOfTheCartAndPayment() throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckoutLoggedIn("payment@shop.example", null);
        toReview(checkout);
        assertEquals("cashondelivery", api("GET", "checkout/payment", null).get("last_used_method").getAsString());
        assertTrue(checkout.get().findViewById(R.id.sub_checkout_nav_check_btn).isSelected());
        // The product row appears after the review result arrives, so it is waited for on its own.
        ShopRun.waitUntil("cart line in the review", () -> checkout.get().findViewById(R.id.product_name) != null);
        assertEquals("Striped top", text(checkout, R.id.product_name));
        assertTrue(text(checkout, R.id.sub_review_address_street_txt).contains("Baker Street"));
        // The crossed-prices note ends with the retail prices' link of the store config, after a space.
        String note = text(checkout, R.id.sub_review_crossed_prices_lab);
        // The expected link is the root URL of the local backend on its test port.
        assertTrue(note, note.endsWith(" http://127.0.0.1:" + ShopRun.backend().getPort() + "/"));
    }

    /** A code typed in the voucher screen goes back to the review; a wrong one leaves the total, a right one lowers it. */
    @Test
    public void voucherTypedInTheVoucherScreenChangesTheReviewTotal() throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckoutLoggedIn("voucher@shop.example", null);
        toReview(checkout);
        // Before any voucher: 29.90 for the two tops plus 4.95 shipping.
        assertTrue(text(checkout, R.id.sub_review_order_total_txt).contains("34.85"));
        redeem(checkout, "NOPE");
        // The presenter's coupon-wrong flag signals that the rejected code was handled, after
        // which the total must be unchanged.
        ShopRun.waitUntil("wrong code answered", () -> checkout.get().getPresenter().isCouponWrong());
        assertTrue(text(checkout, R.id.sub_review_order_total_txt).contains("34.85"));
        redeem(checkout, "WELCOME10");
        // 29.90 less 10% is 26.91, below free shipping: 4.95 shipping.
        ShopRun.waitUntil("total with the voucher", () -> text(checkout, R.id.sub_review_order_total_txt).contains("31.86"));
        // The accepted code is kept on the backend cart, not only on screen.
        assertEquals("WELCOME10", api("GET", "cart", null).getAsJsonObject("cart").get("coupon_code").getAsString());
    }

    /** From the review, 'edit' on the delivery address opens the address step with the saved address, and next goes on. */
    @Test
    public void editingTheShippingAddressFromTheReviewShowsTheSavedAddress() throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckoutLoggedIn("edit@shop.example", null);
        toReview(checkout);
        // The review's sections are child fragments found by tag and attach after the review
        // fragment itself.
        ShopRun.waitUntil("review sections", () -> reviewSection(checkout, "sub_review_shipping_address_tag") != null);
        reviewSection(checkout, "sub_review_shipping_address_tag").getView().findViewById(R.id.sub_review_edit_btn).performClick();
        // Going back to the address step must refill the form from the saved address, so both the
        // step and the field text are waited for.
        ShopRun.waitUntil("saved address shown", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.ADDRESS
                && checkout.get().findViewById(R.id.sub_address_street_txt) != null
                && "Baker Street".equals(text(checkout, R.id.sub_address_street_txt)));
        assertEquals("NW1 6XE", text(checkout, R.id.sub_address_postcode_txt));
        // Next must work again from the refilled form without retyping anything.
        clickIn(checkout, R.id.sub_address_navigate_forward_btn);
        ShopRun.waitUntil("payment step", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.PAYMENT);
    }

    /** In the Sweden store a personal number fills the address from the lookup's record. */
    @Test
    public void personalNumberInTheSwedenStoreFillsTheAddress() throws Exception {
        // The store is picked on the language screen before onboarding is skipped.
        ActivityController<CheckoutActivity> checkout = openCheckoutLoggedIn("pno@shop.example", "Svenska (Sverige)");
        lookUpAddress(checkout);
        assertEquals("Storgatan", text(checkout, R.id.sub_address_street_txt));
        assertEquals("1", text(checkout, R.id.sub_address_number_txt));
        assertEquals("11122", text(checkout, R.id.sub_address_postcode_txt));
        assertEquals("Stockholm", text(checkout, R.id.sub_address_city_txt));
        assertEquals("Sverige", text(checkout, R.id.sub_address_country_txt));
        // The first name comes from the lookup's record, replacing the registered Ada.
        assertEquals("Sven", text(checkout, R.id.sub_checkout_address_generic_first_name_txt));
    }

    /** Klarna invoice in Sweden, with the personal number (the terms come ticked), places the order. */
    @Test
    public void klarnaInvoiceInSwedenPlacesTheOrder() throws Exception {
        ActivityController<CheckoutActivity> sweden = openCheckoutLoggedIn("klarna-se@shop.example", "Svenska (Sverige)");
        lookUpAddress(sweden);
        fill(sweden, R.id.sub_address_company_txt, "Svensson AB");
        // The same phone number goes on the address card and, below, into the payment form.
        fill(sweden, R.id.sub_address_telephone_txt, "0701234567");
        // terms is false: in Sweden the terms come ticked, and a click would clear them.
        payByKlarna(sweden, "0701234567", "19800101-1234", false);
        assertEquals("dranelor_klarna_invoice", lastOrder().get("payment_method").getAsString());
    }

    /** Klarna invoice in Germany, whose personal-number field is hidden, places the order once the terms are ticked. */
    @Test
    public void klarnaInvoiceInGermanyPlacesTheOrderWithoutAPersonalNumber() throws Exception {
        ActivityController<CheckoutActivity> germany = openCheckoutLoggedIn("klarna-de@shop.example", "Deutsch (Deutschland)");
        // Germany has no address lookup, so the test waits for the prefilled account name and
        // types street, number, postcode and city by hand.
        ShopRun.waitUntil("address loaded", () -> germany.get().getPresenter().getCheckoutAddressResult() != null
                && "Ada".equals(text(germany, R.id.sub_checkout_address_generic_first_name_txt)));
        fill(germany, R.id.sub_address_street_txt, "Hauptstrasse");
        fill(germany, R.id.sub_address_number_txt, "5");
        fill(germany, R.id.sub_address_postcode_txt, "10115");
        fill(germany, R.id.sub_address_city_txt, "Berlin");
        fill(germany, R.id.sub_address_company_txt, "Lund GmbH");
        fill(germany, R.id.sub_address_telephone_txt, "030123456");
        // No personal number is passed because the field is hidden; the terms are ticked here.
        payByKlarna(germany, "030123456", null, true);
        JsonObject order = lastOrder();
        assertEquals("dranelor_klarna_invoice", order.get("payment_method").getAsString());
        // The billing city is read from the second entry of the order's addresses array.
        assertEquals("Berlin", order.getAsJsonArray("addresses").get(1).getAsJsonObject()
                .getAsJsonObject("billing_address").get("city").getAsString());
    }

    /** Buy now places the order with the cart's items and total and empties the cart. */
    @Test
    public void buyNowPlacesTheOrder() throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckoutLoggedIn("order@shop.example", null);
        toReview(checkout);
        // The order is placed straight from the review with the cart built by
        // openCheckoutLoggedIn: product 1005 at quantity 2.
        clickIn(checkout, R.id.sub_checkout_review_buy_now1_btn);
        ShopRun.waitUntil("order placed", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.SUCCESS);
        JsonObject order = lastOrder();
        // 29.90 for the two tops plus 4.95 shipping.
        assertEquals("34.85", order.get("grand_total").getAsString());
        JsonObject item = order.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(1, order.getAsJsonArray("items").size());
        assertEquals("Striped top", item.get("name").getAsString());
        assertEquals("2", item.get("qty_ordered").getAsString());
        // An empty products array shows the backend cleared the cart after the order.
        assertEquals(0, api("GET", "cart", null).getAsJsonArray("products").size());
    }

    /**
     * After buy now, the success screen's explore button leaves checkout for the shop; the number
     * shown must match the increment_id of the backend's first order.
     */
    @Test
    public void orderConfirmationShowsTheNumberAndGoesBackToShopping() throws Exception {
        ActivityController<CheckoutActivity> checkout = openCheckoutLoggedIn("confirm@shop.example", null);
        toReview(checkout);
        clickIn(checkout, R.id.sub_checkout_review_buy_now1_btn);
        clickIn(checkout, R.id.success_explore_btn);
        String number = api("GET", "order", null).getAsJsonArray("orders").get(0).getAsJsonObject().get("increment_id").getAsString();
        assertEquals(number, text(checkout, R.id.success_order_number_txt));
        // isFinishing shows checkout closed itself rather than staying under the shop.
        assertTrue(checkout.get().isFinishing());
        assertEquals(ShopActivity.class.getName(), shadowOf(checkout.get()).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers: the app's session token, and the backend's own API for what a test sets up or reads ----

    /** A new customer with a cart line goes from the cart tab to checkout, logs in at its gate and lands on the address step. */
    static ActivityController<CheckoutActivity> openCheckoutLoggedIn(String email, String store) throws Exception {
        // Order matters: the store is chosen on onboarding before going directly to the home, and
        // ShopRun.runApiService runs once the home shows and before any api call, so the
        // registration and cart line are made with the token the app holds then.
        ActivityController<ShopActivity> shop = ShopRun.launch();
        if (store != null) {
            ShopRun.chooseStore(shop, store);
        }
        ShopRun.click(shop, R.id.language_onboarding_go_directly_btn);
        ShopRun.waitFor(shop, Home2MainFragment.class);
        ShopRun.runApiService();
        // The account is made over the backend API rather than in the app, so the app is not
        // logged in when checkout opens and meets the login gate.
        api("POST", "register", "{\"email\":\"" + email + "\",\"password\":\"secret123\",\"firstname\":\"Ada\",\"lastname\":\"Lund\"}");
        addToCart("1005", "540", 2);
        ShopRun.click(shop, R.id.tab_cart_container);
        ShopRun.waitFor(shop, CartFragment.class);
        // Robolectric only records the start; the intent is read back and the checkout activity is
        // built from it by hand.
        shop.get().openCheckout();
        Intent started = shadowOf(shop.get()).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CheckoutActivity> checkout = Robolectric.buildActivity(CheckoutActivity.class, started).setup();
        // The login gate: without a registration, checkout sends the user to the shop's login.
        Intent gate = shadowOf(checkout.get()).getNextStartedActivity();
        // The caller_is_host extra marks checkout as the screen that sent the user to login.
        assertEquals("caller_action_checkout", gate.getStringExtra("caller_is_host"));
        // Delivering the gate intent to the running shop activity, as Android does for a reused
        // activity, makes it show the login screen.
        shop.newIntent(gate);
        ShopRun.waitUntil("login screen", () -> shop.get().findViewById(R.id.login_screen_email_txt) != null
                && shop.get().findViewById(R.id.login_screen_email_txt).isShown());
        ((TextView) shop.get().findViewById(R.id.login_screen_email_txt)).setText(email);
        ((TextView) shop.get().findViewById(R.id.login_screen_password_txt)).setText("secret123");
        ShopRun.click(shop, R.id.login_screen_sign_in_btn);
        // Logged in, the shop brings the checkout back to the front.
        ShopRun.waitUntil("back to checkout", () -> {
            // peek, not get, leaves the intent queued; the existing checkout activity is reused
            // instead of building a new one from it.
            Intent next = shadowOf(shop.get()).peekNextStartedActivity();
            return next != null && CheckoutActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Pausing and resuming brings checkout back to the front as the shop's start would, and
        // its resume runs with the session the login just stored.
        checkout.pause().resume();
        // The step's fragment is added under the tag ADDRESS, which is how the return to the
        // address step is detected.
        ShopRun.waitUntil("address step", () -> checkout.get().getSupportFragmentManager().findFragmentByTag("ADDRESS") != null);
        return checkout;
    }

    /**
     * Fills any empty address fields, presses next and waits for both the payment state and the
     * presenter's payment result, because the step can switch before its data arrives.
     */
    private static void toPayment(ActivityController<CheckoutActivity> checkout) throws Exception {
        fillAddress(checkout);
        clickIn(checkout, R.id.sub_address_navigate_forward_btn);
        ShopRun.waitUntil("payment step", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.PAYMENT
                && checkout.get().getPresenter().getCheckoutPaymentResult() != null);
    }

    /**
     * Builds on toPayment: picks cash on delivery, goes forward and waits the same way for the
     * review data.
     */
    private static void toReview(ActivityController<CheckoutActivity> checkout) throws Exception {
        toPayment(checkout);
        clickIn(checkout, R.id.sub_checkout_payment_cash_group);
        clickIn(checkout, R.id.sub_checkout_payment_navigate_forward_btn);
        ShopRun.waitUntil("review step", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.REVIEW
                && checkout.get().getPresenter().getCheckoutReviewResult() != null);
    }

    /** Types the Sweden test person's number into the address card and picks the lookup's one record. */
    private static void lookUpAddress(ActivityController<CheckoutActivity> checkout) throws Exception {
        // The field is waited for together with the address result, because this runs right after
        // openCheckoutLoggedIn.
        ShopRun.waitUntil("person number field", () -> checkout.get().getPresenter().getCheckoutAddressResult() != null
                && checkout.get().findViewById(R.id.sub_address_personnumber_txt) != null);
        fill(checkout, R.id.sub_address_personnumber_txt, "19800101-1234");
        clickIn(checkout, R.id.sub_address_personnumber_btn);
        ShopRun.waitUntil("address picker", () -> checkout.get().getSupportFragmentManager().findFragmentByTag("address_picker_tag") != null);
        android.app.Dialog dialog = ((android.support.v4.app.DialogFragment) checkout.get().getSupportFragmentManager()
                .findFragmentByTag("address_picker_tag")).getDialog();
        android.widget.ListView list = ((android.support.v7.app.AlertDialog) dialog).getListView();
        // The row text is the adapter item's toString; a missing part of the address would appear
        // there as the text null.
        String row = list.getAdapter().getItem(0).toString();
        assertTrue(row, row.startsWith("Storgatan 1") && !row.contains("null"));
        // Clicking row 0 fills the form; the city reaching Stockholm marks the fill as done.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShopRun.waitUntil("address filled", () -> "Stockholm".equals(text(checkout, R.id.sub_address_city_txt)));
    }

    /** From the address step: next, Klarna invoice with phone, birth date (picker), personal number, terms, then buy now. */
    private static void payByKlarna(ActivityController<CheckoutActivity> checkout, String phone, String pno, boolean terms) throws Exception {
        // Starts from the address step; pno is null where the form hides the personal-number
        // field.
        clickIn(checkout, R.id.sub_address_navigate_forward_btn);
        ShopRun.waitUntil("payment step", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.PAYMENT
                && checkout.get().getPresenter().getCheckoutPaymentResult() != null);
        clickIn(checkout, R.id.sub_checkout_payment_klarna_group);
        fill(checkout, R.id.sub_payment_klarna_phone_txt, phone);
        if (pno != null) {
            fill(checkout, R.id.sub_payment_klarna_pno_txt, pno);
        }
        clickIn(checkout, R.id.sub_payment_klarna_birth_txt);
        // The birth field opens a DatePickerDialog, taken from Robolectric's latest shown dialog.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Months are zero-based, so this sets 1 January 1980, matching the 19800101 personal
        // number.
        picker.updateDate(1980, 0, 1);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShopRun.waitUntil("birth date set", () -> text(checkout, R.id.sub_payment_klarna_birth_txt).contains("1980"));
        // Only Germany's terms need ticking; in Sweden they come ticked and a click would clear
        // them.
        if (terms) {
            clickIn(checkout, R.id.sub_checkout_german_checker);
        }
        clickIn(checkout, R.id.sub_checkout_payment_navigate_forward_btn);
        ShopRun.waitUntil("review step", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.REVIEW
                && checkout.get().getPresenter().getCheckoutReviewResult() != null);
        // Buy now is pressed on the review, and SUCCESS marks the order placed for lastOrder to
        // read.
        clickIn(checkout, R.id.sub_checkout_review_buy_now1_btn);
        ShopRun.waitUntil("order placed", () -> checkout.get().getCurrentState() == CheckoutActivity.Flow.SUCCESS);
    }

    /** Opens the voucher screen from the review, types the code, redeems it and hands its result back as Android would. */
    private static void redeem(ActivityController<CheckoutActivity> checkout, String code) throws Exception {
        ((android.view.View) checkout.get().findViewById(R.id.review_voucher_code_text).getParent()).performClick();
        // The click goes to the parent of the voucher code text. The voucher screen is started for
        // a result, so its intent is taken from the shadow and the activity is built by hand.
        Intent intent = shadowOf(checkout.get()).getNextStartedActivityForResult().intent;
        assertEquals(VouchersActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VouchersActivity> vouchers = Robolectric.buildActivity(VouchersActivity.class, intent).setup();
        ShopRun.waitUntil("code field", () -> vouchers.get().findViewById(R.id.sub_review_voucher_code_txt) != null
                && vouchers.get().findViewById(R.id.sub_review_voucher_code_txt).isShown());
        ((TextView) vouchers.get().findViewById(R.id.sub_review_voucher_code_txt)).setText(code);
        vouchers.get().findViewById(R.id.sub_review_voucher_redeem_btn).performClick();
        // Redeeming finishes the voucher screen for a wrong code as well as a right one; both test
        // calls wait for this.
        ShopRun.waitUntil("voucher screen closed", () -> vouchers.get().isFinishing());
        // Its result code and data go back to checkout under the same intent, then the main looper
        // is drained so the review handles them.
        shadowOf(checkout.get()).receiveResult(intent, shadowOf(vouchers.get()).getResultCode(), shadowOf(vouchers.get()).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static android.support.v4.app.Fragment reviewSection(ActivityController<CheckoutActivity> checkout, String tag) {
        // Returns null while the review fragment is absent, so the edit test's wait can keep
        // polling.
        android.support.v4.app.Fragment review = checkout.get().getSupportFragmentManager().findFragmentByTag("REVIEW");
        return review == null ? null : review.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The cart list's row of the product with this name, or null. */
    private static android.view.View row(ActivityController<ShopActivity> shop, String name) {
        // Only attached rows are searched, so a line scrolled out of view returns null; a missing
        // list also returns null.
        RecyclerView list = shop.get().findViewById(R.id.recyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.product_name);
            // contentEquals compares the label's CharSequence without turning it into a String
            // first.
            if (label != null && name.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String totalShown(ActivityController<ShopActivity> shop) {
        TextView total = shop.get().findViewById(R.id.total_price);
        // Returns an empty string instead of null, so wait conditions can call contains before the
        // view exists.
        return total == null ? "" : total.getText().toString();
    }

    /** The user's newest order as the backend's order details give it. */
    private static JsonObject lastOrder() throws Exception {
        // The first entry of the order list is taken as the newest, and its entity_id fetches the
        // full details.
        JsonArray orders = api("GET", "order", null).getAsJsonArray("orders");
        return api("GET", "order/" + orders.get(0).getAsJsonObject().get("entity_id").getAsString(), null).getAsJsonObject("order");
    }

    private static void fill(ActivityController<CheckoutActivity> controller, int id, String value) throws Exception {
        // Waits for the view by id, naming it by its resource entry name in the wait's message,
        // then sets its text.
        ShopRun.waitUntil("field " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id),
                () -> controller.get().findViewById(id) != null);
        ((TextView) controller.get().findViewById(id)).setText(value);
    }

    private static String text(ActivityController<CheckoutActivity> controller, int id) {
        // No wait or null check: callers wait for the view first, or this throws.
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    private static void clickIn(ActivityController<CheckoutActivity> controller, int id) throws Exception {
        // Waits until the view is present and shown, so the click happens only once the step
        // displays it.
        ShopRun.waitUntil("view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> {
            android.view.View view = controller.get().findViewById(id);
            return view != null && view.isShown();
        });
        controller.get().findViewById(id).performClick();
        // Drains the main looper so work posted by the click runs before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void fillAddress(ActivityController<CheckoutActivity> checkout) throws Exception {
        ShopRun.waitUntil("address loaded", () -> checkout.get().getPresenter().getCheckoutAddressResult() != null
                && checkout.get().findViewById(R.id.sub_address_street_txt) != null);
        // ids and values are parallel arrays of 8; only empty fields are filled, so a name
        // prefilled from the account or the lookup stays.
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

    /**
     * Reads the session token the app stored; it is null when none is stored, and api then sends
     * the text null.
     */
    private static String token() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("dranelor_prefs", Context.MODE_PRIVATE)
                .getString("key_user_token", null);
    }

    private static JsonObject api(String method, String path, String body) throws Exception {
        // The token goes in the query string, joined with & when the path already carries a query.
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
        // Codes from 400 up are read from the error stream, so an error body still parses into a
        // JSON object.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        // The \A delimiter makes the whole body one token; an empty body parses as {}.
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.hasNext() ? s.next() : "{}").getAsJsonObject();
        }
    }

    private static void addToCart(String product, String option, int qty) throws Exception {
        // qty is sent as a string, and the option goes under super_attribute key 1.
        api("POST", "cart", "{\"product\":\"" + product + "\",\"qty\":\"" + qty
                + "\",\"super_attribute\":{\"1\":\"" + option + "\"}}");
    }
}
