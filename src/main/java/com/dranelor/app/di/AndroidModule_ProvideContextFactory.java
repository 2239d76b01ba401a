/*
 * Supplies the Context returned by AndroidModule.provideContext through Dagger's Factory
 * interface. The get, provideInstance and proxyProvideContext methods form one chain that calls
 * the module and rejects a null result.
 */
package com.dranelor.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for AndroidModule.provideContext. Each get() asks the module again; the module
 * always returns the same Application.
 */
public final class AndroidModule_ProvideContextFactory implements Factory<Context> {
  private final AndroidModule module;

  public AndroidModule_ProvideContextFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(AndroidModule module) {
    return proxyProvideContext(module);
  }

  public static AndroidModule_ProvideContextFactory create(AndroidModule module) {
    return new AndroidModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(AndroidModule instance) {
    // A null return fails here with NullPointerException carrying this message, instead of
    // reaching an injection site.
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
