/*
 * Provides Dagger with two application-scoped pairs of OkHttp client and Retrofit, told apart by
 * the names "current" and "new". Both clients start from the same timeout-configured builder and
 * add a user-agent interceptor first. The "current" client then adds query parameters taken from
 * preferences, and the "new" client adds authentication backed by the configuration repository.
 * Each client may end with a Chuck interceptor. Each Retrofit takes the client of the same name
 * and the same Gson converter and RxJava2 call adapter, and they differ only in base URL.
 */
package com.dranelor.app.di;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dranelor.app.Config;
import com.dranelor.app.common.Constants;
import com.dranelor.app.configuration.domain.AppConfigurationRepository;
import com.dranelor.app.di.qualifiers.ApplicationScope;
import com.dranelor.app.gson.GsonInitializer;
import com.dranelor.app.net.ApiHosts;
import com.dranelor.app.net.interceptor.AuthInterceptor;
import com.dranelor.app.net.interceptor.QueryParamsInterceptor;
import com.dranelor.app.net.interceptor.UserAgentInterceptor;
import com.dranelor.app.prefs.PreferencesProvider;
import com.readystatesoftware.chuck.ChuckInterceptor;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class NetworkModule {

    /**
     * A new builder is made on each call, so the two clients never share interceptor lists. All
     * three timeouts are given in seconds.
     */
    protected OkHttpClient.Builder getOkHttpBuilder(@NonNull Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(Constants.NETWORK_CONNECT_TIME, TimeUnit.SECONDS)
                .writeTimeout(Constants.NETWORK_WRITE_TIME, TimeUnit.SECONDS)
                .readTimeout(Constants.NETWORK_READ_TIME, TimeUnit.SECONDS);
        return builder;
    }

    @ApplicationScope
    @Provides
    @Named("current")
    public OkHttpClient proviceOkHttpClient(Context context, PreferencesProvider preferencesProvider) {
        OkHttpClient.Builder builder = getOkHttpBuilder(context);
        // OkHttp runs application interceptors in the order they were added, so later interceptors
        // see the headers and parameters set here.
        builder.addInterceptor(new UserAgentInterceptor());
        builder.addInterceptor(new QueryParamsInterceptor(preferencesProvider));
        addLoggers(builder, context);
        return builder.build();
    }

    @ApplicationScope
    @Provides
    @Named("current")
    public Retrofit provideRetrofit(@Named("current") OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(ApiHosts.v5())
                .addConverterFactory(GsonConverterFactory.create(GsonInitializer.getInstance()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    @ApplicationScope
    @Provides
    @Named("new")
    public OkHttpClient proviceOkHttpClientNew(Context context, AppConfigurationRepository repository) {
        OkHttpClient.Builder builder = getOkHttpBuilder(context);
        builder.addInterceptor(new UserAgentInterceptor());
        // The auth interceptor takes the place of the query-parameter interceptor that the
        // "current" client uses.
        builder.addInterceptor(new AuthInterceptor(repository));
        addLoggers(builder, context);
        return builder.build();
    }

    @ApplicationScope
    @Provides
    @Named("new")
    public Retrofit provideRetrofitNew(@Named("new") OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(ApiHosts.v1())
                .addConverterFactory(GsonConverterFactory.create(GsonInitializer.getInstance()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    private void addLoggers(@NonNull OkHttpClient.Builder builder, Context context) {
        // When the flag is false, the builder is left unchanged. It is called last so that Chuck
        // records requests after the other interceptors have changed them.
        if (Config.USE_CHUCK) {
            builder.addInterceptor(new ChuckInterceptor(context));
        }
    }
}
