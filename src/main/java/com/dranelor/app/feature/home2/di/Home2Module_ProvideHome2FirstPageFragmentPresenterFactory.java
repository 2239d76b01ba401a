/*
 * Dagger factory for the first-page presenter binding. It holds the module and six providers. Each
 * get call pulls one value from every provider and passes them to
 * Home2Module.provideHome2FirstPageFragmentPresenter. The static helpers let callers take the same
 * path with or without a factory instance, and the last step rejects a null result from the module
 * method.
 */
package com.dranelor.app.feature.home2.di;

import com.google.gson.Gson;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.common.CacheProvider;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.home2.domain.repository.Home2Repository;
import com.dranelor.app.feature.home2.presentation.firstpage.Home2FirstPageFragmentPresenter;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home2Module_ProvideHome2FirstPageFragmentPresenterFactory implements Factory<Home2FirstPageFragmentPresenter> {
  /**
   * Module whose provide method is invoked; it must be non-null, since the proxy calls a method on
   * it.
   */
  private final Home2Module module;

  private final Provider<Home2Repository> repositoryProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  private final Provider<CacheProvider> cacheProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<VoucherUseCase> voucherUseCaseProvider;

  /**
   * Only stores references; no provider is queried until get runs.
   */
  public Home2Module_ProvideHome2FirstPageFragmentPresenterFactory(Home2Module module,
      Provider<Home2Repository> repositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<CacheProvider> cacheProvider, Provider<Gson> gsonProvider,
      Provider<VoucherUseCase> voucherUseCaseProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.appEventServiceProvider = appEventServiceProvider;
    this.emarsysPredictServiceProvider = emarsysPredictServiceProvider;
    this.cacheProvider = cacheProvider;
    this.gsonProvider = gsonProvider;
    this.voucherUseCaseProvider = voucherUseCaseProvider;
  }

  @Override
  public Home2FirstPageFragmentPresenter get() {
    // Each call yields whatever the module method returns; this factory keeps nothing between
    // calls.
    return provideInstance(module, repositoryProvider, appEventServiceProvider, emarsysPredictServiceProvider, cacheProvider, gsonProvider, voucherUseCaseProvider);
  }

  public static Home2FirstPageFragmentPresenter provideInstance(Home2Module module,
      Provider<Home2Repository> repositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<CacheProvider> cacheProvider, Provider<Gson> gsonProvider,
      Provider<VoucherUseCase> voucherUseCaseProvider) {
    // Java evaluates arguments left to right, so the repository provider is queried first, and an
    // exception there prevents the remaining five providers from being called.
    return proxyProvideHome2FirstPageFragmentPresenter(module, repositoryProvider.get(), appEventServiceProvider.get(), emarsysPredictServiceProvider.get(), cacheProvider.get(), gsonProvider.get(), voucherUseCaseProvider.get());
  }

  /**
   * Same result as the constructor, reachable through a static method.
   */
  public static Home2Module_ProvideHome2FirstPageFragmentPresenterFactory create(
      Home2Module module, Provider<Home2Repository> repositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<CacheProvider> cacheProvider, Provider<Gson> gsonProvider,
      Provider<VoucherUseCase> voucherUseCaseProvider) {
    return new Home2Module_ProvideHome2FirstPageFragmentPresenterFactory(module, repositoryProvider, appEventServiceProvider, emarsysPredictServiceProvider, cacheProvider, gsonProvider, voucherUseCaseProvider);
  }

  public static Home2FirstPageFragmentPresenter proxyProvideHome2FirstPageFragmentPresenter(
      Home2Module instance, Home2Repository repository, AppEventService appEventService,
      EmarsysPredictService emarsysPredictService, CacheProvider cacheProvider, Gson gson,
      VoucherUseCase vuc) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so a bad provide method fails at injection time instead of later inside
    // the presenter's user.
    return Preconditions.checkNotNull(instance.provideHome2FirstPageFragmentPresenter(repository, appEventService, emarsysPredictService, cacheProvider, gson, vuc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
