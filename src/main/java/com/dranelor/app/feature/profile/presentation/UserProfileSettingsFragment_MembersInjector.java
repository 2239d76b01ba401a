/*
 * Fills UserProfileSettingsFragment's two @Inject fields by writing straight into its
 * package-visible fields. injectMembers takes one value from each Provider on every call, so the
 * provider's scope decides whether instances are shared. The static inject methods let a component
 * set one field without building an injector.
 */
package com.dranelor.app.feature.profile.presentation;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.common.domain.UserProfileUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class UserProfileSettingsFragment_MembersInjector
    implements MembersInjector<UserProfileSettingsFragment> {
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<UserProfileUseCase> userProfileUseCaseProvider;

  public UserProfileSettingsFragment_MembersInjector(
      Provider<AppEventService> appEventServiceProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.userProfileUseCaseProvider = userProfileUseCaseProvider;
  }

  public static MembersInjector<UserProfileSettingsFragment> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider) {
    return new UserProfileSettingsFragment_MembersInjector(
        appEventServiceProvider, userProfileUseCaseProvider);
  }

  @Override
  public void injectMembers(UserProfileSettingsFragment instance) {
    // The event service is set before the use case; both must be set before the fragment's
    // onViewCreated, which uses appEventService.
    injectAppEventService(instance, appEventServiceProvider.get());
    injectUserProfileUseCase(instance, userProfileUseCaseProvider.get());
  }

  /**
   * A direct field write with no null check, so a null argument leaves the fragment without an
   * event service.
   */
  public static void injectAppEventService(
      UserProfileSettingsFragment instance, AppEventService appEventService) {
    instance.appEventService = appEventService;
  }

  public static void injectUserProfileUseCase(
      UserProfileSettingsFragment instance, UserProfileUseCase userProfileUseCase) {
    instance.userProfileUseCase = userProfileUseCase;
  }
}
