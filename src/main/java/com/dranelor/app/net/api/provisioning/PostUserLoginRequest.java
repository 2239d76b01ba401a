/*
 * Logs in with email and password: both go in the body of a POST to the session endpoint, while
 * the user token and store id inherited from CommonRequestParameters go in the query string. The
 * single Param object supplies the query values and is also passed as the body. Param's
 * constructor lets super(builder) fill the common fields first, then passes email and password to
 * Misc.checkNotNull.
 */
package com.dranelor.app.net.api.provisioning;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.provisioning.UserSession;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PostUserLoginRequest extends BaseRequest<UserSession> {
  private Param parameters;

  public PostUserLoginRequest(@NonNull Param parameters,
                              @NonNull ResultListener<UserSession> resultListener) {
    super(PostUserLoginFactory.class, resultListener);
    Misc.checkNotNull(parameters);
    Misc.checkNotNull(resultListener);
    this.parameters = parameters;
  }

  @Override
  protected Call<UserSession> createRequest(Object requestFactory) {
    // Returns null when handed anything other than this class's own PostUserLoginFactory.
    if (requestFactory instanceof PostUserLoginFactory) {
      return ((PostUserLoginFactory) requestFactory).requestData(parameters.getUserToken(),
          parameters.getStoreId(), parameters);
    }
    return null;
  }

  public static class Param extends CommonRequestParameters {

    /**
     * These fields are final, so a built Param cannot change between its creation and the call
     * that sends it.
     */
    @SerializedName("email")
    private final String email;
    @SerializedName("password")
    private final String password;

    private Param(Builder builder) {
      super(builder);
      Misc.checkNotNull(builder.email);
      Misc.checkNotNull(builder.password);
      this.email = builder.email;
      this.password = builder.password;
    }

    public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {
      private String email;
      private String password;

      public Builder setEmail(String email) {
        this.email = email;
        return this;
      }

      public Builder setPassword(String password) {
        this.password = password;
        return this;
      }

      /**
       * This override makes build() return this request's Param, which carries email and password,
       * instead of a bare common one.
       */
      @Override
      public Param build() {
        return new Param(this);
      }
    }
  }

  public interface PostUserLoginFactory {

    @POST("session?app_token=YOUR_APP_TOKEN")
    Call<UserSession> requestData(@Query("user_token") String userToken,
                                  @Query("store_id") String storeId, @Body Param body);
  }
}
