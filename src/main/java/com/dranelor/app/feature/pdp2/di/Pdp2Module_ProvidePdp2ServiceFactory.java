/*
 * Dagger factory for Pdp2Service. get and provideInstance both end in proxyProvidePdp2Service,
 * which calls the module method once per call and rejects a null result.
 */
package com.dranelor.app.feature.pdp2.di;

import com.dranelor.app.feature.pdp2.presentation.Pdp2Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Pdp2Module_ProvidePdp2ServiceFactory implements Factory<Pdp2Service> {
  private final Pdp2Module module;

  public Pdp2Module_ProvidePdp2ServiceFactory(Pdp2Module module) {
    this.module = module;
  }

  @Override
  public Pdp2Service get() {
    return provideInstance(module);
  }

  public static Pdp2Service provideInstance(Pdp2Module module) {
    return proxyProvidePdp2Service(module);
  }

  public static Pdp2Module_ProvidePdp2ServiceFactory create(Pdp2Module module) {
    return new Pdp2Module_ProvidePdp2ServiceFactory(module);
  }

  /**
   * A null return from the module becomes a NullPointerException with this message, not a null
   * binding.
   */
  public static Pdp2Service proxyProvidePdp2Service(Pdp2Module instance) {
    return Preconditions.checkNotNull(
        instance.providePdp2Service(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
