/*
 * Runs voucher operations against the API, choosing the calls by login state from the provisioning
 * repository and by the device hardware id from the configuration service. Generate and link fetch
 * the hardware id, call their endpoint and drop the body, so they signal only success or error.
 * Listing vouchers uses the get endpoint when logged in and the hardware-id find endpoint
 * otherwise. Each record is converted through VoucherDataUtil and collected into one list.
 */
package com.dranelor.app.feature.voucher.domain;

import android.support.annotation.NonNull;

import com.dranelor.app.feature.configuration.DeviceConfigurationService;
import com.dranelor.app.feature.provisioning.domain.repository.ProvisioningRepository;
import com.dranelor.app.feature.voucher.data.network.VoucherApiService;
import com.dranelor.app.feature.voucher.data.network.VoucherDataUtil;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class VoucherUseCase {

    private final ProvisioningRepository provisioningRepository;
    private final VoucherApiService apiService;
    private final DeviceConfigurationService deviceConfigurationService;

    @Inject
    public VoucherUseCase(ProvisioningRepository provisioningRepository,
                          VoucherApiService apiService,
                          DeviceConfigurationService deviceConfigurationService) {
        this.provisioningRepository = provisioningRepository;
        this.apiService = apiService;
        this.deviceConfigurationService = deviceConfigurationService;
    }


    /**
     * Completes once the generate request succeeds; the returned vouchers are discarded.
     */
    public Completable generate(@NonNull String remoteName) {
        // subscribeOn moves the hardware id lookup and the chained request onto the io scheduler,
        // and nothing runs until subscription.
        return deviceConfigurationService.getHardwareId().subscribeOn(Schedulers.io())
                .flatMap(hardwareId -> apiService.generate(hardwareId, remoteName))
                .ignoreElement();
    }

    public Completable linkAllVouchers() {
        // Login is checked when the method is called, not at subscription. A logged-out caller
        // gets a Completable that completes at once and sends no request.
        if (!provisioningRepository.isLoggedIn()) {
            return Completable.complete();
        }
        return deviceConfigurationService.getHardwareId().subscribeOn(Schedulers.io())
                .flatMap(apiService::link)
                .ignoreElement();
    }

    public Single<List<Voucher>> getVouchers() {
        // The branch is chosen once, at call time, so a login change before subscribing is not
        // seen by the returned Single.
        if (provisioningRepository.isLoggedIn()) {
            return get();
        } else {
            return find();
        }
    }

    private Single<List<Voucher>> get() {
        // An empty vouchers array yields an empty list, and toList emits once after every record
        // has been converted.
        return apiService.get().subscribeOn(Schedulers.io())
                .flatMapObservable(response -> Observable.fromArray(response.getVouchers()))
                .map(VoucherDataUtil::voucherFromDto)
                .toList();
    }

    /**
     * Same conversion as get, but the hardware id is resolved first and passed to find.
     */
    private Single<List<Voucher>> find() {
        return deviceConfigurationService.getHardwareId().subscribeOn(Schedulers.io())
                .flatMap(apiService::find)
                .flatMapObservable(response -> Observable.fromArray(response.getVouchers()))
                .map(VoucherDataUtil::voucherFromDto)
                .toList();
    }
}
