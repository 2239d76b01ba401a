/*
 * Builds the logout call: a DELETE to the session endpoint that carries the user token and store
 * id as query parameters and sends no body. The constructor stores the parameter object, and
 * createRequest later reads both values from it when it is handed the Retrofit interface named in
 * the super call.
 */
package com.dranelor.app.net.api.provisioning;

import com.dranelor.app.model.provisioning.LogOut;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Query;

public class DeleteUserSessionRequest extends BaseRequest<LogOut> {
  private Param parameters;

  public DeleteUserSessionRequest(Param parameters, ResultListener<LogOut> resultListener) {
    super(RequestFactory.class, resultListener);
    Misc.checkNotNull(parameters);
    Misc.checkNotNull(resultListener);
    this.parameters = parameters;
  }

  @Override
  protected Call<LogOut> createRequest(Object requestFactory) {
    // Returns null when the object passed in does not implement RequestFactory, the interface
    // class given to BaseRequest in the constructor.
    if (requestFactory instanceof RequestFactory) {
      return ((RequestFactory) requestFactory).requestData(parameters.getUserToken(),
          parameters.getStoreId());
    }
    return null;
  }

  public static class Param extends CommonRequestParameters {

    private Param(Builder builder) {
      super(builder);
    }

    /**
     * Adds no fields of its own, so the token and store id that createRequest reads come entirely
     * from the CommonRequestParameters builder.
     */
    public static class Builder extends CommonRequestParameters.Builder<Builder,Param> {

      @Override
      public Param build() {
        return new Param(this);
      }
    }
  }

  public interface RequestFactory {
    @DELETE("session?app_token=YOUR_APP_TOKEN")
    Call<LogOut> requestData(@Query("user_token") String userToken,
                             @Query("store_id") String storeId);
  }
}
