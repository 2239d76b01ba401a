/*
 * Supplies a GetUspsUseCase by asking the repository provider for a Home3Repository and passing it
 * to provideGetUspsUseCase on the held Home3UspsModule. get() routes through the static
 * provideInstance, which resolves the repository and calls the static proxy, and the proxy rejects
 * a null result.
 */
package com.dranelor.app.feature.home3.block.usps.di;

import com.dranelor.app.feature.home3.block.usps.domain.GetUspsUseCase;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3UspsModule_ProvideGetUspsUseCaseFactory implements Factory<GetUspsUseCase> {
  private final Home3UspsModule module;

  private final Provider<Home3Repository> localProvider;

  public Home3UspsModule_ProvideGetUspsUseCaseFactory(Home3UspsModule module,
      Provider<Home3Repository> localProvider) {
    this.module = module;
    this.localProvider = localProvider;
  }

  @Override
  public GetUspsUseCase get() {
    return provideInstance(module, localProvider);
  }

  public static GetUspsUseCase provideInstance(Home3UspsModule module,
      Provider<Home3Repository> localProvider) {
    return proxyProvideGetUspsUseCase(module, localProvider.get());
  }

  public static Home3UspsModule_ProvideGetUspsUseCaseFactory create(Home3UspsModule module,
      Provider<Home3Repository> localProvider) {
    return new Home3UspsModule_ProvideGetUspsUseCaseFactory(module, localProvider);
  }

  /**
   * Takes a ready repository, so a caller holding concrete objects can skip the provider. Throws
   * NullPointerException with the shown message if the module returns null.
   */
  public static GetUspsUseCase proxyProvideGetUspsUseCase(Home3UspsModule instance,
      Home3Repository local) {
    return Preconditions.checkNotNull(instance.provideGetUspsUseCase(local), "Cannot return null from a non-@Nullable @Provides method");
  }
}
