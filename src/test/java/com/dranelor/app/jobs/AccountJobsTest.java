/*
 * Robolectric tests that drive ShopActivity from launch through the account tab and check what
 * each job shows on screen or leaves behind on the stub backend. Test data such as users, orders
 * and vouchers is set up directly over HTTP with api(), acting as another client of the same
 * backend. Backend effects are read back through received(), which reflects into the backend's
 * private state. placeOrder must run before openAccountLoggedIn, so the order already exists when
 * the app loads the list. Tests that stop the backend restart it on the same port in a finally
 * block.
 */
package com.dranelor.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dranelor.app.R;
import com.dranelor.app.feature.home2.presentation.Home2MainFragment;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.order.presentation.view.OrderDetailsFragment;
import com.dranelor.app.feature.order.presentation.view.OrderListFragment;
import com.dranelor.app.feature.order.presentation.view.TrackingPageFragment;
import com.dranelor.app.feature.profile.presentation.UserProfileDetailsFragment;
import com.dranelor.app.feature.profile.presentation.UserProfileSettingsFragment;
import com.dranelor.app.feature.profile.presentation.ui.faq.UserProfileFaqFragment;
import com.dranelor.app.feature.profile.presentation.ui.help.EmailFragment;
import com.dranelor.app.feature.profile.presentation.ui.help.EmailStatusFragment;
import com.dranelor.app.feature.profile.presentation.ui.help.PhoneFragment;
import com.dranelor.app.feature.profile.presentation.ui.help.UserProfileHelpFragment;
import com.dranelor.app.feature.profile.presentation.ui.main.UserProfileMainFragment;
import com.dranelor.app.feature.profile.presentation.ui.pages.LegalPageFragment;
import com.dranelor.app.feature.provisioning.presentation.onboarding.LanguageOnboarding2MainFragment;
import com.dranelor.app.feature.review.presentation.ProductReviewFragment;
import com.dranelor.app.feature.voucher.presentation.view.VouchersFragment;
import com.dranelor.app.feature.voucher.presentation.viewmodel.VouchersViewModel;
import com.dranelor.backend.ShopBackend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Account area jobs, each from the app's start through the account tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void accountTabOffersLoginAndListsTheShopsAboutPages() throws Exception {
        // openAccount does not sign in, so the account tab must offer the login button.
        ActivityController<ShopActivity> c = openAccount();
        assertTrue(c.get().findViewById(R.id.user_profile__login__btn).isShown());
        RecyclerView about = c.get().findViewById(R.id.user_profile__about_us_list);
        // Counts adapter items rather than child views, so rows laid out off screen still count
        // toward the five expected about pages.
        ShopRun.waitUntil("about pages", () -> about.getAdapter().getItemCount() == 5);
    }

    @Test
    public void aboutPageShowsTheLegalTextFromTheBackend() throws Exception {
        ActivityController<ShopActivity> c = openAccount();
        RecyclerView about = c.get().findViewById(R.id.user_profile__about_us_list);
        // Counts child views here because the next line clicks one; index 4 is the fifth and last
        // of the five rows.
        ShopRun.waitUntil("about pages", () -> about.getChildCount() == 5);
        about.getChildAt(4).performClick();
        ShopRun.waitFor(c, LegalPageFragment.class);
        // The legal text is handed to the WebView as data rather than as a URL, so the shadow's
        // last load data is what gets inspected.
        WebView page = ShopRun.shown(c.get()).getView().findViewById(R.id.legal_pages_page);
        ShopRun.waitUntil("imprint text", () -> shadowOf(page).getLastLoadData() != null
                && shadowOf(page).getLastLoadData().data.contains("Example Street 1"));
    }

    @Test
    public void phoneHelpShowsTheHotlineAndOpensTheDialer() throws Exception {
        ActivityController<ShopActivity> c = openHelp();
        ShopRun.click(c, R.id.phone_section);
        ShopRun.waitFor(c, PhoneFragment.class);
        TextView number = c.get().findViewById(R.id.service_call_number);
        // Both the number and the opening hours must match exactly, with no trimming or
        // reformatting.
        assertEquals("+44 20 0000 0000", number.getText().toString());
        assertEquals("Mon-Fri 9:00-17:00", ((TextView) c.get().findViewById(R.id.service_available_time)).getText().toString());
        // Robolectric records the started activity instead of running it; getNextStartedActivity
        // hands back the dial intent that the tap produced.
        number.performClick();
        Intent dial = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel: URI keeps the spaces of the displayed number exactly as shown.
        assertEquals("tel:+44 20 0000 0000", dial.getData().toString());
    }

    @Test
    public void faqOpensTheStoresFaqPage() throws Exception {
        ActivityController<ShopActivity> c = openHelp();
        ShopRun.click(c, R.id.faq_section);
        ShopRun.waitFor(c, UserProfileFaqFragment.class);
        // The FAQ page's WebView is located by type through a search of the fragment's view tree,
        // not by id.
        WebView page = findWebView(ShopRun.shown(c.get()).getView());
        ShopRun.waitUntil("faq url", () -> shadowOf(page).getLastLoadedUrl() != null);
        // The web view's page, as the device would load it.
        String text = fetch(shadowOf(page).getLastLoadedUrl());
        // The fetched page text is the assertion message, so a failure shows what the URL actually
        // served.
        assertTrue(text, text.contains("Delivery takes 2 to 5 working days."));
    }

    @Test
    public void contactFormShowsTheTopicsFieldAndSendsIt() throws Exception {
        ActivityController<ShopActivity> c = openHelp();
        ShopRun.click(c, R.id.email_section);
        ShopRun.waitFor(c, EmailFragment.class);
        // Each topic shows exactly one of the three extra fields; assertShownFields also checks
        // that the other two are not visible.
        ShopRun.click(c, R.id.email_topic);
        chooseInLatestDialog("My order");
        assertShownFields(c, R.id.order_number_layout);
        ShopRun.click(c, R.id.email_topic);
        chooseInLatestDialog("Returns");
        assertShownFields(c, R.id.product_name_layout);
        ShopRun.click(c, R.id.email_topic);
        chooseInLatestDialog("Delivery");
        assertShownFields(c, R.id.tracking_number_layout);
        // The title uses the same single-choice dialog helper as the topic.
        ShopRun.click(c, R.id.email_title);
        chooseInLatestDialog("Ms");
        type(c, R.id.first_name_last_name, "Ada Contact");
        type(c, R.id.email_address, "ada.contact@shop.example");
        type(c, R.id.phone_number, "0123456");
        type(c, R.id.message_body, "Where is my parcel?");
        // The shown tracking number is required.
        ShopRun.click(c, R.id.send_email_button);
        // String.valueOf turns a missing error into "null", so the assertion fails with a readable
        // mismatch instead of a NullPointerException.
        assertEquals(c.get().getString(R.string.user_profile_please_fill_in), String.valueOf(
                ((android.support.design.widget.TextInputLayout) c.get().findViewById(R.id.tracking_number_layout)).getError()));
        type(c, R.id.tracking_number, "TRK777");
        // The second send, with the tracking number now filled in, passes validation and leads to
        // the status screen.
        ShopRun.click(c, R.id.send_email_button);
        ShopRun.waitFor(c, EmailStatusFragment.class);
        // last takes the newest stored body for the endpoint, so earlier calls to it do not
        // matter.
        JsonObject mail = last(received("contact/send-email"));
        assertEquals("ada.contact@shop.example", mail.get("email").getAsString());
        // The topic chosen as "Delivery" in the dialog is sent as the key "delivery".
        assertEquals("delivery", mail.get("topic").getAsString());
        assertEquals("TRK777", mail.get("tracking_no").getAsString());
    }

    @Test
    public void rateTheAppNoSendsTheFeedbackToTheShop() throws Exception {
        ActivityController<ShopActivity> c = openAccount();
        ShopRun.click(c, R.id.user_profile__rate_the_app_label);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of the first dialog opens a second, feedback dialog; idling the
        // looper lets it show before getLatestDialog is read again.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.rma_feedback_dialog_message_edittext)).setText("Please add dark mode");
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Matches on each stored body's JSON text, so the check does not depend on which field
        // holds the message.
        ShopRun.waitUntil("feedback sent", () -> received("feedback").stream()
                .anyMatch(f -> f.toString().contains("Please add dark mode")));
    }

    @Test
    public void settingsShowTheVersionAndChangingCountryRestartsTheOnboarding() throws Exception {
        ActivityController<ShopActivity> c = openAccount();
        ShopRun.click(c, R.id.user_profile__settings);
        ShopRun.waitFor(c, UserProfileSettingsFragment.class);
        assertEquals("1.0 (1)", ((TextView) c.get().findViewById(R.id.app_build_version)).getText().toString());
        assertEquals("International", ((TextView) c.get().findViewById(R.id.current_country)).getText().toString());
        ShopRun.click(c, R.id.change_country_option);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the country change must take the app back to the onboarding screen.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShopRun.waitFor(c, LanguageOnboarding2MainFragment.class);
    }


    @Test
    public void editedNameIsSavedForTheAccount() throws Exception {
        // The customer registers through the app, without a birthday.
        ActivityController<ShopActivity> c = AuthJobsTest.openLogin(true);
        // The registration form fields stay empty until typed into, and no birthday is entered,
        // which the end of the test relies on.
        type(c, R.id.create_account_screen_first_name_txt, "Ada");
        type(c, R.id.create_account_screen_last_name_txt, "Lovelace");
        type(c, R.id.create_account_email_txt, "edit.details@shop.example");
        type(c, R.id.create_account_password_txt, "secret123");
        ShopRun.click(c, R.id.create_account_screen_female_btn);
        ShopRun.click(c, R.id.create_account_screen_create_btn);
        ShopRun.waitFor(c, Home2MainFragment.class);
        ShopRun.click(c, R.id.tab_user_profile);
        ShopRun.waitFor(c, UserProfileMainFragment.class);
        // Waits until the signed-in profile group is visible, not just until the fragment is
        // present.
        ShopRun.waitUntil("profile shown", () -> c.get().findViewById(R.id.user_profile__profile_group).isShown());
        ShopRun.click(c, R.id.user_profile__edit_ic);
        ShopRun.waitFor(c, UserProfileDetailsFragment.class);
        // The details screen reuses the registration form's ids; it counts as loaded once the
        // saved first name appears in it.
        ShopRun.waitUntil("details loaded", () -> "Ada".equals(text(c, R.id.create_account_screen_first_name_txt)));
        // The birthday field stays empty because registration gave none.
        assertEquals("", text(c, R.id.user_account_birthday_txt));
        type(c, R.id.create_account_screen_first_name_txt, "Edith");
        // The same create button id saves the edited details.
        ShopRun.click(c, R.id.create_account_screen_create_btn);
        // Each poll logs in anew through user(), so it reads the customer data as the backend
        // holds it at that moment.
        ShopRun.waitUntil("first name saved", () -> "Edith".equals(user("edit.details@shop.example").get("firstname").getAsString()));
        com.google.gson.JsonElement dob = user("edit.details@shop.example").get("dob");
        // An absent dob and a JSON null both count as unset; saving the edited name must not write
        // a date.
        assertTrue("dob kept: " + dob, dob == null || dob.isJsonNull());
    }

    @Test
    public void reviewOfAnOrderedProductReachesTheShop() throws Exception {
        // The order is placed over the API before the app logs in, so the order list already holds
        // it.
        String order = placeOrder("order.review@shop.example", "1019");
        ActivityController<ShopActivity> c = openAccountLoggedIn("order.review@shop.example");
        // The new user has one order, so the first row is the order just placed.
        openOrders(c).getChildAt(0).performClick();
        ShopRun.waitFor(c, OrderDetailsFragment.class);
        // The review button is on an item row, so the list is scrolled past its header first.
        showItemRows(c);
        ShopRun.click(c, R.id.product_review_button);
        ShopRun.waitFor(c, ProductReviewFragment.class);
        ShopRun.waitUntil("review title", () -> "Linen tablecloth".contentEquals(
                ((TextView) c.get().findViewById(R.id.product_review_title)).getText()));
        ((android.widget.RatingBar) c.get().findViewById(R.id.rating_bar)).setRating(4);
        type(c, R.id.product_review_comment, "Lovely cloth");
        ShopRun.click(c, R.id.productReviewButton);
        // Requires both this order's id and the typed comment, so reviews from other calls do not
        // satisfy the wait.
        ShopRun.waitUntil("review sent", () -> received("nps/product").stream()
                .anyMatch(r -> order.equals(r.get("order_id").getAsString()) && r.toString().contains("Lovely cloth")));
    }

    @Test
    public void orderHistoryListsThePlacedOrder() throws Exception {
        String order = placeOrder("order.list@shop.example", "1017");
        ActivityController<ShopActivity> c = openAccountLoggedIn("order.list@shop.example");
        openOrders(c);
        TextView no = c.get().findViewById(R.id.order_no);
        // contains is used because the row text may wrap the order number in other words.
        assertTrue(no.getText().toString(), no.getText().toString().contains(order));
    }

    @Test
    public void orderDetailsShowTheItemAndOpenTheParcelTracking() throws Exception {
        String order = placeOrder("order.details@shop.example", "1018");
        // ship returns the tracking number that the parcel row is expected to show.
        String tracking = ShopRun.backend().ship(order);
        ActivityController<ShopActivity> c = openAccountLoggedIn("order.details@shop.example");
        openOrders(c).getChildAt(0).performClick();
        ShopRun.waitFor(c, OrderDetailsFragment.class);
        android.widget.ListView details = showItemRows(c);
        assertEquals("Chef knife", ((TextView) c.get().findViewById(R.id.product_name)).getText().toString());
        // Scrolls back to the top rows, where the parcel's tracking number is, after showItemRows
        // moved down to the items.
        details.setSelection(0);
        ShopRun.waitUntil("parcel row", () -> c.get().findViewById(R.id.my_order_shipment_tracking_no_txt) != null);
        TextView parcel = c.get().findViewById(R.id.my_order_shipment_tracking_no_txt);
        assertEquals(tracking, parcel.getText().toString());
        ((View) parcel.getParent()).performClick();
        ShopRun.waitFor(c, TrackingPageFragment.class);
        WebView page = findWebView(ShopRun.shown(c.get()).getView());
        // The tracking page counts as loaded once the WebView's last URL ends in "/tracking/"
        // followed by the tracking number.
        ShopRun.waitUntil("carrier page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("/tracking/" + tracking));
        // fetch loads that URL with plain Java networking, so the page text comes from the backend
        // just as the device would load it.
        String text = fetch(shadowOf(page).getLastLoadedUrl());
        assertTrue(text, text.contains(tracking) && text.contains("complete"));
    }

    @Test
    public void myVouchersListsTheDevicesVoucherAndCopiesItsCode() throws Exception {
        // Creates a welcome voucher for the hardware id this test device reports; the token is
        // null, so no user_token is appended to the query.
        JsonObject voucher = api("GET", "voucher/generate?hardware_id=robolectric-device&r=welcome", null, null);
        ActivityController<ShopActivity> c = openAccount();
        ShopRun.click(c, R.id.user_profile__voucher);
        ShopRun.waitFor(c, VouchersFragment.class);
        RecyclerView list = c.get().findViewById(R.id.vouchersRecyclerView);
        ShopRun.waitUntil("voucher row", () -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.voucher_item_action_button).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                c.get().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copy button puts the code on the system clipboard as the primary clip's first item.
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("WELCOME"));
    }

    @Test
    public void myVouchersEndTheirProgressWhenTheListCannotBeLoaded() throws Exception {
        ActivityController<ShopActivity> c = openAccount();
        ShopBackend backend = ShopRun.backend();
        // The port is saved so listen can bring the backend back where the app expects it.
        int port = backend.getPort();
        backend.stop();
        try {
            ShopRun.click(c, R.id.user_profile__voucher);
            ShopRun.waitFor(c, VouchersFragment.class);
            // ViewModelProviders.of on the shown fragment returns the same VouchersViewModel
            // instance the fragment uses, so its progress flag can be watched.
            VouchersViewModel model = ViewModelProviders.of(ShopRun.shown(c.get())).get(VouchersViewModel.class);
            // Boolean.FALSE.equals is also false for a null value, so the wait is not ended before
            // any load has reported.
            ShopRun.waitUntil("the load ended", () -> Boolean.FALSE.equals(model.showProgress.getValue()));
            // Idling lets observers of the progress flag hide the loading view before its
            // visibility is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, c.get().findViewById(R.id.loading_view).getVisibility());
        } finally {
            // Restarts in finally, so later tests find the backend on the same port even if an
            // assertion fails.
            backend.listen(port);
        }
    }

    // ---- helpers ----

    private static ActivityController<ShopActivity> openAccount() throws Exception {
        // Starts at home without signing in and switches to the account tab, which openHelp and
        // openAccountLoggedIn build on.
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        ShopRun.click(c, R.id.tab_user_profile);
        ShopRun.waitFor(c, UserProfileMainFragment.class);
        return c;
    }

    /** Opens the order history and waits for its first row. */
    private static RecyclerView openOrders(ActivityController<ShopActivity> c) throws Exception {
        ShopRun.click(c, R.id.user_profile__my_orders);
        ShopRun.waitFor(c, OrderListFragment.class);
        // Waits for child views, not just adapter items, because callers click getChildAt(0).
        ShopRun.waitUntil("order rows", () -> {
            RecyclerView list = c.get().findViewById(android.R.id.list);
            return list != null && list.getChildCount() > 0;
        });
        // Looked up again, because the list found inside the lambda is not visible here.
        return c.get().findViewById(android.R.id.list);
    }

    /**
     * Scrolls the order details down to the item rows, below the order header. Their images load
     * through Picasso, whose manifest provider the host (as a device would) starts first.
     */
    private static android.widget.ListView showItemRows(ActivityController<ShopActivity> c) throws Exception {
        ShopRun.waitUntil("order details", () -> {
            android.widget.ListView list = c.get().findViewById(R.id.product_list_details);
            // A ListView with headers counts them in its adapter, so more than one entry means the
            // list has more than a single row.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1;
        });
        android.widget.ListView list = c.get().findViewById(R.id.product_list_details);
        // Selecting the position equal to the header count brings up the first item row; with two
        // headers, for example, position 2 is the first item.
        list.setSelection(list.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static ActivityController<ShopActivity> openHelp() throws Exception {
        ActivityController<ShopActivity> c = openAccount();
        ShopRun.click(c, R.id.user_profile__help_faq);
        ShopRun.waitFor(c, UserProfileHelpFragment.class);
        return c;
    }

    /**
     * Idling runs work that text watchers post, so the next step sees the updated state.
     */
    private static void type(ActivityController<ShopActivity> c, int id, String text) {
        ((EditText) c.get().findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ActivityController<ShopActivity> c, int id) {
        return ((TextView) c.get().findViewById(id)).getText().toString();
    }

    /** Picks the item with this text in the shown single-choice dialog and confirms it. */
    private static void chooseInLatestDialog(String item) {
        // Idles first so the dialog opened by the preceding click is showing.
        shadowOf(Looper.getMainLooper()).idle();
        // The topic and title pickers are framework AlertDialogs, unlike the support AlertDialog
        // used for rating.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView list = dialog.getListView();
        // The loop does not stop at a match, so every item with equal text is clicked; if none
        // matches, confirming keeps the current choice.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // performItemClick checks the item as a tap would; position and id are both i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Of the contact form's topic fields, only this one is shown. */
    private static void assertShownFields(ActivityController<ShopActivity> c, int shown) {
        // For each of the three topic fields, visibility must be true exactly when it is the shown
        // one.
        for (int id : new int[] {R.id.order_number_layout, R.id.tracking_number_layout, R.id.product_name_layout}) {
            assertEquals(id == shown, c.get().findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    private static String fetch(String url) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes the Scanner return the whole stream as one token; an empty
            // body would make next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    private static WebView findWebView(View view) {
        // Depth-first search in child order that returns the first WebView found, or null if there
        // is none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    /** From the start through the account tab's login to the account tab of this (new) user. */
    static ActivityController<ShopActivity> openAccountLoggedIn(String email) throws Exception {
        // Registers the user through the API under its own setup token, using the password that is
        // typed into the form below.
        api("POST", "register", "setup-" + email, "{\"email\":\"" + email + "\",\"password\":\"secret123\","
                + "\"firstname\":\"Ada\",\"lastname\":\"Lovelace\"}");
        ActivityController<ShopActivity> c = openAccount();
        ShopRun.click(c, R.id.user_profile__login__btn);
        ShopRun.waitUntil("login form", () -> {
            View field = c.get().findViewById(R.id.login_screen_email_txt);
            return field != null && field.isShown();
        });
        type(c, R.id.login_screen_email_txt, email);
        type(c, R.id.login_screen_password_txt, "secret123");
        ShopRun.click(c, R.id.login_screen_sign_in_btn);
        // Login counts as done once both the registration type and the user id are non-empty in
        // the app's preferences; mode 0 is MODE_PRIVATE.
        ShopRun.waitUntil("logged in", () -> c.get().getSharedPreferences("dranelor_prefs", 0)
                .getString("key_registration_type", "").length() > 0
                && c.get().getSharedPreferences("dranelor_prefs", 0).getString("key_user_id", "").length() > 0);
        // Taps the account tab again and waits for the signed-in profile group before returning.
        ShopRun.click(c, R.id.tab_user_profile);
        ShopRun.waitFor(c, UserProfileMainFragment.class);
        ShopRun.waitUntil("profile shown", () -> c.get().findViewById(R.id.user_profile__profile_group).isShown());
        return c;
    }

    /** The user orders one piece of this product (no sizes) as the shop's web front would; returns the order number. */
    private static String placeOrder(String email, String product) throws Exception {
        // One token per email ties the register, cart, checkout and order calls to the same
        // session.
        String token = "order-" + email;
        api("POST", "register", token, "{\"email\":\"" + email + "\",\"password\":\"secret123\","
                + "\"firstname\":\"Ada\",\"lastname\":\"Lovelace\"}");
        api("POST", "cart", token, "{\"product\":\"" + product + "\",\"qty\":1}");
        api("POST", "checkout/address", token, "{\"billing\":{\"firstname\":\"Ada\",\"lastname\":\"Lovelace\","
                + "\"street_name\":\"Main St\",\"street_number\":\"1\",\"postcode\":\"12345\",\"city\":\"Town\","
                + "\"country_id\":\"DE\",\"use_for_shipping\":\"1\"}}");
        api("POST", "checkout/payment", token, "{\"method\":\"cashondelivery\"}");
        api("POST", "checkout/placeorder", token, "{}");
        // Payment on delivery and a billing address also used for shipping are the choices this
        // checkout is given before placing the order.
        JsonObject orders = api("GET", "order", token, null);
        com.google.gson.JsonArray list = orders.getAsJsonArray("orders");
        // Takes the last order in the list; for a newly registered user it is the only one.
        return list.get(list.size() - 1).getAsJsonObject().get("increment_id").getAsString();
    }

    /** The backend's customer data of this user. */
    private static JsonObject user(String email) throws Exception {
        // nanoTime makes each check's token unique, so every call opens a fresh session and
        // returns current customer data.
        return api("POST", "session", "check-" + email + System.nanoTime(),
                "{\"email\":\"" + email + "\",\"password\":\"secret123\"}").getAsJsonObject("customer_data");
    }

    /** A call to the backend's v5 API, as another client of the shop. */
    static JsonObject api(String method, String path, String token, String body) throws Exception {
        // The token is URL-encoded and joined with "&" if the path already has a query, "?"
        // otherwise; for example, token "order-a@b" becomes "?user_token=order-a%40b".
        java.net.URL url = new java.net.URL("http://127.0.0.1:" + ShopRun.backend().getPort() + "/restapi/v5/" + path
                + (token == null ? "" : (path.contains("?") ? "&" : "?") + "user_token=" + java.net.URLEncoder.encode(token, "UTF-8")));
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(body.getBytes("UTF-8"));
        }
        // Status 400 and above is read from the error stream, so the error's JSON body is parsed
        // instead of getInputStream throwing.
        java.io.InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        try (java.io.Reader reader = new java.io.InputStreamReader(in, "UTF-8")) {
            // Every response must be a JSON object; any other JSON shape makes getAsJsonObject
            // throw.
            return new com.google.gson.JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private static Object state() throws Exception {
        return field(ShopRun.backend(), "state");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's runtime class, not inherited
        // ones.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** What the stub backend kept of the calls to this endpoint. */
    @SuppressWarnings("unchecked")
    static List<JsonObject> received(String endpoint) throws Exception {
        Object state = state();
        // A copy, taken under the lock the backend answers each request under.
        synchronized (state) {
            List<JsonObject> list = ((Map<String, List<JsonObject>>) field(state, "received")).get(endpoint);
            // Returns a copy so the caller can iterate while the backend keeps appending; an
            // endpoint with no calls gives an empty list.
            return list == null ? Collections.emptyList() : new ArrayList<>(list);
        }
    }

    private static JsonObject last(List<JsonObject> list) {
        // A clear message rather than an index error when nothing was received.
        assertTrue("nothing received", !list.isEmpty());
        return list.get(list.size() - 1);
    }
}
