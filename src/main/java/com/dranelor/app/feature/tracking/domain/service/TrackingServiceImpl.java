/*
 * Turns tracking events into request objects and posts them through the Retrofit backend
 * interface. Each Single response goes through one shared converter, so a response whose result
 * flag is false arrives as an error carrying the server's message. Login is skipped, completing at
 * once, unless a stored user token and a current store id both exist. Requests are built when a
 * method is called, not when the returned Completable is subscribed, so the session check and the
 * login field values reflect call time.
 */
package com.dranelor.app.feature.tracking.domain.service;

import android.text.TextUtils;

import com.dranelor.app.feature.tracking.network.TrackingBackendService;
import com.dranelor.app.feature.tracking.network.dto.CategoryOpenRequest;
import com.dranelor.app.feature.tracking.network.dto.LoginRequest;
import com.dranelor.app.feature.tracking.network.dto.LogoutRequest;
import com.dranelor.app.feature.tracking.network.dto.MessageOpenRequest;
import com.dranelor.app.feature.tracking.network.dto.ProductOpenRequest;
import com.dranelor.app.feature.tracking.network.dto.Response;
import com.dranelor.app.prefs.PreferencesProvider;
import com.dranelor.app.utils.Format;
import com.dranelor.app.utils.localization.LocaleUtils;
import com.pushwoosh.Pushwoosh;

import io.reactivex.Completable;

import javax.inject.Inject;

public class TrackingServiceImpl implements TrackingService {

    private final TrackingBackendService backendService;
    private final PreferencesProvider preferencesProvider;

    @Inject
    public TrackingServiceImpl(TrackingBackendService backendService,
                               PreferencesProvider preferencesProvider) {
        this.backendService = backendService;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * True only when both the stored "key_user_token" preference and the current store id are
     * non-empty; null counts as empty.
     */
    private boolean haveDranelorSession() {
        String userToken = preferencesProvider.getString("key_user_token");
        String storeId = LocaleUtils.getCurrentStoreId();

        return !TextUtils.isEmpty(userToken) && !TextUtils.isEmpty(storeId);
    }

    @Override
    public Completable categoryOpen(String hardwareId, String categoryId, String userToken) {
        // Unlike login, the user token comes from the caller and passes through
        // Format.normalizeStr before going into the request.
        CategoryOpenRequest request = new CategoryOpenRequest(
                hardwareId, categoryId, Format.normalizeStr(userToken)
        );

        return backendService.category(request)
                .flatMapCompletable(this::completableFromResponse);
    }

    @Override
    public Completable productOpen(String hardwareId, String productId, String userToken) {
        ProductOpenRequest request = new ProductOpenRequest(
                hardwareId, productId, Format.normalizeStr(userToken)
        );

        return backendService.product(request)
                .flatMapCompletable(this::completableFromResponse);
    }

    @Override
    public Completable notificationOpen(String hardwareId, String sid) {
        MessageOpenRequest request = new MessageOpenRequest(hardwareId, sid);

        return backendService.messageOpen(request)
                .flatMapCompletable(this::completableFromResponse);
    }

    @Override
    public Completable login(String hardwareId) {
        // Without a session no request is sent, and subscribers see plain completion rather than
        // an error.
        if (!haveDranelorSession()) {
            return Completable.complete();
        }

        LoginRequest request = createLoginRequest(hardwareId);

        return backendService.login(request)
                .flatMapCompletable(this::completableFromResponse);
    }

    @Override
    public Completable logout(String hardwareId) {
        LogoutRequest request = new LogoutRequest(hardwareId);

        return backendService.logout(request)
                .flatMapCompletable(this::completableFromResponse);
    }

    /**
     * Every call uses this converter, and it reads only the result flag and the error message; the
     * error code is never used.
     */
    private Completable completableFromResponse(Response response) {
        if (response.getResult()) {
            return Completable.complete();
        }
        return Completable.error(new Throwable(response.getErrorMessage()));
    }

    private LoginRequest createLoginRequest(String hardwareId) {
        // The language is the default locale's language code in lowercase, and the push token
        // comes from Pushwoosh. The builder sets only these three values; the remaining fields
        // come from LoginRequest's own field defaults.
        String language = LocaleUtils.getDefaultLocale().getLanguage().toLowerCase();
        String pushToken = Pushwoosh.getInstance().getPushToken();

        return new LoginRequest.Builder()
                .setHardwareId(hardwareId)
                .setLanguage(language)
                .setPushToken(pushToken)
                .build();

    }
}
