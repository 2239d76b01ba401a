/*
 * Declares the Retrofit endpoints for home content and trend products; each call returns an RxJava
 * Single that emits one parsed response or an error.
 */
package com.dranelor.app.feature.home2.data.network;

import com.dranelor.app.model.home2.Home2ContentRequestResult;
import com.dranelor.app.model.trendproducts.TrendProductsRequestResult;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Home2Sevice {

    @GET("newhome")
    Single<Home2ContentRequestResult> getHome2();

    /**
     * The four audience endpoints send the gender code as a query parameter, so a call becomes
     * newfemale?gender=<code> relative to the Retrofit base URL.
     */
    @GET("newfemale")
    Single<Home2ContentRequestResult> getNewFemale(@Query("gender") int genderCode);

    @GET("newmale")
    Single<Home2ContentRequestResult> getNewMale(@Query("gender") int genderCode);

    @GET("returningfemale")
    Single<Home2ContentRequestResult> getReturningFemale(@Query("gender") int genderCode);

    @GET("returningmale")
    Single<Home2ContentRequestResult> getReturningMale(@Query("gender") int genderCode);

    /**
     * The page is substituted into the path and the gender appended as a query, so page 2 requests
     * trendproducts/2?gender=<code>.
     */
    @GET("trendproducts/{page}")
    Single<TrendProductsRequestResult> getTrendProducts(@Path("page") int page, @Query("gender") int genderCode);

}
