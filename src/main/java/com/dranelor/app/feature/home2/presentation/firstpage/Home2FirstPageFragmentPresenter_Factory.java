/*
 * Dagger factory that builds Home2FirstPageFragmentPresenter from six providers. get and
 * provideInstance resolve every provider and call the constructor with arguments in the same order
 * it declares them: repository, event service, predict service, cache provider, Gson and voucher
 * use case. create wraps a set of providers in a new factory. newHome2FirstPageFragmentPresenter
 * builds a presenter from values that are already resolved.
 */
package com.dranelor.app.feature.home2.presentation.firstpage;

import com.google.gson.Gson;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.common.CacheProvider;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.home2.domain.repository.Home2Repository;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Home2FirstPageFragmentPresenter_Factory implements Factory<Home2FirstPageFragmentPresenter> {
  private final Provider<Home2Repository> repositoryProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  /**
   * Its name lacks the Provider suffix the other fields use, but it still holds a Provider of
   * CacheProvider.
   */
  private final Provider<CacheProvider> cacheProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<VoucherUseCase> voucherUseCaseProvider;

  public Home2FirstPageFragmentPresenter_Factory(
      Provider<Home2Repository> repositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<CacheProvider> cacheProvider,
      Provider<Gson> gsonProvider,
      Provider<VoucherUseCase> voucherUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appEventServiceProvider = appEventServiceProvider;
    this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
    this.cacheProvider = cacheProvider;
    this.gsonProvider = gsonProvider;
    this.voucherUseCaseProvider = voucherUseCaseProvider;
  }

  @Override
  public Home2FirstPageFragmentPresenter get() {
    // Each call resolves every provider anew and constructs a new presenter. Any reuse depends on
    // how the providers are supplied.
    return provideInstance(repositoryProvider, appEventServiceProvider, emarsysPredictServiceProvider, cacheProvider, gsonProvider, voucherUseCaseProvider);
  }

  public static Home2FirstPageFragmentPresenter provideInstance(
      Provider<Home2Repository> repositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<CacheProvider> cacheProvider,
      Provider<Gson> gsonProvider,
      Provider<VoucherUseCase> voucherUseCaseProvider) {
    // The argument order must match the presenter constructor. Swapping two providers of the same
    // type would compile but mix up dependencies.
    return new Home2FirstPageFragmentPresenter(repositoryProvider.get(), appEventServiceProvider.get(), emarsysPredictServiceProvider.get(), cacheProvider.get(), gsonProvider.get(), voucherUseCaseProvider.get());
  }

  public static Home2FirstPageFragmentPresenter_Factory create(
      Provider<Home2Repository> repositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<CacheProvider> cacheProvider,
      Provider<Gson> gsonProvider,
      Provider<VoucherUseCase> voucherUseCaseProvider) {
    return new Home2FirstPageFragmentPresenter_Factory(repositoryProvider, appEventServiceProvider, emarsysPredictServiceProvider, cacheProvider, gsonProvider, voucherUseCaseProvider);
  }

  public static Home2FirstPageFragmentPresenter newHome2FirstPageFragmentPresenter(Home2Repository repository, AppEventService appEventService, EmarsysPredictService emarsysPredictService, CacheProvider cacheProvider, Gson gson, VoucherUseCase voucherUseCase) {
    return new Home2FirstPageFragmentPresenter(repository, appEventService, emarsysPredictService, cacheProvider, gson, voucherUseCase);
  }
}
