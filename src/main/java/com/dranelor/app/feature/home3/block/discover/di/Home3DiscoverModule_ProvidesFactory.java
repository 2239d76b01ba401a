/*
 * Supplies a DiscoverUseCase by passing the Home3Repository from repositoryProvider to the
 * module's provides method. get delegates to provideInstance, which resolves the repository on
 * every call and then goes through proxyProvides. The factory keeps no result, so reuse of a use
 * case depends entirely on the module and provider.
 */
package com.dranelor.app.feature.home3.block.discover.di;

import com.dranelor.app.feature.home3.block.discover.domain.DiscoverUseCase;
import com.dranelor.app.feature.home3.domain.repository.Home3Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3DiscoverModule_ProvidesFactory implements Factory<DiscoverUseCase> {
  private final Home3DiscoverModule module;

  private final Provider<Home3Repository> repositoryProvider;

  public Home3DiscoverModule_ProvidesFactory(Home3DiscoverModule module,
      Provider<Home3Repository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DiscoverUseCase get() {
    return provideInstance(module, repositoryProvider);
  }

  public static DiscoverUseCase provideInstance(Home3DiscoverModule module,
      Provider<Home3Repository> repositoryProvider) {
    // The repository is obtained fresh from the provider on each call, never held by the factory.
    return proxyProvides(module, repositoryProvider.get());
  }

  public static Home3DiscoverModule_ProvidesFactory create(Home3DiscoverModule module,
      Provider<Home3Repository> repositoryProvider) {
    return new Home3DiscoverModule_ProvidesFactory(module, repositoryProvider);      
  }

  public static DiscoverUseCase proxyProvides(Home3DiscoverModule instance,
      Home3Repository repository) {
    // checkNotNull turns a null return from provides into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provides(repository), "Cannot return null from a non-@Nullable @Provides method");      
  }
}
