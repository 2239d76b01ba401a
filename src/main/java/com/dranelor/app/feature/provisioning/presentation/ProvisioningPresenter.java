/*
 * Drives the onboarding and sign-in screens: view callbacks named hit… update an immutable
 * ProvisioningViewModel and push it through a BehaviorSubject that the view observes. Network work
 * runs as Rx chains held in the view's CompositeDisposable: anonymous session, email login and
 * registration, Facebook login, password reset and store switching. Besides that subject's latest
 * value, the only shared state is the cached legal pages and the captured locale. setView must run
 * first, because most network actions do nothing without a live view. A lock flag on the model
 * blocks new requests while one is pending; a repeat press or regained connectivity pings a
 * subject that starts the pending request again, and getState derives which screen to return to
 * from repository flags.
 */
package com.dranelor.app.feature.provisioning.presentation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.dranelor.app.analytics.event.AppEvent;
import com.dranelor.app.analytics.event.ButtonPressedAppEvent;
import com.dranelor.app.analytics.event.CountryPickerOpenedAppEvent;
import com.dranelor.app.analytics.event.CountrySelectedAppEvent;
import com.dranelor.app.analytics.event.OnboardingProceedAppEvent;
import com.dranelor.app.analytics.event.StoreChangeAppEvent;
import com.dranelor.app.analytics.event.UserAuthenticatedAppEvent;
import com.dranelor.app.analytics.event.ValidationErrorAppEvent;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.analytics.model.Form;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.configuration.domain.model.Store;
import com.dranelor.app.feature.profile.domain.model.LegalPageEntity;
import com.dranelor.app.feature.profile.domain.repository.UserProfileRepository;
import com.dranelor.app.feature.provisioning.domain.interactor.ProvisioningInteractor;
import com.dranelor.app.feature.provisioning.domain.repository.ProvisioningRepository;
import com.dranelor.app.model.common.ServerError;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.model.provisioning.Country;
import com.dranelor.app.model.user.ResetPasswordResult;
import com.dranelor.app.utils.RetrofitUtils;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.localization.LocaleUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Most state changes follow one pattern: read modelSource's latest value, copy it through
 * ProvisioningViewModel.Builder with the changed fields, and emit the copy. An emitted model is
 * never edited in place here.
 */
@SuppressWarnings({"WeakerAccess", "RedundantIfStatement", "unused"})
public class ProvisioningPresenter {

    // Latest screen model, seeded with EMPTY so getValue() is non-null from the start. The view
    // observes it through getModelSource, and every read in this class works on its current value.
    @NonNull
    private final BehaviorSubject<ProvisioningViewModel> modelSource = BehaviorSubject.createDefault(ProvisioningViewModel.EMPTY);
    // Ping channel for pending requests. Each network chain races its first call against a call
    // started by every true pushed here by hitPingNetwork, so a second button press or regained
    // connectivity issues the stuck request again.
    @NonNull
    private final PublishSubject<Boolean> networkThrottler = PublishSubject.create();

    // Held weakly so the presenter does not keep a destroyed fragment alive. getView and
    // getCompositeDisposable return null once the view is collected or no longer alive.
    private WeakReference<BaseProvisioningFragmentView> viewRef;

    // Cache filled by refreshLegalPages. It stays null until the first successful load, so
    // getLegalPages may return null.
    private List<LegalPageEntity> legalPages;
    @Inject
    ProvisioningRepository repository;
    @Inject
    ProvisioningInteractor interactor;
    @Inject
    AppEventService appEventService;
    @Inject
    AppConfigurationService appConfigurationService;
    // Locale captured in setView and refreshed by hitReloadingLocale. isReloadLocale compares the
    // device default against it to detect a language change.
    private Locale locale;
    @Inject
    UserProfileRepository userProfileRepository;

    public UserProfileRepository getUserProfileRepository() {
        return userProfileRepository;
    }

    public List<LegalPageEntity> getLegalPages() {
        return legalPages;
    }

    @NonNull
    public ProvisioningViewModel getCurrentModel() {
        return modelSource.getValue();
    }

    @NonNull
    public Observable<ProvisioningViewModel> getModelSource() {
        return modelSource;
    }

