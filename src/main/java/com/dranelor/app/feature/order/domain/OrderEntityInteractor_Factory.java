/*
 * Dagger factory for OrderEntityInteractor. get builds a new interactor on each call from the
 * provider's current OrderService, create wraps a provider in a factory, and
 * newOrderEntityInteractor builds one from an OrderService that is already available.
 */
package com.dranelor.app.feature.order.domain;

import com.dranelor.app.feature.order.domain.service.OrderService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderEntityInteractor_Factory implements Factory<OrderEntityInteractor> {
  private final Provider<OrderService> orderServiceProvider;

  public OrderEntityInteractor_Factory(Provider<OrderService> orderServiceProvider) {  
    this.orderServiceProvider = orderServiceProvider;
  }

  @Override
  public OrderEntityInteractor get() {  
    return provideInstance(orderServiceProvider);
  }

  public static OrderEntityInteractor provideInstance(Provider<OrderService> orderServiceProvider) {  
    // Asks the provider on each call, so this class caches no instance.
    return new OrderEntityInteractor(orderServiceProvider.get());
  }

  public static OrderEntityInteractor_Factory create(Provider<OrderService> orderServiceProvider) {  
    return new OrderEntityInteractor_Factory(orderServiceProvider);
  }

  public static OrderEntityInteractor newOrderEntityInteractor(OrderService orderService) {  
    return new OrderEntityInteractor(orderService);
  }
}
