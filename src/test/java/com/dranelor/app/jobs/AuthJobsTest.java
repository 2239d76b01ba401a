/*
 * Robolectric tests of onboarding, sign-in, registration, password reset, the bottom bar and
 * offline recovery, each started from a fresh ShopActivity launch. Before each test System.out is
 * wrapped so that lines the stub backend prints with the "BACKEND " prefix are kept in requests;
 * got() then checks whether a call arrived. After each test, stdout, the default locale and the
 * Facebook token are put back, because individual tests change them. openLogin is also used by
 * AccountJobsTest to reach the registration form.
 */
package com.dranelor.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.common.TextWatcherAdapter;
import com.dranelor.app.feature.common.presentation.NoConnectivity2Fragment;
import com.dranelor.app.feature.home2.presentation.Home2MainFragment;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.provisioning.presentation.ProvisioningLegalPage;
import com.dranelor.app.feature.provisioning.presentation.forgot.ForgotPassword2MainFragment;
import com.dranelor.app.feature.provisioning.presentation.login.LoginRegister2MainFragment;
import com.dranelor.app.feature.provisioning.presentation.onboarding.LanguageOnboarding2MainFragment;
import com.dranelor.app.feature.profile.presentation.ui.main.UserProfileMainFragment;
import com.dranelor.app.feature.search2.presentation.Search2MainFragment;
import com.dranelor.app.service.CallType;
import com.dranelor.app.prefs.PreferencesProvider;
import com.dranelor.app.utils.model.GenderUtils;
import com.dranelor.backend.ShopBackend;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * From the app's start: onboarding (gender, country), sign-in by e-mail and Facebook token, registration,
 * password reset, legal pages, logout, the bottom-bar shell, the offline screen and the session retry.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

    /**
     * The tests expect the stub backend to accept these credentials and return customer data
     * containing "Demo".
     */
    private static final String DEMO_EMAIL = "demo@shop.example";
    private static final String DEMO_PASSWORD = "secret123";

    /**
     * Filled by the output stream wrapper and read in got(), which iterates it under the list's
     * own lock.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private PrintStream out;
    /**
     * Saved because the country test changes the default locale to German.
     */
    private Locale locale;

    /** Records the "BACKEND <method> <uri>" lines the stub backend prints, so a test can see what it got. */
    @Before
    public void recordBackendRequests() {
        out = System.out;
        locale = Locale.getDefault();
        System.setOut(new PrintStream(new OutputStream() {
            private final StringBuilder line = new StringBuilder();

            @Override
            public synchronized void write(int b) {
                // Every byte still goes to the real stdout, so the log output is unchanged.
                out.write(b);
                if (b == '\n') {
                    // On a newline the line is complete; substring(8) drops the 8-character
                    // "BACKEND " prefix, so "BACKEND GET /restapi/v5/newmale" is stored as "GET
                    // /restapi/v5/newmale".
                    if (line.indexOf("BACKEND ") == 0) {
                        requests.add(line.substring(8));
                    }
                    // Cleared after every line, whether it was recorded or not.
                    line.setLength(0);
                } else {
                    // Each byte is cast to a char on its own, which is enough for matching ASCII
                    // request lines.
                    line.append((char) b);
                }
            }
        }, true));
    }

    @After
    public void restore() {
        System.setOut(out);
        Locale.setDefault(locale);
        // Clears the token set by the Facebook test so it does not carry over into later tests.
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void emailLoginFromTheOnboardingSignsInAndOpensTheShop() throws Exception {
        ActivityController<ShopActivity> c = openLogin(false);
        type(c, R.id.login_screen_email_txt, DEMO_EMAIL);
        type(c, R.id.login_screen_password_txt, DEMO_PASSWORD);
        ShopRun.click(c, R.id.login_screen_sign_in_btn);

        ShopRun.waitFor(c, Home2MainFragment.class);
        // After an e-mail login the app stores the registration type "EMAIL" and the customer
        // data.
        assertEquals("EMAIL", prefs().getString("key_registration_type"));
        assertEquals(DEMO_EMAIL, prefs().getString("key_email"));
        assertTrue(prefs().getString("key_customer_data").contains("Demo"));
        // The login links the device's vouchers to the account under the device's advertising id.
        ShopRun.waitUntil("vouchers linked", () -> got("GET /restapi/v5/voucher/linktocustomer", "hardware_id=robolectric-device"));
    }

    @Test
    public void loginRejectsABadEmailLocallyAndShowsTheServersAnswerToAWrongPassword() throws Exception {
        ActivityController<ShopActivity> c = openLogin(false);
        type(c, R.id.login_screen_email_txt, "not-an-email");
        type(c, R.id.login_screen_password_txt, "abc");
        ShopRun.click(c, R.id.login_screen_sign_in_btn);
        // Both format errors are checked right after the click, with no wait, so they come from
        // local validation.
        assertEquals(text(R.string.contact_fragment_email_validation_error), error(c, R.id.login_screen_email_lay));
        assertEquals(text(R.string.create_account_screen_password_err), error(c, R.id.login_screen_password_lay));

        type(c, R.id.login_screen_email_txt, DEMO_EMAIL);
        type(c, R.id.login_screen_password_txt, "wrong-password");
        ShopRun.click(c, R.id.login_screen_sign_in_btn);
        // The server's rejection text appears somewhere in the view tree, while the login screen
        // stays shown.
        waitForText(c, "Invalid e-mail address or password");
        assertTrue(ShopRun.shown(c.get()) instanceof LoginRegister2MainFragment);
        // A null registration type means no sign-in was stored.
        assertNull(prefs().getString("key_registration_type"));
    }

    @Test
    public void registrationCreatesTheAccountAndSignsIn() throws Exception {
        ActivityController<ShopActivity> c = openLogin(true);
        // The user reads the privacy policy first and comes back to the form.
        clickLegalLink(c, 1);
        ShopRun.waitFor(c, ProvisioningLegalPage.class);
        c.get().onBackPressed();
        ShopRun.waitFor(c, LoginRegister2MainFragment.class);
        // nanoTime makes the address unique, so repeated runs never register an existing account.
        String email = "new-" + System.nanoTime() + "@shop.example";
        type(c, R.id.create_account_screen_first_name_txt, "Nora");
        type(c, R.id.create_account_screen_last_name_txt, "Neu");
        type(c, R.id.create_account_email_txt, email);
        type(c, R.id.create_account_password_txt, "pass1234");
        ShopRun.click(c, R.id.create_account_screen_male_btn);
        ShopRun.click(c, R.id.create_account_screen_create_btn);

        ShopRun.waitFor(c, Home2MainFragment.class);
        assertEquals(email, prefs().getString("key_email"));
        assertTrue(prefs().getString("key_customer_data").contains("Nora"));
    }

    @Test
    public void registrationRefusesNamesLongerThan29Characters() throws Exception {
        ActivityController<ShopActivity> c = openLogin(true);
        // Each name is under 29 characters, but 18 plus 14 is 32, so the length limit applies to
        // the names together; the error appears on the password layout.
        type(c, R.id.create_account_screen_first_name_txt, "Maximiliana-Theres");
        type(c, R.id.create_account_screen_last_name_txt, "Oberhuber-Lang");
        type(c, R.id.create_account_email_txt, "long-" + System.nanoTime() + "@shop.example");
        type(c, R.id.create_account_password_txt, "pass1234");
        ShopRun.click(c, R.id.create_account_screen_create_btn);

        assertEquals(text(R.string.create_account_names_length_quota_err), error(c, R.id.create_account_password_lay));
        assertTrue(ShopRun.shown(c.get()) instanceof LoginRegister2MainFragment);
        assertNull(prefs().getString("key_registration_type"));
    }

    @Test
    public void forgotPasswordSendsTheResetMailAndReturnsToLogin() throws Exception {
        ActivityController<ShopActivity> c = openLogin(false);
        ShopRun.click(c, R.id.login_screen_forgot_password_btn);
        ShopRun.waitFor(c, ForgotPassword2MainFragment.class);
        EditText field = c.get().findViewById(R.id.forgot_password_screen_email_txt);
        // A one-element array lets the anonymous watcher count edits.
        int[] edits = {0};
        field.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Throws on the 51st edit, so a screen that keeps rewriting the field fails the
                // test instead of looping.
                if (++edits[0] > 50) {
                    throw new AssertionError("the screen keeps rewriting the e-mail field");
                }
            }
        });
        // Two edits within one pass of the looper: a wrong address, then the right one.
        field.setText("wrong@shop.example");
        field.setText(DEMO_EMAIL);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("edits: " + edits[0], edits[0] <= 50);
        ShopRun.click(c, R.id.forgot_password_screen_request_new_password_btn);

        ShopRun.waitFor(c, LoginRegister2MainFragment.class);
        waitForText(c, "We have sent you an e-mail to reset your password");
        // The reset request body is read from the backend's store of received calls.
        List<com.google.gson.JsonObject> mails = AccountJobsTest.received("user/resetpw");
        assertEquals(DEMO_EMAIL, mails.get(mails.size() - 1).get("email").getAsString());
    }

    @Test
    public void loginGoesThroughAfterGoingBackFromForgotPassword() throws Exception {
        ActivityController<ShopActivity> c = openLogin(false);
        ShopRun.click(c, R.id.login_screen_forgot_password_btn);
        ShopRun.waitFor(c, ForgotPassword2MainFragment.class);
        c.get().onBackPressed();
        ShopRun.waitFor(c, LoginRegister2MainFragment.class);

        type(c, R.id.login_screen_email_txt, DEMO_EMAIL);
        type(c, R.id.login_screen_password_txt, DEMO_PASSWORD);
        ShopRun.click(c, R.id.login_screen_sign_in_btn);
        ShopRun.waitFor(c, Home2MainFragment.class);
        assertEquals(DEMO_EMAIL, prefs().getString("key_email"));
    }

    @Test
    public void keyboardGoOnThePasswordFieldLeavesTheFieldWithoutAKeyEvent() throws Exception {
        ActivityController<ShopActivity> c = openLogin(false);
        type(c, R.id.login_screen_password_txt, DEMO_PASSWORD);
        EditText password = c.get().findViewById(R.id.login_screen_password_txt);
        password.requestFocus();
        // A soft keyboard's action comes without a KeyEvent; Go then sends Enter, which moves focus on.
        password.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(password.hasFocus());
        // After Go, focus ends up on the login wrapper rather than on another field.
        assertTrue(c.get().findViewById(R.id.login_screen_wrapper).hasFocus());
    }

    @Test
    public void registrationLinksOpenTheTermsAndThePrivacyPolicy() throws Exception {
        ActivityController<ShopActivity> c = openLogin(true);
        clickLegalLink(c, 0);
        // Each link must show its own page text, loaded as data into the legal WebView.
        waitForLegalPage(c, "These terms apply to every order placed in the International shop.");
        c.get().onBackPressed();
        ShopRun.waitFor(c, LoginRegister2MainFragment.class);
        clickLegalLink(c, 1);
        waitForLegalPage(c, "We keep the data you give us only to handle your orders.");
    }

    @Test
    public void genderChoiceLeadsToTheCountryStepAndPicksTheHomeContent() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launch();
        ShopRun.waitFor(c, LanguageOnboarding2MainFragment.class);
        TextView question = c.get().findViewById(R.id.gender_choice_shopping_for_lab);
        ShopRun.click(c, R.id.language_female_btn);
        // Choosing a gender turns the shopping-for question into the login prompt; back restores
        // the original question.
        assertEquals(text(R.string.onboarding_screen_would_you_like_to_login), question.getText().toString());
        ShopRun.click(c, R.id.language_back_btn);
        assertEquals(text(R.string.gender_choice_shopping_for_lab), question.getText().toString());

        ShopRun.click(c, R.id.language_male_btn);
        ShopRun.click(c, R.id.language_onboarding_go_directly_btn);
        ShopRun.waitFor(c, Home2MainFragment.class);
        // The male choice selects the new-male home request type, and the home screen then calls
        // that endpoint.
        assertEquals(CallType.GET_HOME_2_NEWMALE_CONTENT_REQUEST, GenderUtils.getHome2RequestType());
        ShopRun.waitUntil("home for men", () -> got("GET /restapi/v5/newmale", ""));
    }

    @Test
    public void choosingAnotherCountrySwitchesTheStoreAndItsLanguage() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launch();
        ShopRun.waitFor(c, LanguageOnboarding2MainFragment.class);
        ShopRun.click(c, R.id.language_female_btn);
        Spinner countries = c.get().findViewById(R.id.language_country_spn);
        assertEquals("English (International)", countries.getSelectedItem());
        int germany = 0;
        // Finds the position of the German entry by its label.
        while (!"Deutsch (Deutschland)".equals(countries.getItemAtPosition(germany))) {
            germany++;
        }
        countries.setSelection(germany);

        ShopRun.waitUntil("store Deutschland", () ->
                DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore().getId() == 11);
        // Choosing the country also switches the default locale; restore() resets it after the
        // test.
        ShopRun.waitUntil("German locale", () -> Locale.getDefault().equals(Locale.GERMANY));
        // After the switch the onboarding screen is shown again before the user continues.
        ShopRun.waitFor(c, LanguageOnboarding2MainFragment.class);
        ShopRun.waitUntil("config of the new store", () -> got("GET /api/v1/config/store", "11"));
        ShopRun.click(c, R.id.language_onboarding_go_directly_btn);
        ShopRun.waitFor(c, Home2MainFragment.class);
    }

    @Test
    public void facebookLoginSendsTheSdksTokenToTheBackendAndSignsIn() throws Exception {
        ActivityController<ShopActivity> c = openLogin(false);
        // The Facebook SDK (a sign-in service, not reachable here) holds the token of an earlier login.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "1234567890", "10001",
                Collections.singleton("email"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null));
        // With a token already present, the button signs in by posting it to sessionfb, which the
        // last assertion checks.
        ShopRun.click(c, R.id.fb_login_button);

        ShopRun.waitFor(c, Home2MainFragment.class);
        assertEquals("FACEBOOK", prefs().getString("key_registration_type"));
        assertTrue(prefs().getString("key_customer_data").contains("Demo"));
        assertTrue(got("POST /restapi/v5/sessionfb", ""));
    }

    @Test
    public void loginFromTheAccountTabReturnsThereAndLogoutSignsOut() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        ShopRun.click(c, R.id.tab_user_profile);
        ShopRun.waitFor(c, UserProfileMainFragment.class);
        ShopRun.click(c, R.id.user_profile__login__btn);
        ShopRun.waitFor(c, LoginRegister2MainFragment.class);
        type(c, R.id.login_screen_email_txt, DEMO_EMAIL);
        type(c, R.id.login_screen_password_txt, DEMO_PASSWORD);
        ShopRun.click(c, R.id.login_screen_sign_in_btn);
        ShopRun.waitFor(c, UserProfileMainFragment.class);
        waitForText(c, DEMO_EMAIL);
        // The user id is kept to compare with key_old_user_id after logout.
        String userId = prefs().getString("key_user_id");

        ShopRun.click(c, R.id.user_profile__logout);
        ShopRun.waitFor(c, LoginRegister2MainFragment.class);
        assertTrue(got("DELETE /restapi/v5/session", ""));
        assertNull(prefs().getString("key_registration_type"));
        assertNull(prefs().getString("key_user_id"));
        // Logout clears the current user id and keeps it as key_old_user_id.
        assertEquals(userId, prefs().getString("key_old_user_id"));
    }

    @Test
    public void bottomTabsOpenTheirScreensBackGoesHomeAndTheCartBadgeCounts() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launchToHome();
        ShopRun.click(c, R.id.tab_cat_search);
        ShopRun.waitFor(c, Search2MainFragment.class);
        ShopRun.click(c, R.id.tab_user_profile);
        ShopRun.waitFor(c, UserProfileMainFragment.class);
        // Account over search: back jumps to home rather than to the other tab.
        c.get().onBackPressed();
        ShopRun.waitFor(c, Home2MainFragment.class);

        DranelorApp.getAppComponent().getCartRepository()
                .add("1001", 2, Collections.singletonMap("size", "501")).subscribe();
        ShopRun.waitUntil("cart badge 2", () -> {
            TextView badge = c.get().findViewById(R.id.cart_item_amount);
            return badge.isShown() && "2".contentEquals(badge.getText());
        });
    }

    @Test
    public void offlineScreenReturnsByItselfWhenTheBackendAnswersAgain() throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launch();
        ShopRun.waitFor(c, LanguageOnboarding2MainFragment.class);
        ShopBackend backend = ShopRun.backend();
        int port = backend.getPort();
        // Stopped before the tap, so the request the tap makes fails and the offline screen
        // appears.
        backend.stop();
        try {
            ShopRun.click(c, R.id.language_onboarding_go_directly_btn);
            ShopRun.waitFor(c, NoConnectivity2Fragment.class);
        } finally {
            // Restarted in finally; the offline screen stays until it is told the network is back.
            backend.listen(port);
        }
        // A connectivity broadcast makes the offline screen retry, which now reaches the backend
        // and loads the categories.
        c.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShopRun.waitFor(c, Home2MainFragment.class);
        assertTrue(got("GET /restapi/v5/category", ""));
    }

    @Test
    public void startWithoutTheBackendRetriesTheSessionWhenTheNetworkReturns() throws Exception {
        ShopBackend backend = ShopRun.backend();
        int port = backend.getPort();
        // Stopped before launch, so the first session request at startup fails.
        backend.stop();
        ActivityController<ShopActivity> c;
        try {
            c = ShopRun.launch();
            // The connection message shows that the startup call failed.
            waitForText(c, text(R.string.cmn_connection_msg));
        } finally {
            backend.listen(port);
        }
        // After the broadcast the anonymous-user session is requested again and onboarding opens.
        c.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShopRun.waitFor(c, LanguageOnboarding2MainFragment.class);
        assertTrue(got("POST /restapi/v5/anonuser", ""));
    }

    // ---- helpers ----

    private boolean got(String request, String part) {
        // Iterating a synchronizedList requires holding its lock.
        synchronized (requests) {
            for (String r : requests) {
                // An empty part matches any request with the prefix, as in got("DELETE
                // /restapi/v5/session", "").
                if (r.startsWith(request) && r.contains(part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** From the start through the gender and onboarding steps to the login (or register) tab. */
    static ActivityController<ShopActivity> openLogin(boolean register) throws Exception {
        ActivityController<ShopActivity> c = ShopRun.launch();
        ShopRun.waitFor(c, LanguageOnboarding2MainFragment.class);
        ShopRun.click(c, R.id.language_female_btn);
        // The flag chooses between the register button and the login button on the onboarding
        // screen.
        ShopRun.click(c, register ? R.id.language_register_btn : R.id.language_login_btn);
        ShopRun.waitFor(c, LoginRegister2MainFragment.class);
        return c;
    }

    private static PreferencesProvider prefs() {
        return DranelorApp.getAppComponent().getPreferencesProvider();
    }

    private static String text(int id) {
        return DranelorApp.getAppContext().getString(id);
    }

    private static void type(ActivityController<ShopActivity> c, int id, String value) throws Exception {
        // Waits because the target fragment's views may not exist yet right after navigating.
        ShopRun.waitUntil("field " + id, () -> c.get().findViewById(id) != null);
        EditText field = c.get().findViewById(id);
        field.setText(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String error(ActivityController<ShopActivity> c, int id) {
        CharSequence error = ((TextInputLayout) c.get().findViewById(id)).getError();
        // Returns null for no error, so callers can compare against null.
        return error == null ? null : error.toString();
    }

    private static void waitForText(ActivityController<ShopActivity> c, String wanted) throws Exception {
        // Passes once ShopRun.withText finds the wanted text anywhere under the activity's root
        // view.
        ShopRun.waitUntil("text '" + wanted + "'", () -> ShopRun.withText(ShopRun.root(c), wanted) != null);
    }

    private static void waitForLegalPage(ActivityController<ShopActivity> c, String content) throws Exception {
        ShopRun.waitFor(c, ProvisioningLegalPage.class);
        ShopRun.waitUntil("page '" + content + "'", () -> {
            WebView page = ShopRun.shown(c.get()).getView().findViewById(R.id.legal_pages_page);
            // The legal pages are loaded as data, not as a URL, so the last load data is checked.
            return shadowOf(page).getLastLoadData() != null
                    && shadowOf(page).getLastLoadData().data.contains(content);
        });
    }

    /**
     * Once the legal pages are loaded (the links do nothing before), taps the link-th link of the
     * registration consent text, as LinkMovementMethod would.
     */
    private static void clickLegalLink(ActivityController<ShopActivity> c, int link) throws Exception {
        ShopRun.waitUntil("legal pages loaded", () -> {
            // Waits for at least two legal pages, the number needed for both links to work.
            List<?> pages = DranelorApp.getAppComponent().getProvisioningPresenter().getLegalPages();
            return pages != null && pages.size() >= 2;
        });
        TextView consent = c.get().findViewById(R.id.registration_privacy_policy);
        Spanned text = (Spanned) consent.getText();
        // getSpans returns the spans in text order; the tests use 0 for the terms and 1 for the
        // privacy policy.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Calling onClick directly does what a tap through LinkMovementMethod would.
        spans[link].onClick(consent);
        // Idling runs the navigation that the click posts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
