/*
 * Supplies PhoneFragment with its one dependency, an AppConfigurationService. It calls the
 * fragment's setter instead of writing a field, taking one value from the Provider per
 * injectMembers call.
 */
package com.dranelor.app.feature.profile.presentation.ui.help;

import com.dranelor.app.configuration.domain.AppConfigurationService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class PhoneFragment_MembersInjector implements MembersInjector<PhoneFragment> {
  private final Provider<AppConfigurationService> appConfigurationServiceProvider;

  public PhoneFragment_MembersInjector(
      Provider<AppConfigurationService> appConfigurationServiceProvider) {
    this.appConfigurationServiceProvider = appConfigurationServiceProvider;
  }

  public static MembersInjector<PhoneFragment> create(
      Provider<AppConfigurationService> appConfigurationServiceProvider) {
    return new PhoneFragment_MembersInjector(appConfigurationServiceProvider);
  }

  @Override
  public void injectMembers(PhoneFragment instance) {
    // Each injection calls get() again, so injecting twice can hand the fragment a different
    // instance unless the provider is scoped.
    injectSetAppConfigurationService$app_productionRelease(
        instance, appConfigurationServiceProvider.get());
  }

  public static void injectSetAppConfigurationService$app_productionRelease(
      PhoneFragment instance, AppConfigurationService appConfigurationService) {
    instance.setAppConfigurationService$app_productionRelease(appConfigurationService);
  }
}
