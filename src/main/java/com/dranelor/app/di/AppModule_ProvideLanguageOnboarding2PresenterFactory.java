/*
 * Supplies a ProvisioningPresenter by calling AppModule.provideLanguageOnboarding2Presenter, which
 * takes no arguments, so the factory needs nothing but the module. get(), provideInstance and the
 * proxy method form a straight chain ending in a null check, and each get() calls the module
 * method again.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.provisioning.presentation.ProvisioningPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLanguageOnboarding2PresenterFactory implements Factory<ProvisioningPresenter> {
  private final AppModule module;

  public AppModule_ProvideLanguageOnboarding2PresenterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ProvisioningPresenter get() {
    return provideInstance(module);
  }

  public static ProvisioningPresenter provideInstance(AppModule module) {
    return proxyProvideLanguageOnboarding2Presenter(module);
  }

  public static AppModule_ProvideLanguageOnboarding2PresenterFactory create(AppModule module) {
    return new AppModule_ProvideLanguageOnboarding2PresenterFactory(module);
  }

  public static ProvisioningPresenter proxyProvideLanguageOnboarding2Presenter(AppModule instance) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideLanguageOnboarding2Presenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
