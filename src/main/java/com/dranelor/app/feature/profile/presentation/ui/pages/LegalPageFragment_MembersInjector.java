/*
 * Sets the two injected fields of LegalPageFragment from providers. injectMembers calls get() on
 * each provider, repository first and then event service, and writes the results straight into the
 * fragment's package-visible fields, which is why this class sits in the same package. The static
 * inject methods set a single field from an already obtained value.
 */
package com.dranelor.app.feature.profile.presentation.ui.pages;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.profile.domain.repository.UserProfileRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LegalPageFragment_MembersInjector implements MembersInjector<LegalPageFragment> {
  private final Provider<UserProfileRepository> userProfileRepositoryProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  /**
   * The providers are only stored here; no value is taken from them until injectMembers runs.
   */
  public LegalPageFragment_MembersInjector(
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<AppEventService> appEventServiceProvider) {
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.appEventServiceProvider = appEventServiceProvider;
  }

  public static MembersInjector<LegalPageFragment> create(
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<AppEventService> appEventServiceProvider) {
    return new LegalPageFragment_MembersInjector(
        userProfileRepositoryProvider, appEventServiceProvider);
  }

  @Override
  public void injectMembers(LegalPageFragment instance) {
    injectUserProfileRepository(instance, userProfileRepositoryProvider.get());
    injectAppEventService(instance, appEventServiceProvider.get());
  }

  public static void injectUserProfileRepository(
      LegalPageFragment instance, UserProfileRepository userProfileRepository) {
    instance.userProfileRepository = userProfileRepository;
  }

  public static void injectAppEventService(
      LegalPageFragment instance, AppEventService appEventService) {
    instance.appEventService = appEventService;
  }
}
