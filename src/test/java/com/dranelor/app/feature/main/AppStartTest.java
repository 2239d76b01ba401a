/*
 * Starts the app under Robolectric through ShopRun's helpers and waits for the first screens.
 */
package com.dranelor.app.feature.main;

import static org.junit.Assert.assertTrue;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.jobs.ShopRun;
import com.dranelor.app.feature.provisioning.presentation.onboarding.LanguageOnboarding2MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void goDirectlyToTheShopOpensTheHomeScreen() throws Exception {
        ShopRun.launchToHome();
    }

    @Test
    public void launcherShowsSplashThenOnboardingWithTheStoresFromTheBackend() throws Exception {
        // The app must run as its own application class for the launch to work.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DranelorApp);
        // Waits until the onboarding fragment appears after the splash.
        ShopRun.waitFor(ShopRun.launch(), LanguageOnboarding2MainFragment.class);
    }
}
