/*
 * Supplies the home-page voucher block's GetVoucherUseCase to Dagger, built around the injected
 * VoucherUseCase and kept as one instance per Home3Scope component.
 */
package com.dranelor.app.feature.home3.block.voucher.di

import com.dranelor.app.feature.home3.block.voucher.domain.GetVoucherUseCase
import com.dranelor.app.feature.home3.di.qualifiers.Home3Scope
import com.dranelor.app.feature.voucher.domain.VoucherUseCase
import dagger.Module
import dagger.Provides

@Module
class Home3VoucherModule {

    @Home3Scope
    @Provides
    fun providesGetVoucherUseCase(voucherUseCase: VoucherUseCase): GetVoucherUseCase =
        GetVoucherUseCase(voucherUseCase)
}
