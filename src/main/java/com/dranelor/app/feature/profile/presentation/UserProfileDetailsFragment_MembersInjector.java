/*
 * Fills the two @Inject fields of UserProfileDetailsFragment from the Provider objects passed in
 * at construction. injectMembers asks each provider for a value on every call and assigns it
 * directly, which works because the fields are package-private and this class is in the same
 * package. The static inject methods let a caller set each field on its own without a provider.
 */
package com.dranelor.app.feature.profile.presentation;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.profile.domain.repository.UserProfileRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileDetailsFragment_MembersInjector
    implements MembersInjector<UserProfileDetailsFragment> {
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<UserProfileRepository> userProfileRepositoryProvider;

  public UserProfileDetailsFragment_MembersInjector(
      Provider<AppEventService> appEventServiceProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
  }

  public static MembersInjector<UserProfileDetailsFragment> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider) {
    return new UserProfileDetailsFragment_MembersInjector(
        appEventServiceProvider, userProfileRepositoryProvider);
  }

  @Override
  public void injectMembers(UserProfileDetailsFragment instance) {
    injectAppEventService(instance, appEventServiceProvider.get());
    injectUserProfileRepository(instance, userProfileRepositoryProvider.get());
  }

  public static void injectAppEventService(
      UserProfileDetailsFragment instance, AppEventService appEventService) {
    instance.appEventService = appEventService;
  }

  public static void injectUserProfileRepository(
      UserProfileDetailsFragment instance, UserProfileRepository userProfileRepository) {
    instance.userProfileRepository = userProfileRepository;
  }
}
