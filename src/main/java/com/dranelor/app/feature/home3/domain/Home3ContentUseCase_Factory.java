/*
 * Factory for Home3ContentUseCase that resolves its repository at call time: get delegates to
 * provideInstance, which reads the provider on every call, so each get builds a new use case.
 */
package com.dranelor.app.feature.home3.domain;

import com.dranelor.app.feature.home3.domain.repository.Home3Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Home3ContentUseCase_Factory implements Factory<Home3ContentUseCase> {
    private final Provider<Home3Repository> repositoryProvider;

    public Home3ContentUseCase_Factory(Provider<Home3Repository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Home3ContentUseCase get() {
        return provideInstance(repositoryProvider);
    }

    public static Home3ContentUseCase provideInstance(Provider<Home3Repository> repositoryProvider) {
        return new Home3ContentUseCase(repositoryProvider.get());
    }

    public static Home3ContentUseCase_Factory create(Provider<Home3Repository> repositoryProvider) {
        return new Home3ContentUseCase_Factory(repositoryProvider);
    }

    /**
     * Builds from a repository the caller already holds, with no provider involved.
     */
    public static Home3ContentUseCase newHome3ContentUseCase(Home3Repository repository) {
        return new Home3ContentUseCase(repository);
    }
}
