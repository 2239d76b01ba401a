/*
 * Dagger members injector for UserProfileMainFragment. It keeps one Provider per injected field,
 * and injectMembers pulls a value from each one and writes it straight into the fragment's
 * package-visible fields through static helpers. Those helpers can also be called one at a time to
 * set a single field.
 */
package com.dranelor.app.feature.profile.presentation.ui.main;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.common.domain.UserProfileUseCase;
import com.dranelor.app.feature.profile.domain.repository.UserProfileRepository;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileMainFragment_MembersInjector implements MembersInjector<UserProfileMainFragment> {
  private final Provider<PreferencesProvider> preferencesProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<UserProfileRepository> userProfileRepositoryProvider;

  private final Provider<UserProfileUseCase> userLogoutUseCaseProvider;

  public UserProfileMainFragment_MembersInjector(
      Provider<PreferencesProvider> preferencesProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<UserProfileUseCase> userLogoutUseCaseProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appEventServiceProvider = appEventServiceProvider;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.userLogoutUseCaseProvider = userLogoutUseCaseProvider;
  }

  /**
   * Static factory with the same effect as the constructor, matching the form Dagger expects for a
   * MembersInjector.
   */
  public static MembersInjector<UserProfileMainFragment> create(
      Provider<PreferencesProvider> preferencesProvider,
      Provider<AppEventService> appEventServiceProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<UserProfileUseCase> userLogoutUseCaseProvider) {
    return new UserProfileMainFragment_MembersInjector(
        preferencesProvider,
        appEventServiceProvider,
        userProfileRepositoryProvider,
        userLogoutUseCaseProvider);
  }

  /**
   * Each call invokes get() on all four providers in a fixed order. Whether the fragment receives
   * a shared or a new instance depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(UserProfileMainFragment instance) {
    injectPreferencesProvider(instance, preferencesProvider.get());
    injectAppEventService(instance, appEventServiceProvider.get());
    injectUserProfileRepository(instance, userProfileRepositoryProvider.get());
    injectUserLogoutUseCase(instance, userLogoutUseCaseProvider.get());
  }

  /**
   * Assigns the field directly, which only works because the fragment's injected fields are
   * non-private and live in this same package.
   */
  public static void injectPreferencesProvider(
      UserProfileMainFragment instance, PreferencesProvider preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }

  public static void injectAppEventService(
      UserProfileMainFragment instance, AppEventService appEventService) {
    instance.appEventService = appEventService;
  }

  public static void injectUserProfileRepository(
      UserProfileMainFragment instance,
      UserProfileRepository userProfileRepository) {
    instance.userProfileRepository = userProfileRepository;
  }

  public static void injectUserLogoutUseCase(
      UserProfileMainFragment instance, UserProfileUseCase userLogoutUseCase) {
    instance.userLogoutUseCase = userLogoutUseCase;
  }
}
