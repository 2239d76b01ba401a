/*
 * Checks that QueryParamsInterceptor adds the session token, store and app token to a Retrofit
 * call, and leaves the user token off a plain OkHttp call. The client is built with the same two
 * interceptors the app uses and a proxy PreferencesProvider holding fixed answers. The v5 host
 * property is pointed at a MockWebServer before ApiHosts.v5() is read. Its two queued responses
 * answer the two calls in the order they are sent.
 */
package com.dranelor.app.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dranelor.app.feature.ratemyapp.data.model.FeedbackRequest;
import com.dranelor.app.feature.ratemyapp.data.network.BackendRateMyAppService;
import com.dranelor.app.net.ApiHosts;
import com.dranelor.app.prefs.PreferencesProvider;

import java.lang.reflect.Proxy;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class QueryParamsInterceptorTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Clearing the property keeps later tests in this JVM from being sent to this server after
        // it stops.
        server.shutdown();
        System.clearProperty("dranelor.api.v5");
    }

    /** Saved session token "tok-1" and store 7, as provisioning and the store choice leave them. */
    private static PreferencesProvider prefs() {
        // Answers getString with "tok-1" for the token key and null otherwise. Every other method
        // returns 7 for the store key and otherwise its second argument, the caller's default: a
        // call with key "x" and default 3 returns 3.
        return (PreferencesProvider) Proxy.newProxyInstance(PreferencesProvider.class.getClassLoader(),
                new Class<?>[]{PreferencesProvider.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getString")) {
                        return "key_user_token".equals(args[0]) ? "tok-1" : null;
                    }
                    return "CURRENT_STORE_ID_KEY".equals(args[0]) ? 7 : args[1];
                });
    }

    @Test
    public void markedCallGetsTokenStoreAndAppTokenUnmarkedCallNoToken() throws Exception {
        // The first response answers the feedback call with success, the second answers the plain
        // anonuser call.
        server.enqueue(new MockResponse().setBody("{\"success\":true}"));
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        // Set before the Retrofit builder calls ApiHosts.v5(), so the service's base URL is the
        // mock server's.
        System.setProperty("dranelor.api.v5", server.url("/restapi/v5/").toString());

        // Built as NetworkModule builds the "current" client.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new QueryParamsInterceptor(prefs()))
                .build();
        BackendRateMyAppService service = new Retrofit.Builder()
                .baseUrl(ApiHosts.v5())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(BackendRateMyAppService.class);

        // blockingGet waits for the single response, so the request has been recorded before
        // takeRequest.
        assertTrue(service.sendFeedback(new FeedbackRequest.Builder().text("ok").build()).blockingGet().getSuccess());
        RecordedRequest marked = server.takeRequest();
        HttpUrl url = marked.getRequestUrl();
        assertEquals("/restapi/v5/feedback", url.encodedPath());
        assertEquals("tok-1", url.queryParameter("user_token"));
        assertEquals("7", url.queryParameter("store_id"));
        assertEquals("APP_TOKEN_PLACEHOLDER", url.queryParameter("app_token"));
        // No header named "@" may reach the server.
        assertNull(marked.getHeader("@"));
        assertEquals("Android", marked.getHeader("User-Agent"));
        assertTrue(marked.getHeader("X-User-Agent").startsWith("A-"));

        // Sent on the client directly, not through the service; closing the response frees its
        // connection.
        client.newCall(new Request.Builder().url(server.url("/restapi/v5/anonuser")).build()).execute().close();
        HttpUrl unmarked = server.takeRequest().getRequestUrl();
        assertNull(unmarked.queryParameter("user_token"));
        // The store and app token are still added when the user token is not.
        assertEquals("7", unmarked.queryParameter("store_id"));
        assertEquals("APP_TOKEN_PLACEHOLDER", unmarked.queryParameter("app_token"));
    }
}
