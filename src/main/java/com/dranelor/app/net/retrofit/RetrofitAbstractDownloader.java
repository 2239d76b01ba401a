/*
 * Runs one Retrofit request synchronously and routes its outcome to a ResultListener. The
 * constructor turns the request interface class into a service instance through the nested
 * factory. That factory builds a Retrofit client from a static OkHttpClient builder shared by
 * every downloader, which holds the timeouts, optional Chuck logging and a header interceptor.
 * Subclasses supply createRequest, which receives that service instance, and processResponse,
 * which receives the parsed body. The call in flight is kept in a field guarded by LOCK, so stop()
 * on another thread can cancel it and report onInterrupted while startDownloadRequest blocks.
 */
package com.dranelor.app.net.retrofit;

import android.util.Log;

import com.dranelor.app.Config;
import com.dranelor.app.DranelorApp;
import com.dranelor.app.common.Constants;
import com.dranelor.app.gson.GsonInitializer;
import com.dranelor.app.model.RequestResult;
import com.dranelor.app.net.ApiHosts;
import com.dranelor.app.utils.Misc;
import com.dranelor.app.utils.StringUtils;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * Base implementation to perform RetrofitApi requests and deliver results to a {@link ResultListener}.
 */
abstract class RetrofitAbstractDownloader<T extends RequestResult>  {
    /**
     * Receives every outcome. It is protected so subclasses can reach it from processResponse.
     */
    protected ResultListener<T> resultListener;

    /**
     * Set by startDownloadRequest and cleared under LOCK after execution, after a failure or by
     * stop.
     */
    private Call<T> call;

    private final Object LOCK = new Object();
    private final Class<?> requestFactoryClazz;
    private final Object requestFactory;

    /**
     * Static, so all downloaders share the timeouts (in seconds) and the interceptors added once
     * by initInterceptors.
     */
    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    static {
        clientBuilder
                .connectTimeout(Constants.NETWORK_CONNECT_TIME, TimeUnit.SECONDS)
                .writeTimeout(Constants.NETWORK_WRITE_TIME, TimeUnit.SECONDS)
                .readTimeout(Constants.NETWORK_READ_TIME, TimeUnit.SECONDS).build();
    }

    /**
     * Provides default constructor for implementations.
     */
    RetrofitAbstractDownloader(Class<?> requestFactory, ResultListener<T> resultListener) {
        Misc.checkNotNull(requestFactory, resultListener);
        this.requestFactoryClazz = requestFactory;
        this.resultListener = resultListener;
        // Created once per downloader and reused by every startDownloadRequest on it.
        this.requestFactory = AbstractFactory.createRequestFactory(requestFactory);
    }

    /**
     * Process request related with this downloader.
     *
     * @param factory factory instance which can be used to generate request.
     * @return created call to execute
     */
    protected abstract Call<T> createRequest(Object factory);

    /**
     * Process response that was retrieved from server.
     *
     * @param responseBody body of response
     */
    protected abstract void processResponse(T responseBody);

    /**
     * Stop currently running request. Please note that there is no guarantee about what
     * status request will have when its canceled.
     */
    protected void stop() {
        // Nothing has started yet, so it returns without notifying the listener.
        if (call == null || !call.isExecuted()) {
            return;
        }

        try {
            synchronized (LOCK) {
                requestFactoryClazz.getMethod("cancel").invoke(call);
                call = null;
            }
            resultListener.onInterrupted();
        } catch (NoSuchMethodException e) {
            Log.e(getClass().getSimpleName(), "" + e);
        } catch (IllegalAccessException e) {
            Log.e(getClass().getSimpleName(), "" + e);
        } catch (InvocationTargetException e) {
            Log.e(getClass().getSimpleName(), "" + e);
        }
    }

    /**
     * Abstract tag that will appear in log for Retrofit request.
     *
     * @return log tag string.
     */
    protected abstract String getLogTag();

    /**
     * Execute request on server and serve result by pre-configured listener.
     */
    synchronized void startDownloadRequest() {
        // The instance monitor serialises concurrent starts on the same downloader, and execute
        // blocks this thread until a response arrives or a timeout fires. stop() synchronises only
        // on LOCK, so it can still run while this method waits.
        call = createRequest(requestFactory);
        try {
            Response<T> response = call.execute();
            boolean isCallCanceledByManager;
            synchronized (LOCK) {
                isCallCanceledByManager = call != null && !call.isCanceled();
                call = null;
            }

            if (!response.isSuccessful() || !isCallCanceledByManager) { //error in response
                int code = response.code();
                String error = response.errorBody().string();
                resultListener.onHTTPError(code, error);
                return;
            }

            // A successful response with no body, such as a 204, is reported through onHTTPError,
            // with an empty string when there is no error body either.
            if (response.body() != null) {
                processResponse(response.body());
            } else {
                int code = response.code();
                String error = response.errorBody() != null ? response.errorBody().string() : "";
                resultListener.onHTTPError(code, error);
            }
        } catch (IOException e) {
            handleCallExecuteException(e);
            Timber.e(e, "Network error happens");
        } catch (Exception e) {
            handleCallExecuteException(e);
            Timber.e(e, "Unknown error happens");
        }
    }

    /**
     * Clearing the call makes a later stop() return early instead of cancelling a finished
     * request.
     */
    private void handleCallExecuteException(Exception e) {
        resultListener.onNetworkError(e);
        synchronized (LOCK) {
            call = null;
        }
    }

    private static String getBaseUrl() {
        return ApiHosts.v5();
    }

    private static class AbstractFactory {

        /**
         * The constructor passes Class<?>, so the service instance is stored as a plain Object and
         * each subclass casts it in createRequest.
         */
        static <K> K createRequestFactory(final Class<K> requestClazz) {
            initInterceptors();

            String baseUrl = RetrofitAbstractDownloader.getBaseUrl();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(GsonInitializer.getInstance()))
                    .client(RetrofitAbstractDownloader.clientBuilder.build())
                    .build();
            return retrofit.create(requestClazz);
        }

        /**
         * Add interceptors to client's builder only if none of them exists
         */
        private static void initInterceptors() {
            // The builder is static, so this check adds interceptors only for the first factory.
            // Every later client built from it reuses them; for example, a second downloader sees
            // one or two interceptors and skips this block.
            List<Interceptor> interceptors = clientBuilder.interceptors();
            if (interceptors == null || interceptors.size() == 0) {
                if (Config.USE_CHUCK) {
                    clientBuilder.addInterceptor(new ChuckInterceptor(DranelorApp.getAppContext()));
                }

                // Added after Chuck, so it runs later in the application interceptor chain.
                // header() replaces any value of the same name already on the request, and
                // X-User-Agent becomes "A-" followed by the normalized version name.
                clientBuilder.interceptors().add(chain -> {
                    Request original = chain.request();

                    Request.Builder requestBuilder = original.newBuilder()
                            .header("User-Agent", "Android")
                            .header("X-User-Agent", "A-"
                                    + StringUtils.getNormalizedVersionName())
                            .header("Accept", "application/json");

                    // Rebuilding with the original method and body keeps only the header changes.
                    Request request = requestBuilder
                            .method(original.method(), original.body())
                            .build();

                    return chain.proceed(request);
                });
            }
        }
    }
}
