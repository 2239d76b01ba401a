/*
 * Supplies an EmailRepository straight from a Retrofit instance through
 * AppModule.provideEmailRepository, with no service type between them, unlike the cart and product
 * repository factories. Calling get() resolves the Retrofit provider, invokes the module method
 * and throws NullPointerException if that returns null. create() just wraps the constructor.
 */
package com.dranelor.app.di;

import com.dranelor.app.feature.profile.domain.repository.EmailRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideEmailRepositoryFactory implements Factory<EmailRepository> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideEmailRepositoryFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EmailRepository get() {
    return provideInstance(module, retrofitProvider);
  }

  public static EmailRepository provideInstance(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched from the provider again on every call, and whatever it returns that time
    // is what the module method receives.
    return proxyProvideEmailRepository(module, retrofitProvider.get());
  }

  public static AppModule_ProvideEmailRepositoryFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideEmailRepositoryFactory(module, retrofitProvider);
  }

  public static EmailRepository proxyProvideEmailRepository(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideEmailRepository(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
