/*
 * Opens a user session from a third-party login. The access token and user id go in the body of a
 * POST, while the user token and store id from CommonRequestParameters go as query parameters.
 * Param both supplies the query values and is itself the body, so one built object drives the
 * whole call. The two new values are checked in Param's constructor, after super(builder) has set
 * the common fields.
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

public class PostFacebookLoginRequest extends BaseRequest<UserSession> {
  private Param parameters;

  public PostFacebookLoginRequest(@NonNull Param parameters,
                                  @NonNull ResultListener<UserSession> resultListener) {
    super(PostFacebookLoginFactory.class, resultListener);
    Misc.checkNotNull(parameters, resultListener);
    this.parameters = parameters;
  }

  @Override
  protected Call<UserSession> createRequest(Object requestFactory) {
    // Returns null when the object passed in is not a PostFacebookLoginFactory.
    if (requestFactory instanceof PostFacebookLoginFactory) {
      return ((PostFacebookLoginFactory) requestFactory).requestData(parameters.getUserToken(),
          parameters.getStoreId(), parameters);
    }
    return null;
  }

  public static class Param extends CommonRequestParameters {

    /**
     * The server sees the key spellings accessToken and userID, so renaming the Java fields does
     * not change the body.
     */
    @SerializedName("accessToken")
    private final String accessToken;
    @SerializedName("userID")
    private final String userId;

    private Param(Builder builder) {
      super(builder);
      Misc.checkNotNull(builder.accessToken);
      Misc.checkNotNull(builder.userId);
      this.accessToken = builder.accessToken;
      this.userId = builder.userId;
    }

    public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {
      private String accessToken;
      private String userId;

      public Builder setUserId(String userId) {
        this.userId = userId;
        return this;
      }

      public Builder setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
      }

      @Override
      public Param build() {
        return new Param(this);
      }
    }
  }

  public interface PostFacebookLoginFactory {

    @POST("sessionfb?app_token=YOUR_APP_TOKEN")
    Call<UserSession> requestData(@Query("user_token") String userToken,
                                  @Query("store_id") String storeId, @Body Param body);
  }
}
