/*
 * Builds LastOrderNetwork objects: get() takes a LastOrderService from the held provider and
 * passes it to the LastOrderNetwork constructor. Each get() call therefore yields a new
 * LastOrderNetwork.
 */
package com.dranelor.app.feature.home3.block.lastorder.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LastOrderNetwork_Factory implements Factory<LastOrderNetwork> {
  private final Provider<LastOrderService> serviceProvider;

  public LastOrderNetwork_Factory(Provider<LastOrderService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LastOrderNetwork get() {
    return provideInstance(serviceProvider);
  }

  /**
   * The service is resolved when this runs, not when the factory is built, so the provider is
   * asked once per instance created.
   */
  public static LastOrderNetwork provideInstance(Provider<LastOrderService> serviceProvider) {
    return new LastOrderNetwork(serviceProvider.get());
  }

  public static LastOrderNetwork_Factory create(Provider<LastOrderService> serviceProvider) {
    return new LastOrderNetwork_Factory(serviceProvider);
  }

  public static LastOrderNetwork newLastOrderNetwork(LastOrderService service) {
    return new LastOrderNetwork(service);
  }
}
