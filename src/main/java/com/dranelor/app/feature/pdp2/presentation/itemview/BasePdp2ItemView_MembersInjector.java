/*
 * Fills the package-private pdp2Service field of BasePdp2ItemView for Dagger. injectMembers takes
 * an instance from the provider on each call and passes it to the static injectPdp2Service. That
 * method assigns the field directly and can also be called on its own.
 */
package com.dranelor.app.feature.pdp2.presentation.itemview;

import com.dranelor.app.feature.pdp2.presentation.Pdp2Service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePdp2ItemView_MembersInjector implements MembersInjector<BasePdp2ItemView>{
  private final Provider<Pdp2Service> pdp2ServiceProvider;

  public BasePdp2ItemView_MembersInjector(Provider<Pdp2Service> pdp2ServiceProvider) {
    this.pdp2ServiceProvider = pdp2ServiceProvider;
  }

  public static MembersInjector<BasePdp2ItemView> create(Provider<Pdp2Service> pdp2ServiceProvider) {
    return new BasePdp2ItemView_MembersInjector(pdp2ServiceProvider);
  }

  @Override
  public void injectMembers(BasePdp2ItemView instance) {
    injectPdp2Service(instance, pdp2ServiceProvider.get());
  }

  public static void injectPdp2Service(BasePdp2ItemView instance, Pdp2Service pdp2Service) {
    instance.pdp2Service = pdp2Service;
  }
}
