package com.dranelor.app.net.interceptor;

import com.dranelor.app.prefs.PreferencesProvider;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the query parameters the legacy requests wrote by hand: app_token and the current store's
 * store_id on every call, and the session's user_token on calls that carry the "@:auth" marker
 * header, which is removed here.
 */
public class QueryParamsInterceptor implements Interceptor {

    /**
     * Retrofit reads @Headers("@:auth") as a header named "@" with the value "auth".
     */
    private static final String MARKER_HEADER = "@";
    private static final String MARKER_AUTH = "auth";
    static final String APP_TOKEN = "APP_TOKEN_PLACEHOLDER";
    /**
     * The keys under which provisioning saves the session token and
     * FileAppConfigurationRepository the current store's id.
     */
    private static final String KEY_USER_TOKEN = "key_user_token";
    private static final String KEY_STORE_ID = "CURRENT_STORE_ID_KEY";

    private final PreferencesProvider preferencesProvider;

    public QueryParamsInterceptor(PreferencesProvider preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        HttpUrl.Builder url = original.url().newBuilder().setQueryParameter("app_token", APP_TOKEN);
        int storeId = preferencesProvider.getInt(KEY_STORE_ID, -1);
        if (storeId != -1) {
            url.setQueryParameter("store_id", String.valueOf(storeId));
        }

        Request.Builder request = original.newBuilder();
        if (MARKER_AUTH.equals(original.header(MARKER_HEADER))) {
            request.removeHeader(MARKER_HEADER);
            String userToken = preferencesProvider.getString(KEY_USER_TOKEN);
            if (userToken != null) {
                url.setQueryParameter("user_token", userToken);
            }
        }
        return chain.proceed(request.url(url.build()).build());
    }
}
