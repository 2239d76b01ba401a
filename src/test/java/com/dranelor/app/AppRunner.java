package com.dranelor.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.provisioning.presentation.splash.Splash2MainFragment;
import com.dranelor.backend.ShopBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the program on its host here: the stub backend on 127.0.0.1, then the app under
 * Robolectric from its launcher (DranelorApp, then ShopActivity), and prints what the first screen
 * after the splash shows. Run it with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRunner.BackendFirstApp.class)
public class AppRunner {

    /** The application, started after the backend so that the API hosts point at it. */
    public static class BackendFirstApp extends DranelorApp {
        static ShopBackend backend;

        @Override
        public void onCreate() {
            try {
                backend = ShopBackend.start(Integer.getInteger("backend.port", 8080));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("dranelor.api.v5", "http://127.0.0.1:" + backend.getPort() + "/restapi/v5/");
            System.setProperty("dranelor.api.v1", "http://127.0.0.1:" + backend.getPort() + "/api/v1/");
            // The host has no Google Play services: the device's advertising id is one it got before.
            getSharedPreferences("dranelor_prefs", Context.MODE_PRIVATE).edit()
                    .putString("device_hardware_id", "robolectric-device")
                    .putString("device_hardware_id_timestamp", String.valueOf(System.currentTimeMillis()))
                    .commit();
            super.onCreate();
        }
    }

    @Test
    public void run() throws Exception {
        ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class).setup();
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof Splash2MainFragment && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        print(controller.get().getWindow().getDecorView());
        BackendFirstApp.backend.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view.isClickable() ? "[button] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
