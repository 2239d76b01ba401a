/*
 * Builds the category list call. The constructor keeps the parameters and hands
 * RequestFactory.class and the listener to BaseRequest; createRequest later turns a factory object
 * into a GET on category that carries only store_id.
 */
package com.dranelor.app.net.api.category;

import com.dranelor.app.model.category.ListCategoriesResult;
import com.dranelor.app.net.api.CommonRequestParameters;
import com.dranelor.app.net.retrofit.BaseRequest;
import com.dranelor.app.net.retrofit.ResultListener;
import com.dranelor.app.utils.Misc;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetListCategoriesRequest extends BaseRequest<ListCategoriesResult> {

    private Param parameters;

    public GetListCategoriesRequest( Param parameters, ResultListener<ListCategoriesResult> listener ) {
        super(RequestFactory.class, listener );

        Misc.checkNotNull(parameters);
        Misc.checkNotNull(listener);
        this.parameters = parameters;
    }

    @Override
    protected Call<ListCategoriesResult> createRequest( Object factory ) {
        // Any factory that is not a RequestFactory yields null instead of a call.
        if ( factory instanceof RequestFactory == false ) {
            return null;
        }

        return ((RequestFactory)factory).requestData( parameters.getStoreId() );
    }

    public interface RequestFactory {
        @GET( "category?app_token=APP_TOKEN_PLACEHOLDER" )
        Call<ListCategoriesResult> requestData(@Query("store_id") String storeId );
    }

    /**
     * Adds no fields. The user token is still checked when building, although this request never
     * sends it.
     */
    public static class Param extends CommonRequestParameters {
        private Param( Builder builder ) {
            super( builder );
        }

        public static class Builder extends CommonRequestParameters.Builder<Builder, Param> {
            @Override
            public Param build() {
                return new Param( this );
            }
        }
    }
}
