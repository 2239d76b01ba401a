/*
 * Creates a GetVoucherUseCase through its constructor, using a VoucherUseCase taken from the
 * stored provider. Nothing is cached: every get() asks the provider again and yields a fresh use
 * case. The static newGetVoucherUseCase builds one from a dependency the caller already has.
 */
package com.dranelor.app.feature.home3.block.voucher.domain;

import com.dranelor.app.feature.voucher.domain.VoucherUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetVoucherUseCase_Factory implements Factory<GetVoucherUseCase> {
  private final Provider<VoucherUseCase> voucherUseCaseProvider;

  public GetVoucherUseCase_Factory(Provider<VoucherUseCase> voucherUseCaseProvider) {
    this.voucherUseCaseProvider = voucherUseCaseProvider;
  }

  @Override
  public GetVoucherUseCase get() {
    return provideInstance(voucherUseCaseProvider);
  }

  public static GetVoucherUseCase provideInstance(Provider<VoucherUseCase> voucherUseCaseProvider) {
    return new GetVoucherUseCase(voucherUseCaseProvider.get());
  }

  public static GetVoucherUseCase_Factory create(Provider<VoucherUseCase> voucherUseCaseProvider) {
    return new GetVoucherUseCase_Factory(voucherUseCaseProvider);
  }

  public static GetVoucherUseCase newGetVoucherUseCase(VoucherUseCase voucherUseCase) {
    return new GetVoucherUseCase(voucherUseCase);
  }
}
