/*
 * Dagger factory for the tag manager service. get() and provideInstance build a new service from
 * the provider's context on every call, and each construction starts another container load and
 * pushes the property ID again. create wraps a provider, and newDranelorTagManagerService builds a
 * service from a given context.
 */
package com.dranelor.app.analytics.tracking.tagmanager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DranelorTagManagerService_Factory implements Factory<DranelorTagManagerService> {
  private final Provider<Context> contextProvider;

  public DranelorTagManagerService_Factory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public DranelorTagManagerService get() {  
    return provideInstance(contextProvider);
  }
  
  public static DranelorTagManagerService provideInstance(Provider<Context> contextProvider) {  
    return new DranelorTagManagerService(contextProvider.get());
  }

  public static DranelorTagManagerService_Factory create(Provider<Context> contextProvider) {  
    return new DranelorTagManagerService_Factory(contextProvider);
  }

  public static DranelorTagManagerService newDranelorTagManagerService(Context context) {  
    return new DranelorTagManagerService(context);
  }
}
