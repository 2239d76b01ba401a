/*
 * Dagger factory that builds a Home2RepositoryImpl, taking a service from the provider on each get
 * call and keeping no instance itself.
 */
package com.dranelor.app.feature.home2.data.repository;

import com.dranelor.app.feature.home2.data.network.Home2Sevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Home2RepositoryImpl_Factory implements Factory<Home2RepositoryImpl> {
  private final Provider<Home2Sevice> serviceProvider;

  public Home2RepositoryImpl_Factory(Provider<Home2Sevice> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Home2RepositoryImpl get() {
    return provideInstance(serviceProvider);
  }

  /**
   * Shared by get; the service is resolved first, so a provider failure stops construction.
   */
  public static Home2RepositoryImpl provideInstance(Provider<Home2Sevice> serviceProvider) {
    return new Home2RepositoryImpl(serviceProvider.get());
  }

  public static Home2RepositoryImpl_Factory create(Provider<Home2Sevice> serviceProvider) {
    return new Home2RepositoryImpl_Factory(serviceProvider);
  }

  /**
   * Skips the provider for callers that already hold a service instance.
   */
  public static Home2RepositoryImpl newHome2RepositoryImpl(Home2Sevice service) {
    return new Home2RepositoryImpl(service);
  }
}
