/*
 * LiveData that subscribes to the repository's first-page stream while observers are active and
 * disposes the subscription when none remain. Values arrive through postValue, so any thread may
 * emit; errors are only logged.
 */
package com.dranelor.app.feature.home3.domain.model

import android.arch.lifecycle.MutableLiveData

import com.dranelor.app.feature.home3.domain.repository.Home3Repository
import com.dranelor.app.model.home2.Home2ContentRequestResult

import io.reactivex.disposables.Disposable

import timber.log.Timber

class Home3FirstPageLiveData(val repository: Home3Repository)
    : MutableLiveData<Home2ContentRequestResult>() {

    private var disposable: Disposable? = null

    override fun onActive() {
        super.onActive()
        initContent()
    }

    override fun onInactive() {
        super.onInactive()
        invalidate()
    }

    private fun invalidate() {
        disposable?.dispose()
        disposable = null
    }

    private fun initContent() {
        // Skips subscribing while an undisposed subscription exists, avoiding a duplicate.
        if (disposable?.isDisposed == false) return
        disposable = repository.getHomeContentRequestResult()
            .subscribe(::postValue
                , Timber::d
            )
    }

}
