/*
 * Provides the UserProfileUseCase by combining a UserProfileRepository, a PreferencesProvider and
 * an AppEventService through AppModule.provideUserProfileUseCase. Flow runs get() →
 * provideInstance → proxyProvideUserProfileUseCase. The repository arrives only as a Provider, so
 * whatever backs that provider does its work when provideInstance calls get() on it. A null result
 * from the module is rejected with a NullPointerException.
 */
package com.dranelor.app.di;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.common.domain.UserProfileUseCase;
import com.dranelor.app.feature.profile.domain.repository.UserProfileRepository;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserProfileUseCaseFactory implements Factory<UserProfileUseCase> {
  private final AppModule module;

  /**
   * Kept unresolved. A fresh get() is made on it each time this factory's get() runs, so any reuse
   * of a single repository instance depends on that provider, not on this class.
   */
  private final Provider<UserProfileRepository> userProfileRepositoryProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  private final Provider<AppEventService> appEventServiceProvider;

  public AppModule_ProvideUserProfileUseCaseFactory(AppModule module,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<PreferencesProvider> preferencesProvider,
      Provider<AppEventService> appEventServiceProvider) {
    this.module = module;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.appEventServiceProvider = appEventServiceProvider;
  }

  @Override
  public UserProfileUseCase get() {
    return provideInstance(module, userProfileRepositoryProvider, preferencesProvider, appEventServiceProvider);
  }

  public static UserProfileUseCase provideInstance(AppModule module,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<PreferencesProvider> preferencesProvider,
      Provider<AppEventService> appEventServiceProvider) {
    // Resolution order is repository, then preferences, then event service. An exception from any
    // of them prevents the later ones and the module call.
    return proxyProvideUserProfileUseCase(module, userProfileRepositoryProvider.get(), preferencesProvider.get(), appEventServiceProvider.get());
  }

  public static AppModule_ProvideUserProfileUseCaseFactory create(AppModule module,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<PreferencesProvider> preferencesProvider,
      Provider<AppEventService> appEventServiceProvider) {
    return new AppModule_ProvideUserProfileUseCaseFactory(module, userProfileRepositoryProvider, preferencesProvider, appEventServiceProvider);
  }

  /**
   * Accepts already-resolved values for callers that hold them directly. The module's non-null
   * requirement is still enforced here.
   */
  public static UserProfileUseCase proxyProvideUserProfileUseCase(AppModule instance,
      UserProfileRepository repository, PreferencesProvider preferencesProvider,
      AppEventService appEventService) {
    return Preconditions.checkNotNull(instance.provideUserProfileUseCase(repository, preferencesProvider, appEventService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
