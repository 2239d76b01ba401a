/*
 * Retrofit endpoint that fetches one category's details by id, delivered once as an RxJava Single.
 */
package com.dranelor.app.feature.christmas.data.network;

import com.dranelor.app.model.category.CategoryDetail;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ChristmasCategoryService {
    @GET("category/{id}")
    Single<CategoryDetail> getCategory(@Path("id") String categoryId);
}
