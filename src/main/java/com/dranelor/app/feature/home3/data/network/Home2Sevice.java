/*
 * Describes the Retrofit HTTP endpoints for home content, each answering with a single RxJava
 * result. Paths resolve against the base URL of the Retrofit that builds the interface.
 */
package com.dranelor.app.feature.home3.data.network;

import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.model.trendproducts.TrendProductsRequestResult;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Home2Sevice {
    @GET("newhome")
    Single<Home2ContentRequestResult> getHome2();

    @GET("returningfemale")
    Single<Home2ContentRequestResult> getReturningFemale(@Query("gender") int gender);

    @GET("returningmale")
    Single<Home2ContentRequestResult> getReturningMale(@Query("gender") int gender);

    @GET("newfemale")
    Single<Home2ContentRequestResult> getNewFemale(@Query("gender") int gender);

    @GET("newmale")
    Single<Home2ContentRequestResult> getNewMale(@Query("gender") int gender);

    /**
     * The page number fills the {page} path segment and the gender code is sent as a query
     * parameter, so page 2 requests trendproducts/2 with that gender appended.
     */
    @GET("trendproducts/{page}")
    Single<TrendProductsRequestResult> getTrendProducts(@Path("page") final int page, @Query("gender") int gender);
}
