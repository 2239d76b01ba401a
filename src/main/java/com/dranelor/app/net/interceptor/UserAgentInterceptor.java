package com.dranelor.app.net.interceptor;

import com.dranelor.app.utils.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sets the client headers the backend expects on every call, as the legacy downloader does.
 */
public class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", "Android")
                .header("X-User-Agent", "A-" + StringUtils.getNormalizedVersionName())
                .header("Accept", "application/json")
                .build());
    }
}
