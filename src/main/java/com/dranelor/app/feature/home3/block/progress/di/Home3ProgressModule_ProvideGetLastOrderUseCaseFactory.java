/*
 * Supplies ProgressUseCase to Dagger by calling provideGetLastOrderUseCase on the held
 * Home3ProgressModule. get, provideInstance and the proxy method form one chain that ends in a
 * null check, and the module is the only dependency involved.
 */
package com.dranelor.app.feature.home3.block.progress.di;

import com.dranelor.app.feature.home3.block.progress.domain.ProgressUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Home3ProgressModule_ProvideGetLastOrderUseCaseFactory implements Factory<ProgressUseCase> {
  private final Home3ProgressModule module;

  public Home3ProgressModule_ProvideGetLastOrderUseCaseFactory(Home3ProgressModule module) {
    this.module = module;
  }

  @Override
  public ProgressUseCase get() {
    return provideInstance(module);
  }

  public static ProgressUseCase provideInstance(Home3ProgressModule module) {
    return proxyProvideGetLastOrderUseCase(module);
  }

  public static Home3ProgressModule_ProvideGetLastOrderUseCaseFactory create(
      Home3ProgressModule module) {
    return new Home3ProgressModule_ProvideGetLastOrderUseCaseFactory(module);
  }

  public static ProgressUseCase proxyProvideGetLastOrderUseCase(Home3ProgressModule instance) {
    // If the module method returns null, this throws NullPointerException with this message
    // instead of passing null to the caller.
    return Preconditions.checkNotNull(instance.provideGetLastOrderUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
