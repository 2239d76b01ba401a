/*
 * Supplies a DeviceConfigurationService by giving an Android Context and a PreferencesProvider to
 * AppModule.provideDeviceConfigurationService. Both inputs arrive as providers and are resolved
 * only inside provideInstance, Context first and PreferencesProvider second, following Java's
 * left-to-right argument evaluation. The result passes through a null check, so the module method
 * must return an object. Each get() repeats the whole sequence because the factory holds no built
 * service.
 */
package com.dranelor.app.di;

import android.content.Context;

import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.prefs.PreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDeviceConfigurationServiceFactory implements Factory<DeviceConfigurationService> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Same PreferencesProvider type that AppModule_ProvidePreferencesProviderFactory produces from
   * the module alone.
   */
  private final Provider<PreferencesProvider> preferencesProvider;

  public AppModule_ProvideDeviceConfigurationServiceFactory(AppModule module,
      Provider<Context> contextProvider, Provider<PreferencesProvider> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DeviceConfigurationService get() {
    return provideInstance(module, contextProvider, preferencesProvider);
  }

  public static DeviceConfigurationService provideInstance(AppModule module,
      Provider<Context> contextProvider, Provider<PreferencesProvider> preferencesProvider) {
    return proxyProvideDeviceConfigurationService(module, contextProvider.get(), preferencesProvider.get());
  }

  public static AppModule_ProvideDeviceConfigurationServiceFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<PreferencesProvider> preferencesProvider) {
    return new AppModule_ProvideDeviceConfigurationServiceFactory(module, contextProvider, preferencesProvider);
  }

  public static DeviceConfigurationService proxyProvideDeviceConfigurationService(AppModule instance,
      Context context, PreferencesProvider preferencesProvider) {
    // A null from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDeviceConfigurationService(context, preferencesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
