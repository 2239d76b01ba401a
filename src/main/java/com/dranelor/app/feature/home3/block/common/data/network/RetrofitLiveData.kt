/*
 * Live data that runs a one-shot request while it has active observers and posts the mapped
 * result. Every success, failure or deactivation disposes and clears the subscription, so the next
 * activation or refresh call starts a fresh request.
 */
package com.dranelor.app.feature.home3.block.common.data.network

import android.arch.lifecycle.MutableLiveData
import com.dranelor.app.utils.RxUtils
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import timber.log.Timber

open class RetrofitLiveData<T, N>(
        private val request: () -> Single<T>,
        private val map: (input: T) -> N?
) : MutableLiveData<N>() {

    var disposable: Disposable? = null

    fun refresh() {
        // Only a subscription that is still running blocks this; a null or disposed one lets a new
        // request start.
        if(disposable?.isDisposed == false) return

        val request = request.invoke()
                .compose(RxUtils.applySingleSchedulersIO())
                .subscribe(this::processResult, this::processError)

        disposable = request

    }

    private fun processResult(response: T) {
        // postValue can be called from any thread; a null result from map is posted as null.
        this.postValue(map.invoke(response))
        invalidate()
    }

    fun invalidate() {
        disposable?.dispose()
        disposable = null
    }

    private fun processError(err: Throwable) {
        Timber.e(err)
        invalidate()
    }

    override fun onActive() {
        super.onActive()
        refresh()
    }

    override fun onInactive() {
        super.onInactive()
        invalidate()
    }

}
