/*
 * Coordinates sign-in, registration, anonymous sessions, store changes and logout by calling
 * ProvisioningRepository for the actual work and pushing an analytics event for each step to
 * AppEventService. Email, Facebook and registration flows share one path: the repository call runs
 * through the RxUtils IO scheduler transformer, then processSuccess resets wishlist, cart and
 * last-order state and records the login. The interactor keeps no state beyond its injected
 * collaborators; the new-user, gender and skipped flags live in the repository. The
 * Completable-returning methods do nothing until a caller subscribes.
 */
package com.dranelor.app.feature.provisioning.domain.interactor;

import com.facebook.login.LoginManager;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.analytics.event.AnonUserAppEvent;
import com.dranelor.app.analytics.event.DranelorSessionReceivedAppEvent;
import com.dranelor.app.analytics.event.GenderSelectedAppEvent;
import com.dranelor.app.analytics.event.OnboardingProceedAppEvent;
import com.dranelor.app.analytics.event.SignUpAppEvent;
import com.dranelor.app.analytics.event.UserLoginAppEvent;
import com.dranelor.app.analytics.event.UserLogoutAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.analytics.tracking.FirebaseTracking;
import com.dranelor.app.common.RegistrationType;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.configuration.domain.model.Store;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.home3.block.lastorder.domain.GetLastOrderUseCase;
import com.dranelor.app.feature.provisioning.data.model.RegisterNewUserParam;
import com.dranelor.app.feature.provisioning.domain.repository.ProvisioningRepository;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.model.provisioning.AnonUser;
import com.dranelor.app.model.provisioning.UserSession;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class ProvisioningInteractor {
    @Inject ProvisioningRepository repository;
    @Inject AppEventService appEventService;
    @Inject WishlistRepository wishlistRepository;
    @Inject CartRepository cartRepository;
    @Inject DeviceConfigurationService deviceConfigurationService;
    @Inject VoucherUseCase voucherUseCase;
    @Inject AppConfigurationService appConfigurationService;
    /**
     * Holds the voucher-linking subscription started in processSuccess, which is not tied to the
     * caller's subscription to the login Completable.
     */
    @Inject CompositeDisposable appCompositeDisposable;

    /**
     * This is looked up on every call instead of being injected, so it always uses the home
     * subcomponent DranelorApp holds at that moment.
     */
    private GetLastOrderUseCase getLastOrderUseCase() {
        return DranelorApp.getHome3Subcomponent().getLastOrderUseCase();
    }

    /**
     * Leaves onboarding for home: the new-user flag is cleared and the repository records that
     * onboarding was skipped.
     */
    public void goDirectly() {
        appEventService.push(OnboardingProceedAppEvent.toHome());
        repository.deleteNewUser();
        repository.setSkipped();
    }

    /**
     * Like goDirectly, this clears the new-user flag, so choosing a gender and skipping both end
     * the new-user state.
     */
    public void setGender(Gender gender) {
        appEventService.push(new GenderSelectedAppEvent(gender));
        repository.deleteNewUser();
        repository.setGender(gender);
    }

    /**
     * Emits no value, so callers see only completion or the repository's error. processSuccess
     * runs in doOnSuccess, so its resets happen before completion and are skipped entirely when
     * the login fails.
     */
    public Completable loginUser(String email, String password) {
        return repository.loginUser(email, password)
                .compose(RxUtils.applySingleSchedulersIO())
                .doOnSuccess(userSession -> processSuccess(userSession, RegistrationType.EMAIL))
                .ignoreElement();
    }

    /**
     * Same flow as loginUser, but the login analytics event is tagged FACEBOOK.
     */
    public Completable fbLoginUser(String userId, String accessToken) {
        return repository.fbLoginUser(userId, accessToken)
                .compose(RxUtils.applySingleSchedulersIO())
                .doOnSuccess(userSession -> processSuccess(userSession, RegistrationType.FACEBOOK))
                .ignoreElement();
    }

    /**
     * A successful registration is recorded as an EMAIL login and a sign-up.
     */
    public Completable registerUser(RegisterNewUserParam registerNewUserParam) {
        // The two doOnSuccess steps run in order, so the login event from processSuccess is pushed
        // before the SignUpAppEvent.
        return repository.registerUser(registerNewUserParam)
                .compose(RxUtils.applySingleSchedulersIO())
                .doOnSuccess(userSession -> processSuccess(userSession, RegistrationType.EMAIL))
                .doOnSuccess(userSession -> appEventService.push(new SignUpAppEvent()))
                .ignoreElement();
    }

    /**
     * The new-user flag is cleared only once setCurrentStore completes. The argument to andThen is
     * built when setStore is called, so the use case is fetched then, but its clear() is
     * subscribed only after the store change succeeds.
     */
    public Completable setStore(Store store) {
        return appConfigurationService.setCurrentStore(store)
                .doOnComplete(() -> repository.deleteNewUser())
                .andThen(getLastOrderUseCase().clear());
    }

    public Completable logout() {
        // Only the FACEBOOK branch signs out of the Facebook LoginManager and clears the last
        // order; in both branches the logout event is pushed only after repository.logoutUser()
        // completes.
        if (repository.getRegistrationType() == RegistrationType.FACEBOOK) {
            return repository.logoutUser()
                    .doOnComplete(() -> {
                        // Runs before the analytics push; if logOut throws, no logout event is
                        // sent and the returned Completable errors.
                        LoginManager.getInstance().logOut();
                        fireLogoutAnalytics();
                    })
                    .andThen(getLastOrderUseCase().clear());
        } else {
            return repository.logoutUser()
                    .doOnComplete(this::fireLogoutAnalytics);
        }
    }

    /**
     * The caches are reset even when the session carries no customer data; analytics, the Firebase
     * customer_id property and voucher linking all need that data and are skipped without it.
     */
    private void processSuccess(UserSession userSession, RegistrationType registrationType) {
        wishlistRepository.reset();
        cartRepository.reset();
        getLastOrderUseCase().reset();

        if (userSession.getCustomerData() != null) {
            fireLoginAnalytics(userSession.getCustomerData().getId(), userSession.getCustomerData().getEmail(), registrationType);
            FirebaseTracking.setUserProperty("customer_id", userSession.getCustomerData().getId());

            // Voucher linking is fire-and-forget: its errors are only logged through Timber and
            // never fail the login Completable.
            Disposable disposable = voucherUseCase.linkAllVouchers()
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            () -> {},
                            Timber::e);
            appCompositeDisposable.add(disposable);
        }
    }

    /**
     * Callers pass the customer's email as userName.
     */
    private void fireLoginAnalytics(String id, String userName, RegistrationType registrationType) {
        appEventService.push(new UserLoginAppEvent(id, userName, registrationType));
    }

    private void fireLogoutAnalytics() {
        appEventService.push(UserLogoutAppEvent.create());
    }

    /**
     * Reads the device hardware id, requests an anonymous user for it, then sets the new-user flag
     * and pushes the events; the AnonUser is dropped afterwards. No RxUtils scheduler transformer
     * is applied here, unlike the login methods.
     */
    public Completable goForAnonUser() {
        return deviceConfigurationService.getHardwareId()
                .flatMap(hardwareId -> repository.anonUser(hardwareId))
                .doOnSuccess(this::processAnonUser)
                .ignoreElement();
    }

    private void processAnonUser(AnonUser anonUser) {
        //Make sure we have a flag set to indicate this user is new
        if (!repository.isNewUser()) {
            repository.setNewUser();
        }
        // The token event is pushed before the session-received event.
        appEventService.push(AnonUserAppEvent.withToken(anonUser.getUserToken()));
        appEventService.push(DranelorSessionReceivedAppEvent.create());
    }
}
