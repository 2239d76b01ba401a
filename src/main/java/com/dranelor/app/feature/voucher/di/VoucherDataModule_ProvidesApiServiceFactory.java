/*
 * Supplies VoucherApiService to Dagger. It takes a Retrofit instance from its provider and hands
 * it to the module's providesApiService. Each get repeats the whole lookup and module call.
 */
package com.dranelor.app.feature.voucher.di;

import com.dranelor.app.feature.voucher.data.network.VoucherApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class VoucherDataModule_ProvidesApiServiceFactory implements Factory<VoucherApiService> {
  /**
   * Module instance whose providesApiService does the actual creation.
   */
  private final VoucherDataModule module;

  /**
   * The provider is kept rather than a Retrofit value, so resolution waits until get is called.
   */
  private final Provider<Retrofit> retrofitProvider;

  public VoucherDataModule_ProvidesApiServiceFactory(
      VoucherDataModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VoucherApiService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static VoucherApiService provideInstance(
      VoucherDataModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit provider is resolved here, at call time, and not when the factory is created.
    return proxyProvidesApiService(module, retrofitProvider.get());
  }

  public static VoucherDataModule_ProvidesApiServiceFactory create(
      VoucherDataModule module, Provider<Retrofit> retrofitProvider) {
    // Only stores the module and the provider; no Retrofit work happens until get.
    return new VoucherDataModule_ProvidesApiServiceFactory(module, retrofitProvider);
  }

  public static VoucherApiService proxyProvidesApiService(VoucherDataModule instance,
      Retrofit retrofit) {
    // A null from the module method is rejected here with this message, so it never reaches the
    // graph.
    return Preconditions.checkNotNull(instance.providesApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
