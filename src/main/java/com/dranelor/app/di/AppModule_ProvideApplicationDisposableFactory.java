/*
 * Supplies the application CompositeDisposable. It needs no dependencies, so only the module is
 * stored. Each get() passes through provideInstance to proxyProvideApplicationDisposable, which
 * calls the module and null-checks the result.
 */
package com.dranelor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class AppModule_ProvideApplicationDisposableFactory implements Factory<CompositeDisposable> {
  private final AppModule module;

  public AppModule_ProvideApplicationDisposableFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return provideInstance(module);
  }

  public static CompositeDisposable provideInstance(AppModule module) {
    // Every call yields a fresh CompositeDisposable from the module, so whether the cart and
    // wishlist repositories share one depends on how the component holds this factory.
    return proxyProvideApplicationDisposable(module);
  }

  public static AppModule_ProvideApplicationDisposableFactory create(AppModule module) {
    return new AppModule_ProvideApplicationDisposableFactory(module);
  }

  public static CompositeDisposable proxyProvideApplicationDisposable(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideApplicationDisposable(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
