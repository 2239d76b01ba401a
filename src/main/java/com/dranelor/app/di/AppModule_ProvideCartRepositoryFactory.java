/*
 * Builds a CartRepository on demand by asking AppModule.provideCartRepository for one. The
 * repository is fed a CompositeDisposable, a CartService and a PreferencesProvider drawn from
 * three injected providers. Callers either hold an instance and call get(), or use the static
 * provideInstance and proxy methods directly, and every route ends in the same null-checked module
 * call. The factory keeps no built repository, so each get() resolves the three providers and
 * calls the module method again.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.cart.data.network.CartService;
import com.dranelor.app.feature.cart.domain.repository.CartRepository;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class AppModule_ProvideCartRepositoryFactory implements Factory<CartRepository> {
  private final AppModule module;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<CartService> cartServiceProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  public AppModule_ProvideCartRepositoryFactory(AppModule module,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<CartService> cartServiceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    this.module = module;
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.cartServiceProvider = cartServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CartRepository get() {
    return provideInstance(module, compositeDisposableProvider, cartServiceProvider, preferencesProvider);
  }

  /**
   * Resolves the providers in argument order, CompositeDisposable first and PreferencesProvider
   * last, because Java evaluates call arguments left to right. Any side effects of those get()
   * calls happen in that order.
   */
  public static CartRepository provideInstance(AppModule module,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<CartService> cartServiceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    return proxyProvideCartRepository(module, compositeDisposableProvider.get(), cartServiceProvider.get(), preferencesProvider.get());
  }

  public static AppModule_ProvideCartRepositoryFactory create(AppModule module,
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<CartService> cartServiceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    return new AppModule_ProvideCartRepositoryFactory(module, compositeDisposableProvider, cartServiceProvider, preferencesProvider);
  }

  public static CartRepository proxyProvideCartRepository(AppModule instance,
      CompositeDisposable compositeDisposable, CartService cartService,
      PreferencesProvider preferencesProvider) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message instead of handing null to the caller.
    return Preconditions.checkNotNull(instance.provideCartRepository(compositeDisposable, cartService, preferencesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
