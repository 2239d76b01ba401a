package com.dranelor.app.net.interceptor;

import com.dranelor.app.configuration.domain.AppConfigurationRepository;
import com.dranelor.app.configuration.domain.model.Store;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Identifies the app to the v1 API the way the v5 calls do: the app_token parameter, and the
 * current store's store_id once one is chosen.
 */
public class AuthInterceptor implements Interceptor {

    private final AppConfigurationRepository repository;

    public AuthInterceptor(AppConfigurationRepository repository) {
        this.repository = repository;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl.Builder url = chain.request().url().newBuilder()
                .setQueryParameter("app_token", QueryParamsInterceptor.APP_TOKEN);
        Store store = repository.getCurrentStore();
        if (store != null) {
            url.setQueryParameter("store_id", String.valueOf(store.getId()));
        }
        return chain.proceed(chain.request().newBuilder().url(url.build()).build());
    }
}
