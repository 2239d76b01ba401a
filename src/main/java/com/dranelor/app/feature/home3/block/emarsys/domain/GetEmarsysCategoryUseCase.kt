/*
 * Keeps one MediatorLiveData for each category type, merging cached and network results. Both
 * sources attach only while the live data is observed. A non-empty network result is written to
 * the local cache in the background and published. The network source is then dropped, so local
 * updates keep flowing.
 */
package com.dranelor.app.feature.home3.block.emarsys.domain

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysCategory
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.isEmpty
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import javax.inject.Inject
import timber.log.Timber

class GetEmarsysCategoryUseCase @Inject constructor(
    val local: EmarsysRepository,
    val network: EmarsysRepository
) {

    /**
     * Replacing an entry leaves earlier observers on the old object.
     */
    private val dataSet = HashMap<EmarsysCategoryType, EmarsysData>()

    // Reuses the cached data for a category unless its version tag changed
    fun getData(categoryType: EmarsysCategoryType, versionTag: String): LiveData<EmarsysCategory> {
        // For example, "v1" then "v1" returns the same object, while a later "v2" creates a new
        // one.
        if (dataSet[categoryType]?.versionTag != versionTag) {
            dataSet[categoryType] = EmarsysData(categoryType, versionTag)
        }
        return dataSet[categoryType]!!
    }

    private inner class EmarsysData(private val categoryType: EmarsysCategoryType, internal val versionTag: String): MediatorLiveData<EmarsysCategory>() {

        lateinit var networkData: LiveData<EmarsysCategory>
        lateinit var localData: LiveData<EmarsysCategory>
        var disposable: CompositeDisposable? = null

        /**
         * The network source is detached after its first non-empty result and is not reattached
         * until the next activation.
         */
        fun networkDataHandler(res: EmarsysCategory?) {
            if (!res.isEmpty()) {
                runAsync { local.insertOrUpdateEmarsysCategory(res!!) }
                postValue(res)
                removeSource(networkData)
            }
        }


        fun localDataHandler(res: EmarsysCategory?) {
            if (!res.isEmpty()) {
                postValue(res)
            }
        }

        /**
         * A null disposable makes the safe call skip the whole expression, so the action never
         * runs.
         */
        private fun runAsync(action: () -> Unit) {
            disposable?.add(
                Completable.fromAction(action)
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, Timber::e)
            )
        }

        /**
         * Fresh sources are requested on every activation. The disposable is created first so
         * handlers can queue writes.
         */
        override fun onActive() {
            super.onActive()
            disposable = CompositeDisposable()
            networkData = network.getCategory(categoryType, versionTag)
            localData = local.getCategory(categoryType, versionTag)
            addSource(networkData, ::networkDataHandler)
            addSource(localData, ::localDataHandler)
        }

        /**
         * Disposing cancels any cache writes still pending.
         */
        override fun onInactive() {
            super.onInactive()
            removeSource(networkData)
            removeSource(localData)
            disposable?.dispose()
            disposable = null
        }
    }
}
