/*
 * Wraps ProvisioningService and keeps account state in PreferencesProvider. Successful anonymous,
 * login, Facebook and registration calls write the token, registration type and customer fields to
 * preferences as side effects. A one-shot AsyncSubject lets callers wait for the user token: it is
 * completed from preferences or from the first anonymous session, and getUserTokenAsync answers
 * from it. The remaining getters and setters read and write string flags in preferences directly.
 */
package com.dranelor.app.feature.provisioning.data.repository;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dranelor.app.common.RegistrationType;
import com.dranelor.app.feature.provisioning.data.model.AnonUserParam;
import com.dranelor.app.feature.provisioning.data.model.FacebookLoginParam;
import com.dranelor.app.feature.provisioning.data.model.RegisterNewUserParam;
import com.dranelor.app.feature.provisioning.data.model.ResetPasswordParam;
import com.dranelor.app.feature.provisioning.data.model.UserLoginParam;
import com.dranelor.app.feature.provisioning.data.network.ProvisioningService;
import com.dranelor.app.feature.provisioning.domain.repository.ProvisioningRepository;
import com.dranelor.app.gson.GsonInitializer;
import com.dranelor.app.model.common.CustomerData;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.model.provisioning.AnonUser;
import com.dranelor.app.model.provisioning.UserSession;
import com.dranelor.app.model.user.ResetPasswordResult;
import com.dranelor.app.prefs.PreferencesProvider;
import com.dranelor.app.utils.RxUtils;
import com.dranelor.app.utils.model.GenderUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.subjects.AsyncSubject;

import java.util.Locale;

public class ProvisioningRepositoryImpl implements ProvisioningRepository {

    private final ProvisioningService service;
    private PreferencesProvider preferencesProvider;
    /**
     * An AsyncSubject emits only after it completes, and then only its last value, so it acts as a
     * latch for the first known token; later tokens never replace it.
     */
    private AsyncSubject<String> userTokenAsync = AsyncSubject.create();

