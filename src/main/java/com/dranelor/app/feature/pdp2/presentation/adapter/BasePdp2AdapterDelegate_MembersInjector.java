/*
 * Dagger members injector that fills BasePdp2AdapterDelegate's pdp2Service field. It takes the
 * value from a Provider on each injectMembers call.
 */
package com.dranelor.app.feature.pdp2.presentation.adapter;

import com.dranelor.app.feature.pdp2.presentation.Pdp2Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePdp2AdapterDelegate_MembersInjector implements MembersInjector<BasePdp2AdapterDelegate> {
  private final Provider<Pdp2Service> pdp2ServiceProvider;

  public BasePdp2AdapterDelegate_MembersInjector(Provider<Pdp2Service> pdp2ServiceProvider) {
    this.pdp2ServiceProvider = pdp2ServiceProvider;
  }

  public static MembersInjector<BasePdp2AdapterDelegate> create(Provider<Pdp2Service> pdp2ServiceProvider) {
      return new BasePdp2AdapterDelegate_MembersInjector(pdp2ServiceProvider);
  }

  @Override
  public void injectMembers(BasePdp2AdapterDelegate instance) {
    // Each call asks the provider again. Whether that yields a shared or a fresh Pdp2Service
    // depends on the provider's binding scope.
    injectPdp2Service(instance, pdp2ServiceProvider.get());
  }
  
  public static void injectPdp2Service(BasePdp2AdapterDelegate instance, Pdp2Service pdp2Service) {
    // Direct field write, which needs the target field to be visible from this package.
    instance.pdp2Service = pdp2Service;
  }
}
