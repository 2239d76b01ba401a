/*
 * Registers a new account and returns a UserSession. Param does not extend
 * CommonRequestParameters; it keeps its own storeId and userToken. createRequest reads those two
 * fields directly for the query string and also sends the same Param as the body. Builder.build()
 * enforces the required fields, and only then does the private constructor copy every field
 * unchanged.
 */
package com.dranelor.app.net.api.provisioning;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.gson.Exclude;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.model.provisioning.UserSession;
import com.dranelor.app.net.api.RequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PostRegisterNewUserRequest extends BaseRequest<UserSession> {
  private Param parameters;

  public PostRegisterNewUserRequest(@NonNull Param parameters,
                                    @NonNull ResultListener<UserSession> resultListener) {
    super(PostUserLoginFactory.class, resultListener);
    Misc.checkNotNull(parameters);
    Misc.checkNotNull(resultListener);
    this.parameters = parameters;
  }

  @Override
  protected Call<UserSession> createRequest(Object requestFactory) {
    // The enclosing class may read its nested Param's private fields directly; a factory object of
    // the wrong type gives null.
    if (requestFactory instanceof PostUserLoginFactory) {
      return ((PostUserLoginFactory) requestFactory).requestData(parameters.userToken,
          parameters.storeId, parameters);
    }
    return null;
  }

  public static class Param implements RequestParameters {

    @SerializedName("prefix")
    private String prefix;
    @SerializedName("firstname")
    private String firstName;
    @SerializedName("lastname")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("gender")
    private Gender gender;
    @SerializedName("password")
    private String password;
    @SerializedName("country_code")
    private String countryCode;
    /**
     * storeId is both a body field and, through createRequest, the store_id query parameter, so
     * one value fills both.
     */
    @SerializedName("store_id")
    private String storeId;
    @Exclude
    private String userToken;

    /**
     * No checks are made here because build(), the only caller, has already run them.
     */
    private Param(Builder builder) {
      this.prefix = builder.prefix;
      this.firstName = builder.firstName;
      this.lastName = builder.lastName;
      this.email = builder.email;
      this.birthday = builder.birthday;
      this.gender = builder.gender;
      this.password = builder.password;
      this.countryCode = builder.countryCode;
      this.storeId = builder.storeId;
      this.userToken = builder.userToken;
    }

    /**
     * The setters store values as given and return this for chaining; nothing is validated until
     * build().
     */
    public static class Builder {
      private String prefix;
      private String firstName;
      private String lastName;
      private String email;
      private String birthday;
      private Gender gender;
      private String password;
      private String countryCode;
      private String storeId;
      private String userToken;

      public Builder setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
      }

      public Builder setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
      }

      public Builder setLastName(String lastName) {
        this.lastName = lastName;
        return this;
      }

      public Builder setEmail(String email) {
        this.email = email;
        return this;
      }

      public Builder setPassword(String password) {
        this.password = password;
        return this;
      }

      public Builder setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
      }

      public Builder setGender(Gender gender) {
        this.gender = gender;
        return this;
      }

      public Builder setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
      }

      public Builder setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
      }

      public Builder setUserToken(String userToken) {
        this.userToken = userToken;
        return this;
      }

      /**
       * Prefix, both names, email, password, store id, user token and country code are each passed
       * to Misc.checkNotNull before construction; birthday and gender are not checked, so either
       * may be null.
       */
      public Param build() {
        Misc.checkNotNull(prefix);
        Misc.checkNotNull(firstName);
        Misc.checkNotNull(lastName);
        Misc.checkNotNull(email);
        Misc.checkNotNull(password);
        Misc.checkNotNull(storeId);
        Misc.checkNotNull(userToken);
        Misc.checkNotNull(countryCode);
        return new Param(this);
      }
    }
  }

  public interface PostUserLoginFactory {

    /**
     * This interface shares its name with the login request's interface but is a separate nested
     * type that posts to register.
     */
    @POST("register?app_token=YOUR_APP_TOKEN")
    Call<UserSession> requestData(@Query("user_token") String userToken,
                                  @Query("store_id") String storeId, @Body Param body);
  }
}
