/*
 * Publishes the last order through a MediatorLiveData that merges a network source and a local
 * source. While the LiveData is observed, both repositories' LiveData are attached as sources. A
 * non-empty network result is published and written locally on an IO thread, and the network
 * source is then detached. An empty network result publishes null and clears local storage. Local
 * results are published only when they are non-empty. Background writes are tracked in a
 * CompositeDisposable that exists only between onActive and onInactive.
 */
package com.dranelor.app.feature.home3.block.lastorder.domain

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrder
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.isEmpty
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

/**
 * GetLastOrderUseCase
 * Home screen section
 */

class GetLastOrderUseCase @Inject constructor(
    @Named("local") val local: LastOrderRepository,
    @Named("network") val network: LastOrderRepository
) {

    /**
     * Null before the first activation, so runAsync calls made then are never subscribed.
     */
    var disposable: CompositeDisposable? = null
    var localData: LiveData<LastOrder?>? = null
    var networkData: LiveData<LastOrder?>? = null

    val data: MediatorLiveData<LastOrder> = LastOrderLiveData()

    /**
     * Detaches both current sources. Only while observed does it fetch fresh LiveData from both
     * repositories and reattach them; otherwise onActive attaches them later.
     */
    fun reset() {
        localData?.let { data.removeSource(it) }
        networkData?.let { data.removeSource(it) }

        if (data.hasActiveObservers()) {
            networkData = network.getLastOrder()
            localData = local.getLastOrder()
            data.addSource(networkData!!) { networkDataHandler(it) }
            data.addSource(localData!!) { localDataHandler(it) }
        }
    }

    /**
     * Nothing runs until the Completable is subscribed; the caller chooses the thread for
     * local.clear.
     */
    fun clear(): Completable {
        return Completable.fromAction(local::clear)
            .doOnComplete { data.postValue(null) }
    }

    fun networkDataHandler(res: LastOrder?) {
        if (!res.isEmpty()) {
            runAsync { local.insertOrUpdateLastOrder(res!!) }
            data.postValue(res)
            // After the first non-empty network result, later emissions from that LiveData are
            // ignored until reset or reactivation.
            networkData?.also { data.removeSource(it) }
        } else {
            if (data.value != null) {
                data.postValue(null)
            }
            runAsync { local.clear() }
        }
    }

    fun localDataHandler(res: LastOrder?) {
        // Empty local emissions are skipped, so clearing the published value is driven only by the
        // network handler and clear.
        if (!res.isEmpty()) {
            data.postValue(res)
        }
    }

    /**
     * Errors are logged with Timber and not propagated to callers.
     */
    private fun runAsync(action: () -> Unit) {
        disposable?.add(
            Completable.fromAction(action)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.e(it) })
        )
    }

    companion object {
        /** empty order returned by [data] while it holds no value */
        private val MOCK = LastOrder()
    }

    /** data provider / adapter */
    private inner class LastOrderLiveData : MediatorLiveData<LastOrder>() {

        /**
         * Each activation creates a new disposable container and new source LiveData.
         */
        override fun onActive() {
            super.onActive()
            disposable = CompositeDisposable()
            networkData = network.getLastOrder()
            localData = local.getLastOrder()
            addSource(networkData!!) { networkDataHandler(it) }
            addSource(localData!!) { localDataHandler(it) }
        }

        override fun onInactive() {
            super.onInactive()
            localData?.also { data.removeSource(it) }
            networkData?.also { data.removeSource(it) }
            // Disposing cancels any background writes still pending when the last observer leaves.
            disposable?.dispose()
        }

        /**
         * Returns [MOCK] instead of null while no value is set.
         */
        override fun getValue(): LastOrder? {
            return super.getValue()
                ?: MOCK
        }

    }

}
