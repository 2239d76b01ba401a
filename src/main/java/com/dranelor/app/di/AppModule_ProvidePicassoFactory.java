/*
 * Supplies a Picasso image loader by passing an Android Context to AppModule.providePicasso. get()
 * delegates to provideInstance, which resolves the Context provider at call time, and the proxy
 * method null-checks the module's result.
 */
package com.dranelor.app.di;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePicassoFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {
    return provideInstance(module, contextProvider);
  }

  public static Picasso provideInstance(AppModule module, Provider<Context> contextProvider) {
    // Each call fetches the Context and calls the module again, since this factory holds no
    // Picasso instance of its own.
    return proxyProvidePicasso(module, contextProvider.get());
  }

  public static AppModule_ProvidePicassoFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePicassoFactory(module, contextProvider);
  }

  public static Picasso proxyProvidePicasso(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providePicasso(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
