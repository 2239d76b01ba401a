/*
 * Sends the push channel settings as a JSON body through Retrofit, while the user token and the
 * store id go in the query string. The same Param object supplies the query values and is itself
 * the request body, so Gson writes its channel_id and is_pushenabled fields. createRequest builds
 * the call only for a factory that implements RequestFactory and returns null otherwise.
 */
package com.dranelor.app.net.api.user;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.user.PushChannelResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Saves the user's push subscription: the channel id and whether push is enabled on it, the two
 * fields a Subscription reports back.
 */
public class PostPushChannelRequest extends BaseRequest<PostPushChannelRequest.Result> {

    private Param parameters;

    public PostPushChannelRequest(Param parameters, ResultListener<Result> listener) {
        super(RequestFactory.class, listener);
        Misc.checkNotNull(parameters);
        Misc.checkNotNull(listener);
        this.parameters = parameters;
    }

    @Override
    protected Call<Result> createRequest(Object factory) {
        if (factory instanceof RequestFactory == false) {
            return null;
        }

        return ((RequestFactory) factory).requestData(parameters.getUserToken(), parameters.getStoreId(), parameters);
    }

    public interface RequestFactory {

        @POST("user/pushchannel?app_token=APP_TOKEN_PLACEHOLDER")
        Call<Result> requestData(@Query("user_token") String userToken,
                                 @Query("store_id") String storeId, @Body Param body);
    }

    public static class Result extends PushChannelResult {
    }

    public static class Param extends CommonRequestParameters {

        /**
         * Sent under channel_id; being final, it cannot change after build().
         */
        @SerializedName("channel_id")
        private final String channelId;
        /**
         * Gson writes this as a JSON boolean under is_pushenabled; it is false when setPushEnabled
         * is never called, because that is the builder field's default.
         */
        @SerializedName("is_pushenabled")
        private final boolean pushEnabled;

        private Param(Builder builder) {
            super(builder);
            // Only the channel id is checked, since the enabled flag is a primitive and always has
            // a value.
            Misc.checkNotNull(builder.channelId);
            this.channelId = builder.channelId;
            this.pushEnabled = builder.pushEnabled;
        }

        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {

            private String channelId;
            private boolean pushEnabled;

            public Builder setChannelId(String channelId) {
                this.channelId = channelId;
                return this;
            }

            public Builder setPushEnabled(boolean pushEnabled) {
                this.pushEnabled = pushEnabled;
                return this;
            }

            @Override
            public Param build() {
                return new Param(this);
            }
        }
    }
}
