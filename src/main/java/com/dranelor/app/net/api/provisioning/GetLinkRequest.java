/*
 * Fetches a LinkResult by placing a caller-supplied url string into the path of a GET request. The
 * url is passed to Misc.checkNotNull twice, once in Param's constructor and again in the request
 * constructor. createRequest then hands it straight to the Retrofit interface.
 */
package com.dranelor.app.net.api.provisioning;

import com.dranelor.app.gson.Exclude;
import com.dranelor.app.model.common.LinkResult;
import com.dranelor.app.net.api.RequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetLinkRequest extends BaseRequest<LinkResult> {

  private Param parameters;

  public GetLinkRequest(Param parameters, ResultListener<LinkResult> resultListener) {
    super(RequestFactory.class, resultListener);
    Misc.checkNotNull(parameters);
    Misc.checkNotNull(resultListener);
    Misc.checkNotNull(parameters.url);
    this.parameters = parameters;
  }

  @Override
  protected Call<LinkResult> createRequest(Object requestFactory) {
    if (requestFactory instanceof RequestFactory) {
      return ((RequestFactory) requestFactory).requestData(parameters.url);
    }
    return null;
  }

  public static class Param implements RequestParameters {
    /**
     * This value is sent only as the path segment below, because Param is never passed as a
     * request body here.
     */
    @Exclude
    private String url;

    private Param(Builder builder) {
      Misc.checkNotNull(builder.url);
      this.url = builder.url;
    }

    public static class Builder {
      private String url;

      public Builder setUrl(String url) {
        this.url = url;
        return this;
      }

      public Param build() {
        return new Param(this);
      }
    }
  }

  public interface RequestFactory {

    @GET("link/{url}?app_token=YOUR_APP_TOKEN")
    Call<LinkResult> requestData(@Path("url") String url);
  }
}
