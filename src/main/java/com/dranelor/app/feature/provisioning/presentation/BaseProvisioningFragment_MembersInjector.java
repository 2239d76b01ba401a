/*
 * Fills the presenter field of a BaseProvisioningFragment: injectMembers takes one presenter from
 * the provider and assigns it through injectPresenter, which can also be called directly with a
 * ready instance.
 */
package com.dranelor.app.feature.provisioning.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseProvisioningFragment_MembersInjector implements MembersInjector<BaseProvisioningFragment> {
  private final Provider<ProvisioningPresenter> presenterProvider;

  public BaseProvisioningFragment_MembersInjector(Provider<ProvisioningPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BaseProvisioningFragment> create(
      Provider<ProvisioningPresenter> presenterProvider) {
    return new BaseProvisioningFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BaseProvisioningFragment instance) {
    // Each call asks the provider again; whether that yields a shared or new presenter depends on
    // the binding behind it.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BaseProvisioningFragment instance,
      ProvisioningPresenter presenter) {
    instance.presenter = presenter;
  }
}
