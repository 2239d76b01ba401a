/*
 * Fills the two injected fields of OrderDetailsFragment from the providers it was built with. The
 * fragment calls this through the app component at the start of onCreate.
 */
package com.dranelor.app.feature.order.presentation.view;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.order.data.network.OrderBackendService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailsFragment_MembersInjector implements MembersInjector<OrderDetailsFragment> {
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<OrderBackendService> orderServiceProvider;

  public OrderDetailsFragment_MembersInjector(Provider<AppEventService> appEventServiceProvider,
      Provider<OrderBackendService> orderServiceProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.orderServiceProvider = orderServiceProvider;
  }

  public static MembersInjector<OrderDetailsFragment> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<OrderBackendService> orderServiceProvider) {
    return new OrderDetailsFragment_MembersInjector(appEventServiceProvider, orderServiceProvider);
  }

  @Override
  public void injectMembers(OrderDetailsFragment instance) {
    // Every call takes fresh values from both providers, so whether fragments share a service
    // instance depends on each provider's scope.
    injectAppEventService(instance, appEventServiceProvider.get());
    injectOrderService(instance, orderServiceProvider.get());
  }

  /**
   * Assigns the package-visible field directly, which is why the injected fields cannot be
   * private.
   */
  public static void injectAppEventService(OrderDetailsFragment instance,
      AppEventService appEventService) {
    instance.appEventService = appEventService;
  }

  public static void injectOrderService(OrderDetailsFragment instance,
      OrderBackendService orderService) {
    instance.orderService = orderService;
  }
}
