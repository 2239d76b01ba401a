/*
 * Supplies a Home3FirstPageFragmentPresenter by resolving six dependencies from their providers
 * and passing them to provideHome2FirstPageFragmentPresenter on the held Home3Module. get() calls
 * the static provideInstance, which calls get() on every provider and then the static proxy. The
 * proxy invokes the module and rejects a null presenter. Nothing is cached here, so each get()
 * yields whatever the module builds on that call.
 */
package com.dranelor.app.feature.home3.di;

import com.google.gson.Gson;
import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.common.CacheProvider;
import com.dranelor.app.feature.emarsys.domain.service.EmarsysPredictService;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;
import com.dranelor.app.feature.home3.presentation.firstpage.Home3FirstPageFragmentPresenter;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3Module_ProvideHome2FirstPageFragmentPresenterFactory implements Factory<Home3FirstPageFragmentPresenter> {
  private final Home3Module module;

  private final Provider<Home3Repository> repositoryProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<EmarsysPredictService> emarsysPredictServiceProvider;

  private final Provider<CacheProvider> cacheProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<VoucherUseCase> voucherUseCaseProvider;

  /**
   * Stores the module and providers without resolving anything, so dependencies are requested only
   * once get() runs.
   */
  public Home3Module_ProvideHome2FirstPageFragmentPresenterFactory(Home3Module module,
      Provider<Home3Repository> repositoryProvider,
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
  public Home3FirstPageFragmentPresenter get() {
    return provideInstance(module, repositoryProvider, appEventServiceProvider,
        emarsysPredictServiceProvider, cacheProvider, gsonProvider, voucherUseCaseProvider);
  }

  /**
   * Providers are queried in the module method's parameter order: repository, app event service,
   * prediction service, cache, Gson, then voucher use case. A provider that throws stops the chain
   * before the module is called.
   */
  public static Home3FirstPageFragmentPresenter provideInstance(Home3Module module,
      Provider<Home3Repository> repositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<CacheProvider> cacheProvider, Provider<Gson> gsonProvider,
      Provider<VoucherUseCase> voucherUseCaseProvider) {
    return proxyProvideHome2FirstPageFragmentPresenter(module, repositoryProvider.get(), appEventServiceProvider.get(), emarsysPredictServiceProvider.get(), cacheProvider.get(), gsonProvider.get(), voucherUseCaseProvider.get());
  }

  /**
   * Static entry point taking the same arguments, in the same order, as the constructor.
   */
  public static Home3Module_ProvideHome2FirstPageFragmentPresenterFactory create(Home3Module module,
      Provider<Home3Repository> repositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<EmarsysPredictService> emarsysPredictServiceProvider,
      Provider<CacheProvider> cacheProvider, Provider<Gson> gsonProvider,
      Provider<VoucherUseCase> voucherUseCaseProvider) {
    return new Home3Module_ProvideHome2FirstPageFragmentPresenterFactory(module, repositoryProvider, appEventServiceProvider, emarsysPredictServiceProvider, cacheProvider, gsonProvider, voucherUseCaseProvider);
  }

  /**
   * Takes already resolved dependencies, so a caller holding concrete objects can build the
   * presenter without providers. Preconditions.checkNotNull throws NullPointerException with the
   * shown message if the module returns null.
   */
  public static Home3FirstPageFragmentPresenter proxyProvideHome2FirstPageFragmentPresenter(
      Home3Module instance, Home3Repository repository, AppEventService appService,
      EmarsysPredictService emarsysPredictService, CacheProvider cacheProvider, Gson gson,
      VoucherUseCase voucherUseCase) {
    return Preconditions.checkNotNull(instance.provideHome2FirstPageFragmentPresenter(repository, appService, emarsysPredictService, cacheProvider, gson, voucherUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
