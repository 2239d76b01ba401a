/*
 * Holds the vouchers screen state as LiveData fields for data binding and derives the visibility
 * flags from the list and the checkout mode. Two forever-observers recompute showEmpty,
 * showVouchers, showInput and showProgress whenever vouchers or isCheckoutMode changes, and
 * onCleared removes them. load fetches the list off the main thread and posts it, which drives
 * those observers.
 */
package com.dranelor.app.feature.voucher.presentation.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.dranelor.app.feature.voucher.domain.Voucher;
import com.dranelor.app.feature.voucher.domain.VoucherUseCase;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VouchersViewModel extends ViewModel {

    public MutableLiveData<List<Voucher>> vouchers = new MutableLiveData<>();

    public MutableLiveData<String> code = new MutableLiveData<>();

    public MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public MutableLiveData<String> selectedVoucher = new MutableLiveData<>();

    public MutableLiveData<Boolean> showVouchers = new MutableLiveData<>();

    public MutableLiveData<Boolean> showEmpty = new MutableLiveData<>();

    public MutableLiveData<Boolean> showInput = new MutableLiveData<>();

    public MutableLiveData<Boolean> showProgress = new MutableLiveData<>();

    private MutableLiveData<Boolean> isCheckoutMode = new MutableLiveData<>();

    private VoucherUseCase voucherUseCase;

    /**
     * Example: switching to checkout while showEmpty is true posts showInput true and showEmpty
     * false; leaving checkout keeps showEmpty as it is, so this observer cannot turn it on.
     */
    private Observer<Boolean> whenCheckoutMode = checkoutMode -> {
        if (checkoutMode == null || showEmpty == null || showEmpty.getValue() == null) {
            return;
        }
        showInput.postValue(checkoutMode);
        showEmpty.postValue(!checkoutMode && showEmpty.getValue());
    };

    /**
     * Any list change ends the progress indicator. An empty list in normal mode posts showEmpty
     * true and showVouchers false; in checkout mode showEmpty stays false.
     */
    private Observer<List<Voucher>> whenVouchersChanged = list -> {
        showProgress.postValue(false);
        if (list == null || isCheckoutMode == null || isCheckoutMode.getValue() == null) {
            return;
        }
        showEmpty.postValue(list.isEmpty() && !isCheckoutMode.getValue());
        showVouchers.postValue(!list.isEmpty());
    };

    @Inject
    public VouchersViewModel(VoucherUseCase voucherUseCase) {
        super();
        this.voucherUseCase = voucherUseCase;
        // Values are set synchronously before the observers are registered, because observeForever
        // delivers the current value at once and the guards skip nulls; the initial empty list
        // therefore immediately posts showEmpty true.
        this.isCheckoutMode.setValue(false);
        this.showProgress.setValue(true);
        this.showEmpty.setValue(false);
        this.showInput.setValue(false);
        this.showVouchers.setValue(false);
        this.code.setValue("");
        vouchers.setValue(new ArrayList<>());

        vouchers.observeForever(whenVouchersChanged);
        isCheckoutMode.observeForever(whenCheckoutMode);
    }

    public void setCheckoutMode() {
        isCheckoutMode.postValue(true);
    }

    /**
     * Null or empty input is ignored.
     */
    public void verify() {
        String code = this.code.getValue();
        if (!TextUtils.isEmpty(code)) {
            selectedVoucher.postValue(code);
        }
    }

    /**
     * The list is not handed to the caller, which only sees completion; errors reach the
     * subscriber's error handler.
     */
    public Completable load() {
        showProgress.postValue(true);
        return voucherUseCase.getVouchers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(list -> vouchers.postValue(list))
                .toCompletable();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        isCheckoutMode.removeObserver(whenCheckoutMode);
        vouchers.removeObserver(whenVouchersChanged);
    }
}
