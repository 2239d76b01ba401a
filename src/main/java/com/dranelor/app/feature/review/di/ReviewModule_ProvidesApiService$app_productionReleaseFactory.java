/*
 * Builds a ReviewApiService on demand: get, or the static provideInstance, takes a Retrofit from
 * the stored provider and passes it to ReviewModule.providesApiService$app_productionRelease, then
 * rejects a null result. The factory keeps no built service, so each get repeats both steps and
 * asks the provider again.
 */
package com.dranelor.app.feature.review.di;

import com.dranelor.app.feature.review.data.network.ReviewApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReviewModule_ProvidesApiService$app_productionReleaseFactory implements Factory<ReviewApiService> {
  private final ReviewModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ReviewModule_ProvidesApiService$app_productionReleaseFactory(ReviewModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReviewApiService get() {
    // Delegates to the static path, so code holding only the module and provider builds the
    // service exactly the same way.
    return provideInstance(module, retrofitProvider);
  }

  public static ReviewApiService provideInstance(ReviewModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvidesApiService$app_productionRelease(module, retrofitProvider.get());
  }

  public static ReviewModule_ProvidesApiService$app_productionReleaseFactory create(
      ReviewModule module, Provider<Retrofit> retrofitProvider) {
    return new ReviewModule_ProvidesApiService$app_productionReleaseFactory(module, retrofitProvider);
  }

  public static ReviewApiService proxyProvidesApiService$app_productionRelease(
      ReviewModule instance, Retrofit retrofit) {
    // Throws with this message if the module method returns null, so callers of get never receive
    // null.
    return Preconditions.checkNotNull(instance.providesApiService$app_productionRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
