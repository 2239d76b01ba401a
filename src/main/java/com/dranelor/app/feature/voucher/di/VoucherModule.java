/*
 * Puts VouchersViewModel into the multibound ViewModel map. It also pulls in the shared ViewModel
 * module and the voucher data bindings, so the use case the view model needs can be resolved.
 */
package com.dranelor.app.feature.voucher.di;

import android.arch.lifecycle.ViewModel;

import com.dranelor.app.feature.voucher.presentation.viewmodel.VouchersViewModel;
import com.dranelor.app.mvvm.di.ViewModelKey;
import com.dranelor.app.mvvm.di.ViewModelModule;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

@Module(includes = {ViewModelModule.class, VoucherDataModule.class})
public abstract class VoucherModule {

    // Binds the injected VouchersViewModel under its own class as the map key.
    @ViewModelKey(VouchersViewModel.class)
    @Binds
    @IntoMap
    abstract ViewModel bindVoucherViewModel(VouchersViewModel viewModel);
}
