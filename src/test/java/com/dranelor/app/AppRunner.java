package com.dranelor.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranelor.app.feature.main.ShopActivity;
import com.dranelor.app.feature.provisioning.presentation.splash.Splash2MainFragment;
import com.dranelor.app.jobs.ShopRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program on its host here: the stub backend and the recommendation server's stand-in on
 * 127.0.0.1 (ShopRun), then the app under Robolectric from its launcher (DranelorApp, then ShopActivity),
 * and prints what the first screen after the splash shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        ActivityController<ShopActivity> controller = ShopRun.launch();
        ShopRun.waitUntil("the splash ends", () -> !(ShopRun.shown(controller.get()) instanceof Splash2MainFragment));
        ShadowLog.stream = null;
        System.out.println("Screen: " + ShopRun.shown(controller.get()));
        print(controller.get().getWindow().getDecorView());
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
