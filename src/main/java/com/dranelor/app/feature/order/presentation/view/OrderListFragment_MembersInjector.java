/*
 * Fills the two @Inject fields of OrderListFragment from providers. The fragment triggers this
 * through the app component's inject call in onCreate. injectMembers calls get() on each provider
 * once per fragment. The static helpers write the fields directly, so those fields must stay
 * non-private and in this package.
 */
package com.dranelor.app.feature.order.presentation.view;

import com.dranelor.app.analytics.event.service.AppEventService;
import com.dranelor.app.feature.order.domain.OrderEntityInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderListFragment_MembersInjector
    implements MembersInjector<OrderListFragment> {
  private final Provider<AppEventService> appEventServiceProvider;

  private final Provider<OrderEntityInteractor> orderEntityInteractorProvider;

  public OrderListFragment_MembersInjector(
      Provider<AppEventService> appEventServiceProvider,
      Provider<OrderEntityInteractor> orderEntityInteractorProvider) {
    this.appEventServiceProvider = appEventServiceProvider;
    this.orderEntityInteractorProvider = orderEntityInteractorProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<OrderListFragment> create(
      Provider<AppEventService> appEventServiceProvider,
      Provider<OrderEntityInteractor> orderEntityInteractorProvider) {
    return new OrderListFragment_MembersInjector(
        appEventServiceProvider, orderEntityInteractorProvider);
  }

  @Override
  public void injectMembers(OrderListFragment instance) {
    // The event service is assigned first, then the interactor.
    injectAppEventService(instance, appEventServiceProvider.get());
    injectOrderEntityInteractor(instance, orderEntityInteractorProvider.get());
  }

  public static void injectAppEventService(
      OrderListFragment instance, AppEventService appEventService) {
    instance.appEventService = appEventService;
  }

  public static void injectOrderEntityInteractor(
      OrderListFragment instance, OrderEntityInteractor orderEntityInteractor) {
    instance.orderEntityInteractor = orderEntityInteractor;
  }
}
