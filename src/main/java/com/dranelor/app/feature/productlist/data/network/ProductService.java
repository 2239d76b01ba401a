/*
 * Declares Retrofit endpoints for trend products, category and event pages, search, the category
 * tree, category lookup by path and recently viewed products. Each call returns an RxJava Single
 * that emits the parsed response once or fails, and the repository in this document maps most of
 * them into page results.
 */
package com.dranelor.app.feature.productlist.data.network;

import com.dranelor.app.model.category.CategoryDetail;
import com.dranelor.app.model.category.CategoryInfoRequest;
import com.dranelor.app.model.category.CategoryInfoRequestResult;
import com.dranelor.app.model.category.ListCategoriesResult;
import com.dranelor.app.model.event.EventDetailRequestResult;
import com.dranelor.app.model.related.RelatedProductsRequestResult;
import com.dranelor.app.model.search.SearchRequestResult;
import com.dranelor.app.model.trendproducts.TrendProductsRequestResult;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProductService {
    @GET("trendproducts/{page}")
    Single<TrendProductsRequestResult> getTrendProducts(@Path("page") int page, @Query("gender") String gender);

    /**
     * Path values fill the URL segments and query values are appended as parameters. Retrofit
     * leaves out a query parameter whose value is null, but an empty string is still sent.
     */
    @GET("category/{categoryId}/{page}")
    Single<CategoryDetail> getProductsByCategoryId(@Path("categoryId") String categoryId, @Path("page") int page,
                                                   @Query("sort") String sort,
                                                   @Query("filter_color") String color,
                                                   @Query("price") String price,
                                                   @Query("category") String cat);

    @GET("event/{eventId}/{page}")
    Single<EventDetailRequestResult> getProductsByEventId(@Path("eventId") String eventId, @Path("page") int page);

    /**
     * Unlike the category endpoint, the page number goes in the query rather than the path. The
     * search term is bound to the path through the parameter named category.
     */
    @GET("search/{searchTerm}")
    Single<SearchRequestResult> getProductsBySearchTerm(@Path("searchTerm") String category,
                                                            @Query("page") int page,
                                                            @Query("sort") String sort,
                                                            @Query("filter_color") String color,
                                                            @Query("price") String price,
                                                            @Query("category") String category_Filter);

    @GET("category")
    Single<ListCategoriesResult> getCategories();

    /**
     * Sends the request object as the POST body, serialized by the converter configured on the
     * Retrofit instance.
     */
    @POST("categoryidbypath")
    Single<CategoryInfoRequestResult> getCategoryInfo(@Body CategoryInfoRequest category);

    /**
     * Expects the ids already joined into one string by the caller.
     */
    @GET("recent")
    Single<RelatedProductsRequestResult> getRecentProducts(@Query("recently_viewed") String viewedIds);
}
