/*
 * Fills the five dependency fields of a ProvisioningPresenter: interactor, repository, event
 * service, user profile repository and configuration service. One Provider per field is given to
 * the constructor or to the equivalent create factory. injectMembers asks each provider for one
 * value, in declaration order. It stores each value through the matching static inject method, a
 * plain field assignment that can also be used alone with a ready value.
 */
package com.dranelor.app.feature.provisioning.presentation;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.configuration.domain.AppConfigurationService;
import com.dranelor.app.feature.profile.domain.repository.UserProfileRepository;
import com.dranelor.app.feature.provisioning.domain.interactor.ProvisioningInteractor;
import com.dranelor.app.feature.provisioning.domain.repository.ProvisioningRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProvisioningPresenter_MembersInjector implements MembersInjector<ProvisioningPresenter> {
  private final Provider<ProvisioningInteractor> interactorProvider;

  private final Provider<ProvisioningRepository> repositoryProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<UserProfileRepository> userProfileRepositoryProvider;

  private final Provider<AppConfigurationService> appConfigurationServiceProvider;

  public ProvisioningPresenter_MembersInjector(
      Provider<ProvisioningInteractor> interactorProvider,
      Provider<ProvisioningRepository> repositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<AppConfigurationService> appConfigurationServiceProvider) {
    this.interactorProvider = interactorProvider;
    this.repositoryProvider = repositoryProvider;
    this.appEventServiceProvider = appEventServiceProvider;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.appConfigurationServiceProvider = appConfigurationServiceProvider;
  }

  /**
   * Returns a new injector over the same providers, identical to calling the constructor.
   */
  public static MembersInjector<ProvisioningPresenter> create(
      Provider<ProvisioningInteractor> interactorProvider,
      Provider<ProvisioningRepository> repositoryProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<AppConfigurationService> appConfigurationServiceProvider) {
    return new ProvisioningPresenter_MembersInjector(
        interactorProvider,
        repositoryProvider,
        appEventServiceProvider,
        userProfileRepositoryProvider,
        appConfigurationServiceProvider);
  }

  @Override
  public void injectMembers(ProvisioningPresenter instance) {
    // A provider that throws stops the sequence: fields before it are already set and later ones
    // keep their old values. Injecting twice overwrites every field with whatever the bindings
    // return then.
    injectInteractor(instance, interactorProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectAppEventService(instance, appEventServiceProvider.get());
    injectUserProfileRepository(instance, userProfileRepositoryProvider.get());
    injectAppConfigurationService(instance, appConfigurationServiceProvider.get());
  }

  /**
   * The static setters write ProvisioningPresenter's fields directly, so this class must stay in
   * the presenter's package and those fields must not be private.
   */
  public static void injectInteractor(ProvisioningPresenter instance,
      ProvisioningInteractor interactor) {
    instance.interactor = interactor;
  }

  public static void injectRepository(ProvisioningPresenter instance,
      ProvisioningRepository repository) {
    instance.repository = repository;
  }

  public static void injectAppEventService(ProvisioningPresenter instance,
      AppEventService appEventService) {
    instance.appEventService = appEventService;
  }

  public static void injectUserProfileRepository(ProvisioningPresenter instance,
      UserProfileRepository userProfileRepository) {
    instance.userProfileRepository = userProfileRepository;
  }

  public static void injectAppConfigurationService(ProvisioningPresenter instance,
      AppConfigurationService appConfigurationService) {
    instance.appConfigurationService = appConfigurationService;
  }
}
