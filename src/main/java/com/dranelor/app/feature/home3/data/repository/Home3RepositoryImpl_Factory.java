/*
 * Builds Home3RepositoryImpl instances through its @Inject constructor, taking the Home2Sevice
 * from the stored provider. Every get() asks the provider again and returns a new repository,
 * whose subject starts empty. newHome3RepositoryImpl does the same with a service passed in
 * directly.
 */
package com.dranelor.app.feature.home3.data.repository;

import com.dranelor.app.feature.home3.data.network.Home2Sevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Home3RepositoryImpl_Factory implements Factory<Home3RepositoryImpl> {
    private final Provider<Home2Sevice> serviceProvider;

    public Home3RepositoryImpl_Factory(Provider<Home2Sevice> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Home3RepositoryImpl get() {
        return provideInstance(serviceProvider);
    }

    public static Home3RepositoryImpl provideInstance(Provider<Home2Sevice> serviceProvider) {
        return new Home3RepositoryImpl(serviceProvider.get());
    }

    public static Home3RepositoryImpl_Factory create(Provider<Home2Sevice> serviceProvider) {
        return new Home3RepositoryImpl_Factory(serviceProvider);
    }

    public static Home3RepositoryImpl newHome3RepositoryImpl(Home2Sevice sevice) {
        return new Home3RepositoryImpl(sevice);
    }
}
