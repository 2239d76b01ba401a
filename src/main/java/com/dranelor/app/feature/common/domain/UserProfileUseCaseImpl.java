/*
 * Logs the user out through UserProfileRepository and then clears local user state on success. It
 * clears PayPal data and logs out of Facebook for Facebook registrations. It keeps the last user
 * id under key_old_user_id, drops the stored user keys, resets the wishlist and cart repositories
 * and clears Fresco caches. Finally it pushes a logout analytics event.
 */
package com.dranelor.app.feature.common.domain;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.login.LoginManager;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.analytics.event.UserLogoutAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.common.RegistrationType;
import com.dranelor.app.feature.profile.domain.repository.UserProfileRepository;
import com.dranelor.app.prefs.PreferencesProvider;
import com.paypal.android.sdk.payments.PayPalService;

import io.reactivex.Completable;

public class UserProfileUseCaseImpl implements UserProfileUseCase {

    private UserProfileRepository userProfileRepository;
    private PreferencesProvider preferencesProvider;
    private AppEventService appEventService;

    public UserProfileUseCaseImpl(UserProfileRepository userProfileRepository, PreferencesProvider preferencesProvider, AppEventService appEventService) {
        this.userProfileRepository = userProfileRepository;
        this.preferencesProvider = preferencesProvider;
        this.appEventService = appEventService;
    }

    @Override
    public Completable logout() {
        // Cleanup is attached with doOnComplete, so it runs only if the repository logout
        // completes; on error none of it happens.
        return userProfileRepository.logoutUser()
                .doOnComplete(() -> {

                    // Any exception from PayPal cleanup is swallowed so the remaining steps still
                    // run.
                    try {
                        PayPalService.clearAllUserData(DranelorApp.getAppContext());
                    } catch (Exception e) {
                    }

                    // This must read key_registration_type before it is removed below; the stored
                    // value is compared with the enum constant's name.
                    if (RegistrationType.FACEBOOK.name().equals(getSh().getString("key_registration_type"))) {
                        LoginManager.getInstance().logOut();
                    }
                    // The current id is copied to key_old_user_id before key_user_id is removed.
                    String userId = getSh().getString("key_user_id");
                    getSh().putString("key_old_user_id", userId);
                    getSh().remove("key_registration_type");
                    getSh().remove("key_customer_data");
                    getSh().remove("key_user_id");

                    DranelorApp.getAppComponent().getWishlistRepository().reset();
                    DranelorApp.getAppComponent().getCartRepository().reset();

                    // The guard skips cache clearing when Fresco was never initialized.
                    if (Fresco.hasBeenInitialized()) {
                        Fresco.getImagePipeline().clearCaches();
                    }

                    // The event is pushed last, after all local state is cleared.
                    appEventService.push(UserLogoutAppEvent.create());
                });
    }

    private PreferencesProvider getSh() {
        return preferencesProvider;
    }
}
