/*
 * Dagger factory that returns a new RxAppEventService on every get or provide call, while the
 * factory itself is one shared instance returned by create.
 */
package com.dranelor.app.analytics.event.service;

import dagger.internal.Factory;

public final class RxAppEventService_Factory implements Factory<RxAppEventService> {
  private static final RxAppEventService_Factory INSTANCE = new RxAppEventService_Factory();

  @Override
  public RxAppEventService get() {
    return provideInstance();
  }

  public static RxAppEventService provideInstance() {
    return new RxAppEventService();
  }

  public static RxAppEventService_Factory create() {
    return INSTANCE;
  }

  public static RxAppEventService newRxAppEventService() {
    return new RxAppEventService();
  }
}
