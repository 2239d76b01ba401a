/*
 * Creates an anonymous user by POSTing an app instance id and a device locale as the request body,
 * and returns an AnonUser. Callers fill a Param.Builder, and build() runs Param's constructor,
 * which passes both values to Misc.checkNotNull. The finished Param is stored and later passed
 * whole as the @Body of the Retrofit call.
 */
package com.dranelor.app.net.api.provisioning;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.provisioning.AnonUser;
import com.dranelor.app.net.api.RequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PostAnonUserRequest extends BaseRequest<AnonUser> {

  private Param parameters;

  public PostAnonUserRequest(Param parameters, ResultListener<AnonUser> resultListener) {
    super(PostAnonUserFactory.class, resultListener);
    Misc.checkNotNull(parameters);
    this.parameters = parameters;
  }

  @Override
  protected Call<AnonUser> createRequest(Object requestFactory) {
    // Any object that does not implement PostAnonUserFactory yields null instead of a call.
    if (requestFactory instanceof PostAnonUserFactory) {
      return ((PostAnonUserFactory) requestFactory).requestData(parameters);
    }
    return null;
  }

  public static class Param implements RequestParameters {
    /**
     * These keys are the field names the body converter writes, so the body holds app_instance_id
     * and device_locale.
     */
    @SerializedName("app_instance_id")
    private String appInstanceId;
    @SerializedName("device_locale")
    private String deviceLocale;

    /**
     * This constructor is public, so a Param can be made from a Builder without calling build();
     * either path runs the same checks.
     */
    public Param(Builder builder) {
      Misc.checkNotNull(builder.appInstanceId);
      Misc.checkNotNull(builder.deviceLocale);
      this.appInstanceId = builder.appInstanceId;
      this.deviceLocale = builder.deviceLocale;
    }

    public static class Builder {
      private String appInstanceId;
      private String deviceLocale;

      public Builder setAppInstanceId(String appInstanceId) {
        this.appInstanceId = appInstanceId;
        return this;
      }

      public Builder setDeviceLocale(String deviceLocale) {
        this.deviceLocale = deviceLocale;
        return this;
      }

      public Param build() {
        return new Param(this);
      }
    }
  }

  public interface PostAnonUserFactory {

    @POST("anonuser?app_token=YOUR_APP_TOKEN")
    Call<AnonUser> requestData(@Body Param parameters);
  }
}
