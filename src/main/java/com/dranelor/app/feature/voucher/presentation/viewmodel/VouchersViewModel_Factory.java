/*
 * Builds VouchersViewModel instances for dependency injection, taking the use case from a provider
 * each time one is created.
 */
package com.dranelor.app.feature.voucher.presentation.viewmodel;

import com.dranelor.app.feature.voucher.domain.VoucherUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VouchersViewModel_Factory implements Factory<VouchersViewModel> {
  private final Provider<VoucherUseCase> voucherUseCaseProvider;

  public VouchersViewModel_Factory(Provider<VoucherUseCase> voucherUseCaseProvider) {
    this.voucherUseCaseProvider = voucherUseCaseProvider;
  }

  @Override
  public VouchersViewModel get() {
    // Each call creates a new view model and asks the provider for the use case again.
    return provideInstance(voucherUseCaseProvider);
  }

  public static VouchersViewModel provideInstance(Provider<VoucherUseCase> voucherUseCaseProvider) {
    return new VouchersViewModel(voucherUseCaseProvider.get());
  }

  public static VouchersViewModel_Factory create(
      Provider<VoucherUseCase> voucherUseCaseProvider) {
    return new VouchersViewModel_Factory(voucherUseCaseProvider);
  }

  /**
   * Constructs the view model directly from a use case already in hand, without going through a
   * provider.
   */
  public static VouchersViewModel newVouchersViewModel(VoucherUseCase voucherUseCase) {
    return new VouchersViewModel(voucherUseCase);
  }
}
