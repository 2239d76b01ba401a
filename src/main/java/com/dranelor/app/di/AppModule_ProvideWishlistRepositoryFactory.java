/*
 * Supplies the WishlistRepository by handing five inputs to AppModule.provideWishlistRepository: a
 * CompositeDisposable, a LocalWishlistDataSource, a Retrofit, an AppEventService and a
 * PreferencesProvider. get() calls provideInstance, which resolves all five Providers in the order
 * listed and passes them to the proxy. The proxy throws a NullPointerException if the module
 * returns null. The CompositeDisposable comes from the graph rather than being created here, so
 * the repository receives a container this class does not own.
 */
package com.dranelor.app.di;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.wishlist.data.repository.local.LocalWishlistDataSource;
import com.dranelor.app.feature.wishlist.domain.repository.WishlistRepository;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideWishlistRepositoryFactory implements Factory<WishlistRepository> {
  private final AppModule module;

  /**
   * Stored as a Provider, so no CompositeDisposable is requested until get() runs. The same holds
   * for the other four provider fields.
   */
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<LocalWishlistDataSource> localWishlistDataSourceProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  /**
   * The constructor only assigns fields. All five dependencies stay unresolved, so building the
   * factory has no side effect on the graph.
   */
  public AppModule_ProvideWishlistRepositoryFactory(AppModule module,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<LocalWishlistDataSource> localWishlistDataSourceProvider,
      Provider<Retrofit> retrofitProvider, Provider<AppEventService> appEventServiceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    this.module = module;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.localWishlistDataSourceProvider = localWishlistDataSourceProvider;
    this.retrofitProvider = retrofitProvider;
    this.appEventServiceProvider = appEventServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public WishlistRepository get() {
    return provideInstance(module, compositeDisposableProvider, localWishlistDataSourceProvider, retrofitProvider, appEventServiceProvider, preferencesProvider);
  }

  public static WishlistRepository provideInstance(AppModule module,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<LocalWishlistDataSource> localWishlistDataSourceProvider,
      Provider<Retrofit> retrofitProvider, Provider<AppEventService> appEventServiceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    // Arguments are evaluated left to right: disposable, local data source, Retrofit, event
    // service, preferences. If an earlier get() throws, the later providers are never asked and
    // provideWishlistRepository is not called.
    return proxyProvideWishlistRepository(module, compositeDisposableProvider.get(), localWishlistDataSourceProvider.get(), retrofitProvider.get(), appEventServiceProvider.get(), preferencesProvider.get());
  }

  public static AppModule_ProvideWishlistRepositoryFactory create(AppModule module,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<LocalWishlistDataSource> localWishlistDataSourceProvider,
      Provider<Retrofit> retrofitProvider, Provider<AppEventService> appEventServiceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    return new AppModule_ProvideWishlistRepositoryFactory(module, compositeDisposableProvider, localWishlistDataSourceProvider, retrofitProvider, appEventServiceProvider, preferencesProvider);
  }

  public static WishlistRepository proxyProvideWishlistRepository(AppModule instance,
      CompositeDisposable compositeDisposable, LocalWishlistDataSource localWishlistDataSource,
      Retrofit retrofit, AppEventService appEventService,
      PreferencesProvider preferencesProvider) {
    // A null return from the module method becomes a NullPointerException carrying this message
    // instead of reaching the caller of get().
    return Preconditions.checkNotNull(instance.provideWishlistRepository(compositeDisposable, localWishlistDataSource, retrofit, appEventService, preferencesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
