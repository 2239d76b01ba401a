/*
 * Sets the presenter field of a BaseLoginRegisterTabFragment. injectMembers asks presenterProvider
 * for a presenter on each call and passes it to the static injectPresenter.
 */
package com.dranelor.app.feature.provisioning.presentation.login;

import com.dranelor.app.feature.provisioning.presentation.ProvisioningPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseLoginRegisterTabFragment_MembersInjector
    implements MembersInjector<BaseLoginRegisterTabFragment> {
  private final Provider<ProvisioningPresenter> presenterProvider;

  public BaseLoginRegisterTabFragment_MembersInjector(
      Provider<ProvisioningPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BaseLoginRegisterTabFragment> create(
      Provider<ProvisioningPresenter> presenterProvider) {
    return new BaseLoginRegisterTabFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BaseLoginRegisterTabFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      BaseLoginRegisterTabFragment instance, ProvisioningPresenter presenter) {
    // Writes the field directly, which works because presenter is package-private in the same
    // package.
    instance.presenter = presenter;
  }
}
