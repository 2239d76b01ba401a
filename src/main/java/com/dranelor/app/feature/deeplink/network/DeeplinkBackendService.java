/*
 * Retrofit call that sends a URL, path-encoded, to "link/{url}" and emits one LinkResponse.
 */
package com.dranelor.app.feature.deeplink.network;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DeeplinkBackendService {

    @GET("link/{url}")
    Single<LinkResponse> getDeeplinkFromUrl(@Path("url") String url);

}