    public ProvisioningRepositoryImpl(ProvisioningService service,
                                      PreferencesProvider preferencesProvider) {
        this.service = service;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Locale.toString gives values such as "en_US". Only this call composes the IO schedulers; the
     * login and register methods return the service Single unchanged.
     */
    @Override
    public Single<AnonUser> anonUser(String instanceToken) {
        String currentDeviceLocale = Locale.getDefault().toString();
        AnonUserParam anonUserParam = new AnonUserParam(instanceToken, currentDeviceLocale);
        return service.anonUser(anonUserParam)
                .compose(RxUtils.applySingleSchedulersIO())
                .doOnSuccess(this::storeSession);
    }

    /**
     * The token is saved before the subject is completed, so a caller woken by completion that
     * then reads getUserToken finds it already stored.
     */
    private void storeSession(AnonUser anonUser) {
        preferencesProvider.putString("key_user_token", anonUser.getUserToken());
        completeUserToken(anonUser.getUserToken());
    }

    @Override
    public Single<UserSession> loginUser(String email, String password) {
        UserLoginParam userLoginParam = new UserLoginParam(email, password);
        return service.loginUser(userLoginParam)
                .doOnSuccess(userSession -> storeSession(userSession, RegistrationType.EMAIL.name()));
    }

    @Override
    public Single<UserSession> fbLoginUser(String accessToken, String userId) {
        FacebookLoginParam facebookLoginParam = new FacebookLoginParam(accessToken, userId);
        return service.fbLoginUser(facebookLoginParam)
                .doOnSuccess(userSession -> storeSession(userSession, RegistrationType.FACEBOOK.name()));
    }

    @Override
    public Single<UserSession> registerUser(RegisterNewUserParam registerNewUserParam) {
        return service.registerUser(registerNewUserParam)
                .doOnSuccess(userSession -> storeSession(userSession, RegistrationType.EMAIL.name()));
    }

    /**
     * The registration type is always written. The customer fields are written only when the
     * session carries customer data; otherwise the old values stay. Gender is stored as its Gson
     * JSON form.
     */
    private void storeSession(UserSession userSession, String registrationName) {
        preferencesProvider.putString("key_registration_type", registrationName);
        CustomerData customerData = userSession.getCustomerData();
        if (customerData != null) {
            preferencesProvider.putString("key_user_id",
                    customerData.getId());
            preferencesProvider.putString("key_customer_data",
                    getGson().toJson(customerData));
            preferencesProvider.putString("key_gender",
                    getGson().toJson(customerData.getGender()));
            preferencesProvider.putString("key_email",
                    customerData.getEmail());
        }
    }

    private Gson getGson() {
        return GsonInitializer.getInstance();
    }

    @Override
    public Completable logoutUser() {
        // The registration type and user id are removed. The user token stays in preferences.
        return service.logoutUser()
                .doOnSuccess(s -> {
                    preferencesProvider.remove("key_registration_type");
                    preferencesProvider.remove("key_user_id");
                })
                .ignoreElement();
    }

    @Override
    public Single<ResetPasswordResult> forgotPassword(String email) {
        ResetPasswordParam resetPasswordParam = new ResetPasswordParam(email);
        return service.forgotPassword(resetPasswordParam);
    }

    @Override
    public RegistrationType getRegistrationType() {
        // Returns null when nothing is stored. Stored values come from RegistrationType.name(), so
        // valueOf maps them back; any other string would make valueOf throw
        // IllegalArgumentException.
        String registrationTypeValue = preferencesProvider.getString("key_registration_type");
        return TextUtils.isEmpty(registrationTypeValue)
                ? null
                : RegistrationType.valueOf(registrationTypeValue);
    }

    @Override
    public String getUserToken() {
        return preferencesProvider.getString("key_user_token");
    }

    /**
     * Three cases: the subject already holds a token; preferences hold one, which also completes
     * the subject; or neither, in which case the returned Single waits. delaySubscription defers
     * the subscription until the subject completes, and firstOrError then emits that token.
     */
    @Override
    public Single<String> getUserTokenAsync() {
        if (userTokenAsync.getValue() != null) {
            return Single.just(userTokenAsync.getValue());
        }
        String userToken = getUserToken();
        if (!TextUtils.isEmpty(userToken)) {
            completeUserToken(userToken);
            return Single.just(userToken);
        } else {
            return userTokenAsync
                    .firstOrError()
                    .delaySubscription(userTokenAsync);
        }
    }

    /**
     * Null or empty tokens are ignored, and once completed the subject is left as is, so the first
     * non-empty token wins for the life of this instance.
     */
    private void completeUserToken(String token) {
        if (!TextUtils.isEmpty(token) && !userTokenAsync.hasComplete()) {
            userTokenAsync.onNext(token);
            userTokenAsync.onComplete();
        }
    }

    @Override
    public boolean haveSession() {
        // This counts any stored token, the anonymous one included, unlike isLoggedIn, which needs
        // a stored user id.
        return !TextUtils.isEmpty(getUserToken());
    }

    @Override
    public boolean isNewUser() {
        // Flags are stored as the string "1"; a missing key or any other value reads as false.
        return "1".equals(preferencesProvider.getString("key_new_user"));
    }

    @Override
    public void setNewUser() {
        preferencesProvider.putString("key_new_user", "1");
    }

    @Override
    public void deleteNewUser() {
        preferencesProvider.remove("key_new_user");
    }

    @Override
    public Gender getGender() {
        return GenderUtils.getDefaultGender();
    }

    @Override
    public void setGender(Gender gender) {
        // A null gender is dropped, so the earlier choice stays.
        if (gender != null) {
            GenderUtils.storeChoice(gender);
        }
    }

    @Override
    public boolean hasSkipped() {
        return "1".equals(preferencesProvider.getString("key_user_skipped_auth"));
    }

    @Override
    public void setSkipped() {
        preferencesProvider.putString("key_user_skipped_auth", "1");
    }

    @Override
    public boolean isLoggedIn() {
        // The "" default makes a missing key read as not logged in.
        return !TextUtils.isEmpty(preferencesProvider.getString("key_user_id", ""));
    }
}
