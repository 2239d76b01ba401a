/*
 * Dagger module that supplies ReviewApiService, built by the Retrofit instance qualified as
 * "current" creating an implementation of that interface.
 */
package com.dranelor.app.feature.review.di

import com.dranelor.app.feature.review.data.network.ReviewApiService
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class ReviewModule {

    @Provides
    internal fun providesApiService(@Named("current") retrofit: Retrofit): ReviewApiService =
            retrofit.create(ReviewApiService::class.java)
}
