/*
 * Supplies GetHeroBannerUseCase by passing a Home3Repository from its provider to
 * Home3HeroBannerModule.provideHeroBannerUseCase. get() forwards to provideInstance, which
 * resolves the repository on every call and hands it, together with the module, to the proxy
 * method. The proxy returns the module's result only after checking that it is not null. This
 * factory keeps no result between calls, so each request goes back to the module.
 */
package com.dranelor.app.feature.home3.block.herobanner.di;

import com.dranelor.app.feature.home3.block.herobanner.domain.GetHeroBannerUseCase;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3HeroBannerModule_ProvideHeroBannerUseCaseFactory implements Factory<GetHeroBannerUseCase> {
  private final Home3HeroBannerModule module;

  private final Provider<Home3Repository> repositoryProvider;

  public Home3HeroBannerModule_ProvideHeroBannerUseCaseFactory(Home3HeroBannerModule module,
      Provider<Home3Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetHeroBannerUseCase get() {
    return provideInstance(module, repositoryProvider);
  }

  public static GetHeroBannerUseCase provideInstance(Home3HeroBannerModule module,
      Provider<Home3Repository> repositoryProvider) {
    return proxyProvideHeroBannerUseCase(module, repositoryProvider.get());
  }

  public static Home3HeroBannerModule_ProvideHeroBannerUseCaseFactory create(
      Home3HeroBannerModule module, Provider<Home3Repository> repositoryProvider) {
    return new Home3HeroBannerModule_ProvideHeroBannerUseCaseFactory(module, repositoryProvider);
  }

  public static GetHeroBannerUseCase proxyProvideHeroBannerUseCase(Home3HeroBannerModule instance,
      Home3Repository repository) {
    // A null return from provideHeroBannerUseCase becomes a NullPointerException with this message
    // rather than a null use case.
    return Preconditions.checkNotNull(instance.provideHeroBannerUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
