/*
 * Supplies the default Gender by calling providesDefaultGender on a held
 * Home3TrendingProductsModule instance. get, provideInstance and proxyProvidesDefaultGender form a
 * chain that ends in that module call, and create is how the factory is built around a module.
 */
package com.dranelor.app.feature.home3.block.trending.di;

import com.dranelor.app.model.internal.Gender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Home3TrendingProductsModule_ProvidesDefaultGenderFactory implements Factory<Gender> {
  private final Home3TrendingProductsModule module;

  public Home3TrendingProductsModule_ProvidesDefaultGenderFactory(
      Home3TrendingProductsModule module) {
    this.module = module;
  }

  @Override
  public Gender get() {
    return provideInstance(module);
  }

  public static Gender provideInstance(Home3TrendingProductsModule module) {
    return proxyProvidesDefaultGender(module);
  }

  public static Home3TrendingProductsModule_ProvidesDefaultGenderFactory create(
      Home3TrendingProductsModule module) {
    return new Home3TrendingProductsModule_ProvidesDefaultGenderFactory(module);
  }

  public static Gender proxyProvidesDefaultGender(Home3TrendingProductsModule instance) {
    // A null from the module method makes checkNotNull throw NullPointerException with this
    // message instead of passing null on to dependents.
    return Preconditions.checkNotNull(instance.providesDefaultGender(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
