/*
 * Supplies a GetVoucherUseCase by fetching a VoucherUseCase from its provider and handing it to
 * providesGetVoucherUseCase on the held Home3VoucherModule. get() delegates to the static
 * provideInstance, which resolves the dependency and calls the static proxy. A caller holding only
 * a module and a ready VoucherUseCase can call the proxy directly and skip the provider.
 */
package com.dranelor.app.feature.home3.block.voucher.di;

import com.dranelor.app.feature.home3.block.voucher.domain.GetVoucherUseCase;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Home3VoucherModule_ProvidesGetVoucherUseCaseFactory implements Factory<GetVoucherUseCase> {
  private final Home3VoucherModule module;

  private final Provider<VoucherUseCase> voucherUseCaseProvider;

  public Home3VoucherModule_ProvidesGetVoucherUseCaseFactory(Home3VoucherModule module,
      Provider<VoucherUseCase> voucherUseCaseProvider) {
    this.module = module;
    this.voucherUseCaseProvider = voucherUseCaseProvider;
  }

  @Override
  public GetVoucherUseCase get() {
    return provideInstance(module, voucherUseCaseProvider);
  }

  public static GetVoucherUseCase provideInstance(Home3VoucherModule module,
      Provider<VoucherUseCase> voucherUseCaseProvider) {
    return proxyProvidesGetVoucherUseCase(module, voucherUseCaseProvider.get());
  }

  public static Home3VoucherModule_ProvidesGetVoucherUseCaseFactory create(Home3VoucherModule module,
      Provider<VoucherUseCase> voucherUseCaseProvider) {
    return new Home3VoucherModule_ProvidesGetVoucherUseCaseFactory(module, voucherUseCaseProvider);
  }

  /**
   * Fails with NullPointerException and the shown message when the module returns null, so callers
   * never receive a null use case.
   */
  public static GetVoucherUseCase proxyProvidesGetVoucherUseCase(Home3VoucherModule instance,
      VoucherUseCase voucherUseCase) {
    return Preconditions.checkNotNull(instance.providesGetVoucherUseCase(voucherUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
