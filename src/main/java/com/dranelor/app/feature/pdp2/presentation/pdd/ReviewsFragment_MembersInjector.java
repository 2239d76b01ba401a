/*
 * Dagger members injector for ReviewsFragment. It holds three providers and, on each injectMembers
 * call, takes one instance from each. The app event and predict services go to the superclass
 * injector's static methods; the repository is assigned to the fragment's package-visible field.
 */
package com.dranelor.app.feature.pdp2.presentation.pdd;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.pdp2.domain.repository.ProductDetailRepository;
import com.dranelor.app.fragment.common.RootFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewsFragment_MembersInjector implements MembersInjector<ReviewsFragment> {
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  private final Provider<ProductDetailRepository> productDetailRepositoryProvider;

  public ReviewsFragment_MembersInjector(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<ProductDetailRepository> productDetailRepositoryProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
    this.productDetailRepositoryProvider = productDetailRepositoryProvider;
  }

  /**
   * Static factory that only forwards the three providers to the constructor.
   */
  public static MembersInjector<ReviewsFragment> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<ProductDetailRepository> productDetailRepositoryProvider) {
    return new ReviewsFragment_MembersInjector(
        appEventServiceProvider,
        emarsysPredictServiceProvider,
        productDetailRepositoryProvider);
  }

  /**
   * Each provider's get() is called on every injection, so whether instances are shared depends on
   * the provider's own scope.
   */
  @Override
  public void injectMembers(ReviewsFragment instance) {
    RootFragment_MembersInjector.injectAppEventService(instance, appEventServiceProvider.get());
    RootFragment_MembersInjector.injectEmarsysPredictService(instance, emarsysPredictServiceProvider.get());
    injectProductDetailRepository(instance, productDetailRepositoryProvider.get());
  }

  /**
   * Static so other generated code can set the field directly; this works because the field is
   * package-visible and in the same package.
   */
  public static void injectProductDetailRepository(
      ReviewsFragment instance, ProductDetailRepository productDetailRepository) {
    instance.productDetailRepository = productDetailRepository;
  }
}
