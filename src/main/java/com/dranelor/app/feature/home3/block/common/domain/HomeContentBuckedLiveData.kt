/*
 * Live data that follows the repository's home content stream while observed. Activation
 * subscribes, each emitted result is mapped and posted, and deactivation disposes the
 * subscription. Errors are only logged, so observers keep the last posted value.
 */
package com.dranelor.app.feature.home3.block.common.domain

import android.arch.lifecycle.MutableLiveData
import com.dranelor.app.feature.home3.domain.repository.Home3Repository
import com.dranelor.app.model.home2.Home2ContentRequestResult
import com.dranelor.app.utils.RxUtils
import io.reactivex.disposables.Disposable
import timber.log.Timber

class HomeContentBuckedLiveData<T>(
        private val repository: Home3Repository,
        private val map: (Home2ContentRequestResult) -> T
) : MutableLiveData<T>() {

    private var disposable: Disposable? = null

    override fun onActive() {
        super.onActive()

        // Each activation makes a new subscription; the one before it was disposed in onInactive.
        disposable = repository.homeContentRequestResult
                .compose(RxUtils.applyObservableSchedulersIO())
                .subscribe(this::onData, this::onError)
    }

    override fun onInactive() {
        super.onInactive()

        invalidate()
    }

    private fun invalidate() {
        disposable?.dispose()
        disposable = null
    }

    private fun onData(result: Home2ContentRequestResult) {
        // Every emission is posted, including an emission that repeats an earlier one.
        postValue(map(result))
    }

    private fun onError(err: Throwable) {
        Timber.d(err)
    }
}
