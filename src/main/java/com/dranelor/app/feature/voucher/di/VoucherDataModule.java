/*
 * Binds the voucher API service and the voucher use case into the Dagger graph. The service is
 * created from the Retrofit instance qualified as current. The use case receives that service
 * together with the device configuration service and the provisioning repository.
 */
package com.dranelor.app.feature.voucher.di;

import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.provisioning.domain.repository.ProvisioningRepository;
import com.dranelor.app.feature.voucher.data.network.VoucherApiService;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import retrofit2.Retrofit;

@Module
public class VoucherDataModule {

    @Provides
    VoucherUseCase providesUseCase(VoucherApiService apiService,
                                   DeviceConfigurationService deviceConfigurationService,
                                   ProvisioningRepository provisioningRepository) {
        // The constructor expects the repository first, so the arguments are passed in a different
        // order than the method receives them.
        return new VoucherUseCase(provisioningRepository, apiService, deviceConfigurationService);
    }

    @Provides
    VoucherApiService providesApiService(@Named("current") Retrofit retrofit) {
        return retrofit.create(VoucherApiService.class);
    }
}
