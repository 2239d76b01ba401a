/*
 * Supplies LegalUseCase by calling Home3LegalModule.providesLegalUseCase with no inputs. get()
 * goes through provideInstance to proxyProvidesLegalUseCase, which null-checks the module's
 * result.
 */
package com.dranelor.app.feature.home3.block.legal.di;

import com.dranelor.app.feature.home3.block.legal.domain.LegalUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Home3LegalModule_ProvidesLegalUseCaseFactory implements Factory<LegalUseCase> {
  /**
   * The factory's only state. With no providers, each get() depends solely on what this module's
   * method returns.
   */
  private final Home3LegalModule module;

  public Home3LegalModule_ProvidesLegalUseCaseFactory(Home3LegalModule module) {
    this.module = module;
  }

  @Override
  public LegalUseCase get() {
    return provideInstance(module);
  }

  public static LegalUseCase provideInstance(Home3LegalModule module) {
    return proxyProvidesLegalUseCase(module);
  }

  public static Home3LegalModule_ProvidesLegalUseCaseFactory create(Home3LegalModule module) {
    return new Home3LegalModule_ProvidesLegalUseCaseFactory(module);
  }

  public static LegalUseCase proxyProvidesLegalUseCase(Home3LegalModule instance) {
    return Preconditions.checkNotNull(instance.providesLegalUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
