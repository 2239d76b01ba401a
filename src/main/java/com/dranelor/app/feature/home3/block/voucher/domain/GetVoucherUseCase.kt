/*
 * Exposes the first voucher as LiveData, subscribing to the voucher stream only while the LiveData
 * has active observers and dropping that subscription when none remain.
 */
package com.dranelor.app.feature.home3.block.voucher.domain

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.dranelor.app.feature.voucher.domain.Voucher
import com.dranelor.app.feature.voucher.domain.VoucherUseCase
import io.reactivex.disposables.Disposable
import timber.log.Timber
import javax.inject.Inject

class GetVoucherUseCase @Inject constructor(
    private val voucherUseCase: VoucherUseCase
) {
    val data: LiveData<Voucher> = VoucherData()

    inner class VoucherData : MutableLiveData<Voucher>() {

        var disposable: Disposable? = null

        override fun onActive() {
            super.onActive()
            // Empty lists are skipped rather than posted, and from a list [a, b, c] only a is
            // posted.
            val maybe = voucherUseCase.vouchers
                .filter { !it.isEmpty() }
                .map { it[0] }
            // postValue lets results arriving on any thread reach observers on the main thread.
            disposable = maybe.subscribe({ postValue(it) }, { Timber.e(it) })
        }

        override fun onInactive() {
            super.onInactive()
            disposable?.dispose()
        }

    }
}