    // Compares by reference, so an equal but distinct model is still emitted. While a locale
    // reload is pending, the passed model is dropped and the current one is re-emitted with state
    // RELOAD_LOCALE, so the view cannot leave that state until hitReloadingLocale runs.
    public void setModel(@NonNull ProvisioningViewModel currentModel) {
        if (modelSource.getValue() != currentModel) {
            if (!isReloadLocale()) {
                modelSource.onNext(currentModel);
            } else {
                modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue()).setState(ProvisioningViewModel.ViewState.RELOAD_LOCALE).build());
            }
        }

    }

    // Must run before any network action. It stores the view weakly and snapshots its locale,
    // which isReloadLocale later compares against the default.
    public void setView(@NonNull BaseProvisioningFragmentView view) {
        locale = view.getLocale();
        viewRef = new WeakReference<>(view);
    }

    // Subscriptions are added to the view's disposable so they are cleared together with the view.
    // A null result here makes callers skip their request entirely.
    @Nullable
    private CompositeDisposable getCompositeDisposable() {
        if (viewRef != null && viewRef.get() != null && viewRef.get().isAlive()) {
            return viewRef.get().getCompositeDisposable();
        } else {
            return null;
        }
    }

    @Nullable
    private BaseProvisioningFragmentView getView() {
        if (viewRef != null && viewRef.get() != null && viewRef.get().isAlive()) {
            return viewRef.get();
        } else {
            return null;
        }
    }

    // Loads legal pages only while no non-empty list is cached and the model is unlocked with its
    // country matching the current store. A failed load is only logged and leaves the cache empty,
    // so a later call tries again.
    public void refreshLegalPages() {
        if (getCompositeDisposable() != null && isCountryStoreRelevant()) {
            if (legalPages == null || legalPages.isEmpty()) {
                getCompositeDisposable()
                        .add(userProfileRepository
                                .getPages()
                                .compose(RxUtils.applySingleSchedulersIO())
                                .subscribe(
                                        legalPages -> this.legalPages = legalPages,
                                        e -> Timber.w("Failed to load Options for UserProfile")
                                ));
            }
        }
    }

    // True only when no request holds the lock, no Facebook login is already running, and the
    // selected country matches the current store.
    public boolean isFacebookReady() {
        return isCountryStoreRelevant()
                && !modelSource.getValue().isLocked()
                && !modelSource.getValue().isFaceTime();
    }

    // Sets both the Facebook flag and the lock. Until hitStopFacebookLoggingIn clears them,
    // isFacebookReady and the validity checks refuse new actions.
    public void hitStartFacebookLoggingIn() {
        modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                .setFaceTime(true).setLocked(true).build());
    }

    public void hitStopFacebookLoggingIn() {
        modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                .setFaceTime(false).setLocked(false).build());
    }

    public boolean isFaceTime() {
        return modelSource.getValue().isFaceTime();
    }

    // Does nothing without a current SDK access token or a live view. The token and user id are
    // read once and reused by every retry and by every ping-triggered call.
    public void hitFacebook() {
        final AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        if (currentAccessToken != null) {
            if (getCompositeDisposable() != null) {
                // The login call races calls started by hitPingNetwork; whichever side terminates
                // first decides the outcome and the other is disposed. doOnError sits before
                // retryWhen, so every failed attempt with a connectivity error switches the screen
                // to NO_CONNECTIVITY while RxUtils.getUnlimitedRetryStrategy() resubscribes the
                // whole chain.
                getCompositeDisposable().add(
                        interactor.fbLoginUser(currentAccessToken.getToken(), currentAccessToken.getUserId())
                                .ambWith(networkThrottler.toFlowable(BackpressureStrategy.LATEST)
                                        .buffer(1)
                                        .flatMapCompletable(booleans -> interactor.fbLoginUser(currentAccessToken.getToken(), currentAccessToken.getUserId()))
                                )
                                .doOnError(this::checkNoConnectivity)
                                .retryWhen(RxUtils.getUnlimitedRetryStrategy())
                                .compose(RxUtils.applyCompletableSchedulersIO())
                                .subscribe(() -> {
                                            // Success moves the flow to FINALIZE and leaves the
                                            // locked flag as it was.
                                            modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                                                    .setState(ProvisioningViewModel.ViewState.FINALIZE).build());
                                            appEventService.push(UserAuthenticatedAppEvent.loginWithFacebook(true));
                                        },
                                        e -> {
                                            appEventService.push(UserAuthenticatedAppEvent.loginWithFacebook(false));
                                            // A 401 response shows the Facebook failure text and
                                            // logs the SDK out, so the rejected token is not
                                            // picked up again by isFacebook or a later
                                            // hitFacebook. The screen then returns, unlocked, to
                                            // the state getState derives. Any other error goes
                                            // through processError.
                                            if (e instanceof retrofit2.HttpException && ((retrofit2.HttpException) e).code() == 401) {
                                                if (getView() != null && getView().isAlive()) {
                                                    getView().showError(getView().getError(BaseProvisioningFragmentView.ERROR.FACEBOOK_FAILURE));
                                                }
                                                if (AccessToken.getCurrentAccessToken() != null) {
                                                    LoginManager.getInstance().logOut();
                                                }
                                                modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                                                        .setState(getState()).setLocked(false).build());
                                            } else {
                                                processError(e);
                                            }
                                        }
                                ));
            }
        }
    }

    // Changes only the gender and stays on the current screen; hitMale and hitFemale also advance
    // to language onboarding.
    public void hitMaleToggler() {
        interactor.setGender(Gender.MALE);
        modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue()).setGender(Gender.MALE).build());
    }

    public void hitFemaleToggler() {
        interactor.setGender(Gender.FEMALE);
        modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue()).setGender(Gender.FEMALE).build());
    }

    // Stores the gender through the interactor and moves from gender selection to
    // LANGUAGE_ONBOARDING.
    public void hitMale() {
        interactor.setGender(Gender.MALE);
        modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                .setGender(Gender.MALE).setState(getOnboardingState()).build());
    }

    public void hitFemale() {
        interactor.setGender(Gender.FEMALE);
        modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                .setGender(Gender.FEMALE).setState(getOnboardingState()).build());
    }

    public void hitCountryPickerOpened() {
        appEventService.push(new CountryPickerOpenedAppEvent());
    }

    // Returns to gender selection without touching the stored gender.
    public void hitBackFromLanguageToGender() {
        modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                .setState(ProvisioningViewModel.ViewState.GENDER_SELECTION).build());
    }

    // The back-button event is pushed before the target is chosen. A caller finishes the flow with
    // FINALIZE. The forgot-password form returns to LOGIN_REGISTER. Any other screen returns to
    // LANGUAGE_ONBOARDING.
    public void hitBack() {
        appEventService.push(new ButtonPressedAppEvent(ButtonPressedAppEvent.ButtonName.ONBOARDING_BACK));
        if (modelSource.getValue().isCaller()) {
            modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                    .setState(ProvisioningViewModel.ViewState.FINALIZE).build());
        } else if (modelSource.getValue().getState() == ProvisioningViewModel.ViewState.FORGOT_PASSWORD) {
            modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                    .setState(ProvisioningViewModel.ViewState.LOGIN_REGISTER).build());
        } else {
            modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                    .setState(getOnboardingState()).build());
        }
    }

    // Always LANGUAGE_ONBOARDING. hitMale, hitFemale and hitBack use it as the screen after gender
    // selection.
    private ProvisioningViewModel.ViewState getOnboardingState() {
        return ProvisioningViewModel.ViewState.LANGUAGE_ONBOARDING;
    }

    // Reports a field validation failure. Every event is tagged with the LOGIN_REGISTER form,
    // whichever screen raised it.
    public void validationError(String field, String error, String value) {
        appEventService.push(new ValidationErrorAppEvent.Builder()
                .form(Form.LOGIN_REGISTER).field(field).value(value).error(error).build());
    }

    // Shown when the store check fails. isCountryStoreRelevant also fails while the model is
    // locked, so this runs when a request is pending too, and the ping then starts that request
    // again.
    private void countryError() {
        if (getView() != null) {
            getView().showError(getView().getError(BaseProvisioningFragmentView.ERROR.COUNTRY_ERROR));
        }
        if (modelSource.getValue().isLocked()) {
            hitPingNetwork();
        }
    }

    // Wakes every chain currently listening on networkThrottler. With no chain subscribed, the
    // PublishSubject drops the value and nothing happens.
    public void hitPingNetwork() {
        networkThrottler.onNext(true);
    }

    // Switches the app store to the model's country, or completes at once when no switch is
    // needed. The store-change event is pushed only after setStoreBy completes. The id is parsed
    // when this method is called, not on subscription. The parse cannot fail, because
    // isCountryReadyToStore only passes ids equal to String.valueOf of a known store id, e.g. "7"
    // for store 7 but never "07".
    private Completable ensureCountry() {
        ProvisioningViewModel model = modelSource.getValue();
        if (isCountryReadyToStore(model.getCountry())) {
            int storeId = Integer.parseInt(model.getCountry().getStoreId());
            return appConfigurationService.setStoreBy(storeId)
                    .doOnComplete(() -> appEventService.push(new StoreChangeAppEvent(model.getCountry().getStoreId())));
        } else {
            return Completable.complete();
        }
    }

    // A country qualifies when its store id matches a configured store and its locale string
    // differs from the current default locale. Example: with stores 3 and 7, a country with
    // storeId "7" and locale "de_DE" gives true under default "en_US". Under default "de_DE" it
    // gives false, and no switch happens.
    private Boolean isCountryReadyToStore(@NonNull Country country) {
        final List<Store> countries = getCountries();
        boolean exists = false;
        for (Store store : countries) {
            if (String.valueOf(store.getId()).equals(country.getStoreId())) {
                exists = true;
                break;
            }
        }
        return exists && !LocaleUtils.getDefaultLocale().toString().equals(country.getLocale());
    }

    // A null page or empty id is reported to Crashlytics as a non-fatal exception and leaves the
    // screen unchanged. Otherwise the legal page screen opens with that entity.
    public void hitLegalPage(@Nullable LegalPageEntity legalPageEntity) {
        if (legalPageEntity == null || TextUtils.isEmpty(legalPageEntity.getId())) {
            Crashlytics.logException(new IllegalArgumentException("Empty Legal Page Id"));
        } else {
            modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                    .setState(ProvisioningViewModel.ViewState.LEGAL_PAGE)
                    .setLegalPageEntity(legalPageEntity).build());
        }
    }

    // Runs ensureCountry first, so the store check afterwards sees the switched store. The rest
    // runs on the main thread. With a matching store, non-callers also call
    // interactor.goDirectly(), then the flow ends with FINALIZE; otherwise the country error is
    // shown. Errors are only logged and leave the model as it was.
    public void hitGoDirectly() {
        if (getCompositeDisposable() != null) {
            getCompositeDisposable().add(
                    ensureCountry()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> {
                                        if (isCountryStoreRelevant()) {
                                            if (!modelSource.getValue().isCaller()) {
                                                interactor.goDirectly();
                                            }
                                            modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                                                    .setState(ProvisioningViewModel.ViewState.FINALIZE).build());
                                        } else {
                                            countryError();
                                        }
                                    }, Timber::e
                            )
            );
        }
    }

    // Opens the login form unlocked when the country matches the current store, and shows the
    // country error otherwise. The proceed event is pushed in both cases.
    public void hitStartLogin() {
        if (isCountryStoreRelevant()) {
            modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                    .setState(ProvisioningViewModel.ViewState.LOGIN_REGISTER)
                    .setLocked(false)
                    .build());
        } else {
            countryError();
        }
        appEventService.push(OnboardingProceedAppEvent.toLogin());
    }

    // Same as hitStartLogin, but opens the registration form and pushes the register proceed
    // event.
    public void hitStartRegister() {
        if (isCountryStoreRelevant()) {
            modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                    .setState(ProvisioningViewModel.ViewState.REGISTER_LOGIN)
                    .setLocked(false)
                    .build());
        } else {
            countryError();
        }
        appEventService.push(OnboardingProceedAppEvent.toRegister());
    }

    // Validation runs first and writes any field errors into the model. The model is snapshotted
    // before locking, so the request and every retry or ping-triggered call use the email and
    // password from the moment of the press. A press while locked fails validation, because
    // haveForgotPasswordValues and isCountryStoreRelevant both require an unlocked model. It
    // therefore falls to the ping branch and starts the pending request again.
    public void hitLogin() {
        if (haveValidLoginValues() && getCompositeDisposable() != null) {
            final ProvisioningViewModel value = modelSource.getValue();
            modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                    .setLocked(true).build());
            // Here retryWhen precedes doOnError, so checkNoConnectivity sees only the error that
            // the limited retry strategy finally lets through, not each failed attempt. Success
            // finishes with FINALIZE and unlocks; failures unlock through processError.
            getCompositeDisposable()
                    .add(
                            interactor.loginUser(value.getEmail(), value.getPassword())
                                    .ambWith(networkThrottler.toFlowable(BackpressureStrategy.LATEST)
                                            .buffer(1)
                                            .flatMapCompletable(booleans -> interactor.loginUser(value.getEmail(), value.getPassword()))
                                    )
                                    .retryWhen(RxUtils.getLimitedRetryStrategy(3))
                                    .doOnError(this::checkNoConnectivity)
                                    .compose(RxUtils.applyCompletableSchedulersIO())
                                    .subscribe(
                                            () -> {
                                                appEventService.push(UserAuthenticatedAppEvent.loginWithEmail());
                                                modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                                                        .setState(ProvisioningViewModel.ViewState.FINALIZE).setLocked(false).build());
                                            }, this::processError
                                    )
                    );
        } else if (modelSource.getValue().isLocked()) {
            hitPingNetwork();
        }
    }

    // Mirrors hitLogin for registration, with the request parameters built from the snapshot taken
    // before locking. Here doOnError precedes retryWhen, so each failed attempt with a
    // connectivity error can switch the screen to NO_CONNECTIVITY.
    public void hitRegister() {
        if (haveValidRegisterValues() && getCompositeDisposable() != null) {
            final ProvisioningViewModel value = modelSource.getValue();
            modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                    .setLocked(true).build());
            getCompositeDisposable()
                    .add(interactor.registerUser(ProvisioningViewModel.getRegisterNewUserParam(value))
                                    .ambWith(
                                            networkThrottler.toFlowable(BackpressureStrategy.LATEST)
                                                    .buffer(1)
                                                    .flatMapCompletable(booleans -> interactor.registerUser(ProvisioningViewModel.getRegisterNewUserParam(value)))
                                    )
                                    .doOnError(this::checkNoConnectivity)
                                    .retryWhen(RxUtils.getLimitedRetryStrategy(3))
                                    .compose(RxUtils.applyCompletableSchedulersIO())
                                    .subscribe(
                                            () -> {
                                                appEventService.push(UserAuthenticatedAppEvent.registerWithEmail());
                                                modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                                                        .setState(ProvisioningViewModel.ViewState.FINALIZE).setLocked(false).build());
                                            }, this::processError
                                    )
                    );
        } else if (modelSource.getValue().isLocked()) {
            hitPingNetwork();
        }
    }

    // Returns false with no side effects when no store is current, or when the chosen store has
    // the current id and country code. Otherwise the country-selected event is pushed at once and
    // the model takes the new country. The store switch itself happens only when the returned
    // Single is subscribed.
    public Single<Boolean> hitLanguage(@NotNull Store store) {
        Store currentStore = appConfigurationService.getCurrentStore();
        if (currentStore == null) {
            return Single.just(false);
        } else {
            boolean equals = store.getId() == currentStore.getId()
                    && store.getCountryCode().equals(currentStore.getCountryCode());
            if (!equals) {
                appEventService.push(new CountrySelectedAppEvent(
                        String.valueOf(currentStore.getId()),
                        String.valueOf(store.getId()))
                );
                final Country country = getCountryFromStore(store);
                // With a live view the model is locked and setStore races ping-triggered calls,
                // retried through RxUtils.getUnlimitedRetryStrategy(). The configuration is then
                // initialised again, and on completion the screen returns, unlocked, to the state
                // getState derives. Errors after that go through processError and still reach the
                // subscriber.
                if (getCompositeDisposable() != null) {
                    modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue()).setCountry(country).setLocked(true).build());
                    return interactor.setStore(store)
                            .ambWith(networkThrottler.toFlowable(BackpressureStrategy.LATEST)
                                    .buffer(1)
                                    .flatMapCompletable(booleans -> interactor.setStore(store))
                            )
                            .doOnError(this::checkNoConnectivity)
                            .retryWhen(RxUtils.getUnlimitedRetryStrategy())
                            .andThen(appConfigurationService.init())
                            .compose(RxUtils.applyCompletableSchedulersIO())
                            .doOnError(this::processError)
                            .doOnComplete(
                                    () ->
                                            modelSource.onNext(
                                                    new ProvisioningViewModel.Builder(modelSource.getValue())
                                                            .setState(getState())
                                                            .setLocked(false)
                                                            .build()
                                            )
                            )
                            .toSingle(() -> true);
                } else {
                    // Without a live view only the country changes and true is returned; no store
                    // request is made.
                    modelSource.onNext(
                            new ProvisioningViewModel.Builder(modelSource.getValue()).setCountry(country).build()
                    );
                    return Single.just(true);
                }
            } else {
                return Single.just(false);
            }
        }
    }

    // Adopts the current default locale, which makes isReloadLocale false, then derives the screen
    // again through getState so the flow leaves RELOAD_LOCALE.
    void hitReloadingLocale() {
        locale = LocaleUtils.getDefaultLocale();
        modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue()).setState(getState()).build());
    }

    // Sets any state directly, with no validation or lock check.
    public void hitTab(@NonNull ProvisioningViewModel.ViewState state) {
        modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue()).setState(state).build());
    }

    // Ignores a null event and does nothing while appEventService is not yet injected.
    void trackEvent(AppEvent appEvent) {
        if (appEventService != null && appEvent != null) {
            appEventService.push(appEvent);
        }
    }

    public void hitStartForgotPassword() {
        modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                .setState(ProvisioningViewModel.ViewState.FORGOT_PASSWORD).build());
    }

    // Needs an existing session, a valid email and a live view. The first request uses the email
    // read at the press, while a ping-triggered request reads the email current at the ping. The
    // ping branch turns the first such result into a Single through firstOrError.
    public void hitForgotPassword() {
        if (repository.haveSession() && haveForgotPasswordValues() && getCompositeDisposable() != null) {
            modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue()).setLocked(true).build());
            getCompositeDisposable().add(
                    repository.forgotPassword(modelSource.getValue().getEmail())
                            .ambWith(
                                    networkThrottler.toFlowable(BackpressureStrategy.LATEST)
                                            .buffer(1)
                                            .flatMap(booleans -> repository.forgotPassword(modelSource.getValue().getEmail()).toFlowable())
                                            .firstOrError()
                            )
                            .doOnError(this::checkNoConnectivity)
                            .retryWhen(RxUtils.getUnlimitedRetryStrategy())
                            .compose(RxUtils.applySingleSchedulersIO())
                            .subscribe(
                                    this::processForgotPasswordResult,
                                    this::processError
                            )
            );
        }
    }

    // Unlocks and shows any non-empty server message through showError. It then calls hitBack,
    // which from the forgot-password screen lands on LOGIN_REGISTER (FINALIZE for a caller) and
    // also pushes the back-button event.
    private void processForgotPasswordResult(ResetPasswordResult resetPasswordResult) {
        modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue()).setLocked(false).build());
        if (getView() != null && !TextUtils.isEmpty(resetPasswordResult.getMessage())) {
            getView().showError(resetPasswordResult.getMessage());
        }
        hitBack();
    }

    // The text field callbacks store raw input only. Their error fields stay as they are until the
    // next validation run.
    public void hitEmail(String s) {
        modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue()).setEmail(s).build());
    }

    public void hitPass(String s) {
        modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue()).setPassword(s).build());
    }

    public void hitFirstName(String s) {
        modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue()).setFirstName(s).build());
    }

    public void hitLastName(String s) {
        modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue()).setLastName(s).build());
    }

    // When leaving NO_CONNECTIVITY, the view's functional state is preferred, getState is the
    // fallback, and the lock is cleared. The ping is sent whatever the state, so any pending
    // request starts a fresh call.
    void hitNetworkAccessible() {
        if (modelSource.getValue().getState() == ProvisioningViewModel.ViewState.NO_CONNECTIVITY) {
            ProvisioningViewModel.ViewState viewState;
            if (getView() != null && getView().getFunctionalState() != null) {
                viewState = getView().getFunctionalState();
            } else {
                viewState = getState();
            }
            modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue())
                    .setState(viewState).setLocked(false).build());
        }
        hitPingNetwork();
    }

    // Every branch clears the lock. The checks run in order. A connectivity error switches to
    // NO_CONNECTIVITY. An HttpException shows the parsed server message, or nothing if parsing
    // yields null. Anything else shows the generic network failure text. Both messages appear only
    // while a view is live.
    private void processError(Throwable throwable) {
        if (RetrofitUtils.isConnectivityError(throwable)) {
            modelSource.onNext(
                    new ProvisioningViewModel.Builder(modelSource.getValue())
                            .setLocked(false)
                            .setState(ProvisioningViewModel.ViewState.NO_CONNECTIVITY)
                            .build()
            );
        } else if (throwable instanceof HttpException) {
            // serverError
            modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue()).setLocked(false).build());
            ServerError serverError = RetrofitUtils.parseHttpException(throwable);
            if (getView() != null && serverError != null) {
                getView().showError(serverError.getErrorMessage());
            }
        } else {
            modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue()).setLocked(false).build());
            if (getView() != null) {
                getView().showError(getView().getError(BaseProvisioningFragmentView.ERROR.NETWORK_FAILURE));
            }
        }
        Timber.d(throwable);
    }

    // Both branches lock the screen and need a live view. With a session, the flow goes straight
    // to checkNewConfig. Without one, it creates an anonymous session and on success calls itself
    // again. If a session is present by then, the first branch runs; if haveSession is still
    // false, another anonymous request starts.
    public void hitNewSession() {
        if (repository.haveSession()) {
            if (getCompositeDisposable() != null) {
                modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue()).setLocked(true).build());
                checkNewConfig();
            }
        } else {
            if (getCompositeDisposable() != null) {
                modelSource.onNext(new ProvisioningViewModel.Builder(modelSource.getValue()).setLocked(true).build());
                getCompositeDisposable()
                        .add(interactor.goForAnonUser()
                                .ambWith(networkThrottler.toFlowable(BackpressureStrategy.LATEST)
                                        .buffer(1)
                                        .flatMapCompletable(booleans -> interactor.goForAnonUser())
                                )
                                .compose(RxUtils.applyCompletableSchedulersIO())
                                .doOnError(this::checkNoConnectivity)
                                .retryWhen(RxUtils.getUnlimitedRetryStrategy())
                                .compose(RxUtils.applyCompletableSchedulersIO())
                                .subscribe(
                                        this::hitNewSession,
                                        this::processError
                                )
                        );
            }
        }
    }

    // Switches to NO_CONNECTIVITY only for connectivity errors and only once, so retries do not
    // emit repeatedly. Unlike processError it leaves the lock set, so buttons stay blocked while
    // the chain keeps retrying.
    private void checkNoConnectivity(Throwable throwable) {
        if (RetrofitUtils.isConnectivityError(throwable)
                && modelSource.getValue().getState() != ProvisioningViewModel.ViewState.NO_CONNECTIVITY) {
            modelSource.onNext(
                    new ProvisioningViewModel.Builder(modelSource.getValue())
                            .setState(ProvisioningViewModel.ViewState.NO_CONNECTIVITY)
                            .build()
            );
        }
    }

    // When isFacebook holds, the flow goes to hitFacebook. Otherwise the app configuration is
    // initialised with no retry. A connectivity error then only switches to NO_CONNECTIVITY and
    // leaves the lock set, while other errors unlock through processError.
    private void checkNewConfig() {
        if (isFacebook()) {
            hitFacebook();
        } else {
            CompositeDisposable compositeDisposable = getCompositeDisposable();
            if (compositeDisposable != null) {
                compositeDisposable
                        .add(appConfigurationService.init()
                                .compose(RxUtils.applyCompletableSchedulersIO())
                                .subscribe(
                                        this::proceedNewConfiguration,
                                        e -> {
                                            if (RetrofitUtils.isConnectivityError(e)) {
                                                checkNoConnectivity(e);
                                            } else {
                                                processError(e);
                                            }
                                        }
                                ));
            }
        }
    }

    // Takes the store chosen by the fresh configuration as the model's country, reloads the gender
    // from the repository, unlocks, and moves to the derived state. With no current store only an
    // error is logged, and the model stays locked.
    private void proceedNewConfiguration() {
        final Store currentStore = appConfigurationService.getCurrentStore();
        if (currentStore != null) {
            final Country country = getCountryFromStore(currentStore);
            modelSource.onNext(
                    new ProvisioningViewModel.Builder(modelSource.getValue())
                            .setLocked(false)
                            .setState(getState())
                            .setGender(repository.getGender())
                            .setCountry(country)
                            .build()
            );
            appEventService.push(new StoreChangeAppEvent(String.valueOf(currentStore.getId())));
        } else {
            Timber.e("Current store is undefined");
        }
    }

    // Picks the screen from repository flags and the current state; the first match wins. Example:
    // a session exists, the locale is unchanged, gender is MALE, and the user is not new, not
    // skipping, and has no registration type. Then isFinalize is false, so isOnboarding is true
    // and the result is LANGUAGE_ONBOARDING. Example: with a registration type set on the legal
    // page instead, isFinalize is true. The login, register, forgot-password and Facebook checks
    // all fail, and LEGAL_PAGE is returned.
    @NonNull
    private ProvisioningViewModel.ViewState getState() {
        if (isSplashScreen() || isFacebook()) {
            return ProvisioningViewModel.ViewState.SPLASH_SCREEN;
        } else if (isReloadLocale()) {
            return ProvisioningViewModel.ViewState.RELOAD_LOCALE;
        } else if (isGenderSelection()) {
            return ProvisioningViewModel.ViewState.GENDER_SELECTION;
        } else if (isOnboarding()) {
            return ProvisioningViewModel.ViewState.LANGUAGE_ONBOARDING;
        } else if (isLoginRegister()) {
            return ProvisioningViewModel.ViewState.LOGIN_REGISTER;
        } else if (isRegisterLogin()) {
            return ProvisioningViewModel.ViewState.REGISTER_LOGIN;
        } else if (isForgotPassword()) {
            return ProvisioningViewModel.ViewState.FORGOT_PASSWORD;
        } else if (isFacebookLogin()) {
            return ProvisioningViewModel.ViewState.FACEBOOK_LOGIN;
        } else if (isLegalPage()) {
            return ProvisioningViewModel.ViewState.LEGAL_PAGE;
        } else if (isFinalize()) {
            return ProvisioningViewModel.ViewState.FINALIZE;
        } else {
            return ProvisioningViewModel.ViewState.NO_CONNECTIVITY;
        }
    }

    // True when no registration type is stored, the screen is still SPLASH_SCREEN and the SDK
    // holds an access token. checkNewConfig answers this case with hitFacebook.
    private boolean isFacebook() {
        return repository.getRegistrationType() == null
                &&
                modelSource.getValue().getState() == ProvisioningViewModel.ViewState.SPLASH_SCREEN
                && AccessToken.getCurrentAccessToken() != null;
    }

    // No session means the splash screen, ahead of every other state.
    private boolean isSplashScreen() {
        return !repository.haveSession();
    }

    // Never true without a session. If setView has not run, locale is null, so any non-null
    // default counts as a change.
    private boolean isReloadLocale() {
        return !isSplashScreen() && !Objects.equals(LocaleUtils.getDefaultLocale(), locale);
    }

    // True for a new user, and for anyone not yet finished, meaning neither skipping nor logged
    // in.
    private boolean isOnboarding() {
        return repository.isNewUser() || !isFinalize();
    }

    // Selection is shown while the repository gender is NETURAL, unless the user is skipping.
    private boolean isGenderSelection() {
        return !isSkipping() && repository.getGender() == Gender.NETURAL;
    }

    // Finished when the user has skipped or has any registration type stored.
    private boolean isFinalize() {
        return isSkipping() || isLoggedIn();
    }

    // True only when the user is not skipping, not logged in, and not already on the registration
    // form.
    private boolean isLoginRegister() {
        return !isSkipping() && !isLoggedIn() && !isRegisterLogin();
    }

    private boolean isLegalPage() {
        return modelSource.getValue().getState() == ProvisioningViewModel.ViewState.LEGAL_PAGE;
    }

    private boolean isRegisterLogin() {
        return modelSource.getValue().getState() == ProvisioningViewModel.ViewState.REGISTER_LOGIN;
    }

    private boolean isFacebookLogin() {
        return modelSource.getValue().getState() == ProvisioningViewModel.ViewState.FACEBOOK_LOGIN;
    }

    // Logged in means the repository holds a registration type of any kind.
    private boolean isLoggedIn() {
        return repository.getRegistrationType() != null;
    }

    // A caller never counts as skipping, so for a caller only isLoggedIn can make isFinalize true.
    private boolean isSkipping() {
        return !modelSource.getValue().isCaller() && repository.hasSkipped();
    }

    private boolean isForgotPassword() {
        return modelSource.getValue().getState() == ProvisioningViewModel.ViewState.FORGOT_PASSWORD;
    }

    // Returns false with no view, since the error texts come from it. Field errors are written
    // into the model one emission at a time. The local value is carried through each builder, so
    // no error set earlier in this method is lost.
    private boolean haveValidRegisterValues() {
        if (getView() == null) {
            return false;
        }
        // Login validation runs first so that email and password errors are shown even when a
        // name or gender check fails, and so that clearing a stale password error cannot wipe the
        // name-length error set on the password field below.
        boolean validLogin = haveValidLoginValues();
        boolean valid = true;
        // Read again after login validation, so the email and password errors it emitted are kept
        // in the copies below.
        ProvisioningViewModel value = modelSource.getValue();

        if (TextUtils.isEmpty(value.getFirstName())) {
            value = new ProvisioningViewModel.Builder(value)
                    .setFirstNameError(getView().getError(BaseProvisioningFragmentView.ERROR.EMPTY)).build();
            modelSource.onNext(value);
            valid = false;
        } else if (!TextUtils.isEmpty(value.getFirstNameError())) {
            value = new ProvisioningViewModel.Builder(value).setFirstNameError(null).build();
            modelSource.onNext(value);
        }

        if (TextUtils.isEmpty(value.getLastName())) {
            value = new ProvisioningViewModel.Builder(value)
                    .setLastNameError(getView().getError(BaseProvisioningFragmentView.ERROR.EMPTY)).build();
            modelSource.onNext(value);
            valid = false;
        } else if (!TextUtils.isEmpty(value.getLastNameError())) {
            value = new ProvisioningViewModel.Builder(value).setLastNameError(null).build();
            modelSource.onNext(value);
        }

        // The length rule applies only when both names are present, and its error goes on the
        // password field. Example: 15 + 15 = 30 characters exceeds 29 and fails; 12 + 17 = 29
        // passes.
        if (valid && value.getFirstName().length() + value.getLastName().length() > 29) {
            value = new ProvisioningViewModel.Builder(value)
                    .setPasswordError(getView().getError(BaseProvisioningFragmentView.ERROR.NAMES_LONG)).build();
            modelSource.onNext(value);
            valid = false;
        }
        if (valid && !TextUtils.isEmpty(value.getLastNameError())) {
            value = new ProvisioningViewModel.Builder(value).setLastNameError(null).build();
            modelSource.onNext(value);
        }
        if (valid && !TextUtils.isEmpty(value.getFirstNameError())) {
            value = new ProvisioningViewModel.Builder(value).setFirstNameError(null).build();
            modelSource.onNext(value);
        }

        // Any gender other than MALE or FEMALE, such as NETURAL, fails with a shown error message
        // rather than a field error.
        if (value.getGender() != Gender.MALE && value.getGender() != Gender.FEMALE) {
            valid = false;
            if (getView() != null) {
                getView().showError(getView().getError(BaseProvisioningFragmentView.ERROR.WRONG_GENDER));
            }
            modelSource.onNext(value);
        }

        return validLogin && valid;
    }

    private boolean haveValidLoginValues() {
        if (getView() == null) {
            return false;
        }
        boolean valid = true;
        ProvisioningViewModel value = modelSource.getValue();

        // Password rules: empty gives EMPTY, and fewer than 6 characters gives PASS_SHORT ("abc12"
        // fails, "abc123" passes). Otherwise a stale error is cleared.
        if (TextUtils.isEmpty(value.getPassword())) {
            ProvisioningViewModel model = new ProvisioningViewModel.Builder(value)
                    .setPasswordError(getView().getError(BaseProvisioningFragmentView.ERROR.EMPTY)).build();
            modelSource.onNext(model);
            valid = false;
        } else if (value.getPassword().length() < 6) {
            ProvisioningViewModel model = new ProvisioningViewModel.Builder(value)
                    .setPasswordError(getView().getError(BaseProvisioningFragmentView.ERROR.PASS_SHORT)).build();
            modelSource.onNext(model);
            valid = false;
        } else if (!TextUtils.isEmpty(value.getPasswordError())) {
            ProvisioningViewModel model = new ProvisioningViewModel.Builder(value).setPasswordError(null).build();
            modelSource.onNext(model);
        }
        // haveForgotPasswordValues is evaluated first, so email errors show even when the password
        // failed. It reads the model afresh, which keeps the password error just emitted. The
        // result also needs an unlocked model and a country matching the current store.
        return haveForgotPasswordValues() && valid && isCountryStoreRelevant();
    }

    // Email check shared by login, registration and password reset. Android's
    // Patterns.EMAIL_ADDRESS decides whether the format is valid.
    private boolean haveForgotPasswordValues() {
        if (getView() == null) {
            return false;
        }
        boolean valid = true;
        ProvisioningViewModel value = modelSource.getValue();

        if (TextUtils.isEmpty(value.getEmail())) {
            value = new ProvisioningViewModel.Builder(value)
                    .setEmailError(getView().getError(BaseProvisioningFragmentView.ERROR.EMPTY)).build();
            modelSource.onNext(value);
            valid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(value.getEmail()).matches()) {
            value = new ProvisioningViewModel.Builder(value)
                    .setEmailError(getView().getError(BaseProvisioningFragmentView.ERROR.WRONG_EMAIL)).build();
            modelSource.onNext(value);
            valid = false;
        } else if (!TextUtils.isEmpty(value.getEmailError())) {
            value = new ProvisioningViewModel.Builder(value).setEmailError(null).build();
            modelSource.onNext(value);
        }
        // A locked model fails even with a valid email; this is how repeat presses during a
        // request reach the ping branches.
        return valid && !value.isLocked();
    }

    // Gate for most actions: the model must be unlocked, and its country must match the current
    // store.
    private boolean isCountryStoreRelevant() {
        final ProvisioningViewModel value = modelSource.getValue();
        return !value.isLocked() && isSameStore(value);
    }

    // Matches on both country code and store id, comparing the id as text through null-safe
    // TextUtils.equals. Example: current store 12 with code "FR" matches a country with storeId
    // "12" and code "FR", but not one with storeId "012".
    private boolean isSameStore(ProvisioningViewModel value) {
        return value.getCountry() != null
                && appConfigurationService.getCurrentStore() != null
                && TextUtils.equals(appConfigurationService.getCurrentStore().getCountryCode(), value.getCountry().getCountryCode())
                && TextUtils.equals(String.valueOf(appConfigurationService.getCurrentStore().getId()), value.getCountry().getStoreId());
    }

    // Applies only to a caller whose model has no country yet and no pending request; it fills
    // country and gender from the current store and the repository. Nothing happens without a
    // current store. If the rebuilt model fails isSameStore while a login or registration form is
    // showing, only the state changes, to LANGUAGE_ONBOARDING, and the country stays unset.
    void rereadMissingParametersFromRepo() {
        final ProvisioningViewModel value = modelSource.getValue();
        if (isCaller() && value.getCountry() == null && !value.isLocked()) {
            final Store currentStore = appConfigurationService.getCurrentStore();
            if (currentStore == null) {
                return;
            }
            final Country country = getCountryFromStore(currentStore);
            final ProvisioningViewModel model = new ProvisioningViewModel.Builder(value)
                    .setCountry(country).setGender(repository.getGender()).build();
            if (!isSameStore(model) && ((model.getState() == ProvisioningViewModel.ViewState.LOGIN_REGISTER ||
                    model.getState() == ProvisioningViewModel.ViewState.REGISTER_LOGIN))) {
                modelSource.onNext(new ProvisioningViewModel.Builder(value)
                        .setState(ProvisioningViewModel.ViewState.LANGUAGE_ONBOARDING).build());
            } else {
                modelSource.onNext(model);
            }
        }

    }

    // Configured stores, scanned by isCountryReadyToStore.
    public List<Store> getCountries() {
        return appConfigurationService.getStoreList();
    }

    public List<String> getCountryNames() {
        return appConfigurationService.getStoreListNames();
    }

    boolean isCaller() {
        return modelSource.getValue().isCaller();
    }

    public boolean isLocked() {
        return modelSource.getValue().isLocked();
    }

    // Builds the model's Country from a store, carrying the numeric id as text so isSameStore and
    // isCountryReadyToStore can compare it with String.valueOf(store.getId()).
    @NonNull
    private Country getCountryFromStore(Store store) {
        return new Country.Builder().setLabel(store.getName())
                .setStoreId(String.valueOf(store.getId()))
                .setCountryCode(store.getCountryCode())
                .setLocale(store.getLocale())
                .build();
    }
}
