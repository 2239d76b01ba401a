/*
 * Supplies a ProvisioningInteractor from AppModule.provideProvisioningInteractor, which takes no
 * arguments, so the factory keeps only the module. Every get() passes through provideInstance to
 * the proxy method, calls the module method afresh and throws NullPointerException if it returns
 * null.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.provisioning.domain.interactor.ProvisioningInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideProvisioningInteractorFactory implements Factory<ProvisioningInteractor> {
  private final AppModule module;

  public AppModule_ProvideProvisioningInteractorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ProvisioningInteractor get() {
    return provideInstance(module);
  }

  public static ProvisioningInteractor provideInstance(AppModule module) {
    return proxyProvideProvisioningInteractor(module);
  }

  public static AppModule_ProvideProvisioningInteractorFactory create(AppModule module) {
    return new AppModule_ProvideProvisioningInteractorFactory(module);
  }

  public static ProvisioningInteractor proxyProvideProvisioningInteractor(AppModule instance) {
    // Null is rejected here, so get() never returns null.
    return Preconditions.checkNotNull(instance.provideProvisioningInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
