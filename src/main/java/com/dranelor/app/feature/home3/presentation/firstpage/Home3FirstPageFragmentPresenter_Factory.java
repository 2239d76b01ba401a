/*
 * Builds Home3FirstPageFragmentPresenter for Dagger from six providers, one per constructor
 * argument. get and provideInstance resolve every provider on each call and construct a new
 * presenter each time. create only stores the providers, and newHome3FirstPageFragmentPresenter
 * takes ready instances directly.
 */
package com.dranelor.app.feature.home3.presentation.firstpage;

import com.google.gson.Gson;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.common.CacheProvider;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Home3FirstPageFragmentPresenter_Factory
    implements Factory<Home3FirstPageFragmentPresenter> {
  private final Provider<Home3Repository> repositoryProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  /**
   * Despite its name, this field holds a Provider of CacheProvider, not a CacheProvider.
   */
  private final Provider<CacheProvider> cacheProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<VoucherUseCase> voucherUseCaseProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get is called.
   */
  public Home3FirstPageFragmentPresenter_Factory(
      Provider<Home3Repository> repositoryProvider,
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

  /**
   * Each call builds a new presenter; this factory keeps no instance between calls.
   */
  @Override
  public Home3FirstPageFragmentPresenter get() {
    return provideInstance(
        repositoryProvider,
        appEventServiceProvider,
        emarsysPredictServiceProvider,
        cacheProvider,
        gsonProvider,
        voucherUseCaseProvider);
  }

  /**
   * Calls get on each provider in constructor-argument order and passes the results straight to
   * the presenter constructor.
   */
  public static Home3FirstPageFragmentPresenter provideInstance(
      Provider<Home3Repository> repositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<CacheProvider> cacheProvider,
      Provider<Gson> gsonProvider,
      Provider<VoucherUseCase> voucherUseCaseProvider) {
    return new Home3FirstPageFragmentPresenter(
        repositoryProvider.get(),
        appEventServiceProvider.get(),
        emarsysPredictServiceProvider.get(),
        cacheProvider.get(),
        gsonProvider.get(),
        voucherUseCaseProvider.get());
  }

  /**
   * Wraps the providers in a new factory and calls none of them.
   */
  public static Home3FirstPageFragmentPresenter_Factory create(
      Provider<Home3Repository> repositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<CacheProvider> cacheProvider,
      Provider<Gson> gsonProvider,
      Provider<VoucherUseCase> voucherUseCaseProvider) {
    return new Home3FirstPageFragmentPresenter_Factory(
        repositoryProvider,
        appEventServiceProvider,
        emarsysPredictServiceProvider,
        cacheProvider,
        gsonProvider,
        voucherUseCaseProvider);
  }

  /**
   * Bypasses the providers entirely, for callers that already hold every dependency.
   */
  public static Home3FirstPageFragmentPresenter newHome3FirstPageFragmentPresenter(
      Home3Repository repository, AppEventService appEventService, EmarsysPredictService emarsysPredictService, CacheProvider cacheProvider, Gson gson, VoucherUseCase voucherUseCase) {
    return new Home3FirstPageFragmentPresenter(repository, appEventService, emarsysPredictService, cacheProvider, gson, voucherUseCase);
  }
}
