package com.dranelor.app.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.analytics.tracking.FirebaseTracking;
import com.dranelor.app.feature.common.utils.RetrofitCacheUtils;
import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.provisioning.presentation.onboarding.LanguageOnboarding2MainFragment;
import com.dranelor.app.prefs.MocableSharedPreferencesManager;
import com.dranelor.app.service.ApiCallExecutor;
import com.dranelor.app.service.ApiService;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.dranelor.backend.PredictServer;
import com.dranelor.backend.ShopBackend;
import com.emarsys.predict.Session;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Runs the program from its start for the job tests: the stub backend and the recommendation server's
 * stand-in on port 443 (one each per test JVM, their state shared, so each test uses its own user), the application {@link App} (robolectric.properties names it),
 * the app's launcher activity, and waiting on the main looper while the app's background work answers.
 */
public final class ShopRun {

    private static ShopBackend backend;
    private static PredictServer predict;
    /** The shop activities of the test that runs; the next application ends them. */
    private static final List<ActivityController<ShopActivity>> launched = new ArrayList<>();

    private ShopRun() {
    }

    public static synchronized ShopBackend backend() throws Exception {
        if (backend == null) {
            backend = ShopBackend.start(0);
            predict = new PredictServer(backend);
            try {
                predict.listen(443);
            } catch (BindException e) {
                System.out.println("The recommendation stand-in's port is taken: " + e);
            }
        }
        System.setProperty("dranelor.api.v5", "http://127.0.0.1:" + backend.getPort() + "/restapi/v5/");
        System.setProperty("dranelor.api.v1", "http://127.0.0.1:" + backend.getPort() + "/api/v1/");
        return backend;
    }

    public static synchronized PredictServer predict() throws Exception {
        backend();
        return predict;
    }

