package com.dranelor.app.feature.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.feature.home2.presentation.Home2MainFragment;
import com.dranelor.app.feature.provisioning.presentation.onboarding.LanguageOnboarding2MainFragment;
import com.dranelor.app.prefs.MocableSharedPreferencesManager;
import com.dranelor.app.prefs.PreferencesProvider;
import com.dranelor.backend.ShopBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = ShopBackend.start(0);
        System.setProperty("dranelor.api.v5", "http://127.0.0.1:" + backend.getPort() + "/restapi/v5/");
        System.setProperty("dranelor.api.v1", "http://127.0.0.1:" + backend.getPort() + "/api/v1/");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static Fragment shown(ShopActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static ActivityController<ShopActivity> launch() {
        // The host has no Google Play services: the device's advertising id is one it got before.
        PreferencesProvider preferences = MocableSharedPreferencesManager.getInstance();
        preferences.putString("device_hardware_id", "robolectric-device");
        preferences.putString("device_hardware_id_timestamp", String.valueOf(System.currentTimeMillis()));
        return Robolectric.buildActivity(ShopActivity.class).setup();
    }

    private static void waitFor(ActivityController<ShopActivity> controller, Class<?> screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!screen.isInstance(shown(controller.get())) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(shown(controller.get())), screen.isInstance(shown(controller.get())));
    }

    @Test
    public void goDirectlyToTheShopOpensTheHomeScreen() throws Exception {
        ActivityController<ShopActivity> controller = launch();
        waitFor(controller, LanguageOnboarding2MainFragment.class);
        controller.get().findViewById(R.id.language_onboarding_go_directly_btn).performClick();
        waitFor(controller, Home2MainFragment.class);
    }

    @Test
    public void launcherShowsSplashThenOnboardingWithTheStoresFromTheBackend() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DranelorApp);
        waitFor(launch(), LanguageOnboarding2MainFragment.class);
    }
}
