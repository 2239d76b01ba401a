/*
 * Supplies EmailFragment with an EmailRepository and an AppConfigurationService. Unlike field
 * injection, it calls the fragment's setter methods, so any logic in those setters runs at
 * injection time. Each injectMembers call takes a fresh value from each Provider, and the static
 * methods allow one dependency to be set on its own.
 */
package com.dranelor.app.feature.profile.presentation.ui.help;

import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.feature.profile.domain.repository.EmailRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class EmailFragment_MembersInjector implements MembersInjector<EmailFragment> {
  private final Provider<EmailRepository> repositoryProvider;

  private final Provider<AppConfigurationService> appConfigurationServiceProvider;

  public EmailFragment_MembersInjector(
      Provider<EmailRepository> repositoryProvider,
      Provider<AppConfigurationService> appConfigurationServiceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appConfigurationServiceProvider = appConfigurationServiceProvider;
  }

  public static MembersInjector<EmailFragment> create(
      Provider<EmailRepository> repositoryProvider,
      Provider<AppConfigurationService> appConfigurationServiceProvider) {
    return new EmailFragment_MembersInjector(repositoryProvider, appConfigurationServiceProvider);
  }

  @Override
  public void injectMembers(EmailFragment instance) {
    // The repository is set before the configuration service, so a setter cannot rely on the other
    // dependency already being set.
    injectSetRepo$app_productionRelease(instance, repositoryProvider.get());
    injectSetAppConfigurationService$app_productionRelease(
        instance, appConfigurationServiceProvider.get());
  }

  /**
   * Passes the repository through to the fragment's setter unchanged.
   */
  public static void injectSetRepo$app_productionRelease(
      EmailFragment instance, EmailRepository repository) {
    instance.setRepo$app_productionRelease(repository);
  }

  public static void injectSetAppConfigurationService$app_productionRelease(
      EmailFragment instance, AppConfigurationService appConfigurationService) {
    instance.setAppConfigurationService$app_productionRelease(appConfigurationService);
  }
}