    /**
     * The application as the job tests start it: the backend runs first, so that the API hosts point
     * at it, and the app's process-wide preferences singleton is bound to this test's application.
     */
    public static class App extends DranelorApp implements TestLifecycleApplication {
        @Override
        public void onCreate() {
            // A device would have ended the last test's screens with its process: their views
            // must not be laid out again over this test's state.
            for (ActivityController<ShopActivity> controller : launched) {
                for (Runnable step : new Runnable[] {controller::pause, controller::stop, controller::destroy}) {
                    try {
                        step.run();
                    } catch (RuntimeException e) {
                        System.out.println("Ending an earlier test's activity: " + e);
                    }
                }
            }
            launched.clear();
            try {
                backend();
                Field instance = MocableSharedPreferencesManager.class.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
                // Likewise the app's shared calls, its Firebase Analytics (wrapper and stand-in) and
                // the Predict SDK's session: its storage, user and visitor cookie.
                ((Map<?, ?>) field(RetrofitCacheUtils.class, "calls").get(null)).clear();
                field(FirebaseTracking.class, "firebaseAnalytics").set(null, null);
                field(FirebaseAnalytics.class, "instance").set(null, null);
                if (Session.isInitialized()) {
                    for (String name : new String[] {"customerEmail", "customerId", "session", "visitor"}) {
                        field(Session.class, name).set(Session.getInstance(), null);
                    }
                    ((CookieManager) field(Session.class, "cookieManager").get(Session.getInstance())).getCookieStore().removeAll();
                    field(Session.class, "storage").set(null, null);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // The host has no Google Play services: the device's advertising id is one it got before.
            getSharedPreferences("dranelor_prefs", Context.MODE_PRIVATE).edit()
                    .putString("device_hardware_id", "robolectric-device")
                    .putString("device_hardware_id_timestamp", String.valueOf(System.currentTimeMillis()))
                    .commit();
            // The app's log and the backend's requests go to the test's output; one log tree per application.
            ShadowLog.stream = System.out;
            System.setProperty("backend.log", "true");
            Timber.uprootAll();
            super.onCreate();
        }

        @Override
        public void beforeTest(Method method) {
        }

        @Override
        public void prepareTest(Object test) {
        }

        /**
         * A device ends the API service's threads with the test's process: they stop here, so an answer
         * they would give later can't reach the next test's main looper.
         */
        @Override
        public void afterTest(Method method) {
            try {
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (thread instanceof ApiCallExecutor) {
                        ((ApiCallExecutor) thread).quit();
                        for (String pool : new String[] {"multiThread", "singleThread"}) {
                            ExecutorService executor = (ExecutorService) field(ApiCallExecutor.class, pool).get(thread);
                            executor.shutdownNow();
                            executor.awaitTermination(10, TimeUnit.SECONDS);
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Starts ShopActivity, the launcher. Use controller.get() each time: it recreates itself. */
    public static ActivityController<ShopActivity> launch() {
        // A device starts Picasso's provider (from its manifest) with the process; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class);
        launched.add(controller);
        return controller.setup();
    }

    public static Fragment shown(ShopActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Idles the main looper until the condition holds (at most 20 s), then asserts it. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!Boolean.TRUE.equals(condition.call()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(what, Boolean.TRUE.equals(condition.call()));
    }

    public static void waitFor(ActivityController<ShopActivity> controller, Class<?> screen) throws Exception {
        try {
            waitUntil("screen " + screen.getSimpleName(), () -> screen.isInstance(shown(controller.get())));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", shown: " + shown(controller.get()));
        }
    }

    /** Waits until a shown view with this id exists, then clicks it. */
    public static void click(ActivityController<ShopActivity> controller, int id) throws Exception {
        waitUntil("view " + id, () -> {
            View view = controller.get().findViewById(id);
            return view != null && view.isShown();
        });
        controller.get().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the start, through the onboarding's "go directly to the shop", to the home screen. */
    public static ActivityController<ShopActivity> launchToHome() throws Exception {
        ActivityController<ShopActivity> controller = launch();
        click(controller, R.id.language_onboarding_go_directly_btn);
        waitFor(controller, com.dranelor.app.feature.home2.presentation.Home2MainFragment.class);
        return controller;
    }

    /**
     * On the onboarding, the country spinner set to this store (its entry, e.g. "Deutsch (Deutschland)"). The shop
     * recreates itself (more than once) until its screen has the store's locale: the user goes on once the
     * onboarding has stayed on one screen for a second.
     */
    public static void chooseStore(ActivityController<ShopActivity> shop, String store) throws Exception {
        waitFor(shop, LanguageOnboarding2MainFragment.class);
        click(shop, R.id.language_female_btn);
        Spinner countries = shop.get().findViewById(R.id.language_country_spn);
        int position = 0;
        while (!store.equals(countries.getItemAtPosition(position))) {
            position++;
        }
        long before = DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore().getId();
        countries.setSelection(position);
        waitUntil("store of " + store, () ->
                DranelorApp.getAppComponent().getAppConfigurationService().getCurrentStore().getId() != before);
        Object[] screen = {null, 0L};
        waitUntil("onboarding in the store's locale", () -> {
            if (screen[0] != shop.get()) {
                screen[0] = shop.get();
                screen[1] = System.currentTimeMillis();
            }
            return LocaleUtils.getDefaultLocale().equals(LocaleUtils.getContextLocale(shop.get()))
                    && shown(shop.get()) instanceof LanguageOnboarding2MainFragment
                    && System.currentTimeMillis() - (Long) screen[1] > 1000;
        });
    }

    /** What the system does for the app's manifest: grant its normal permissions, create the bound ApiService. */
    public static void runApiService() {
        // Normal permissions of the manifest are granted at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApiService.class);
        ApiService service = Robolectric.buildService(ApiService.class, intent).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                intent.getComponent(), service.onBind(intent));
    }

    /** The window's root view of the activity shown. */
    public static View root(ActivityController<ShopActivity> controller) {
        return controller.get().getWindow().getDecorView();
    }

    /** The first shown text view under a view that shows this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown text views under a view (the window laid out first). */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root != null) {
            root.getRootView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.getRootView().layout(0, 0, 1080, 1920);
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
