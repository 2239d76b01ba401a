/*
 * Loads trending product pages one at a time into one LiveData map keyed by page number. Each page
 * is tried in the cache first and then from the network. Every request is a one-shot source that
 * is removed after its first emission. A cache hit moves on to the next page at once. A network
 * hit is written to the cache in the background and then either continues or waits until
 * consumePage shows the consumer has reached it. An empty network page stops loading.
 */
package com.dranelor.app.feature.home3.block.trending.domain

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData

import com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation
import com.dranelor.app.feature.home3.block.trending.data.local.entity.TrendingPage
import com.dranelor.app.feature.home3.block.trending.data.utils.toProductPresentation
import com.dranelor.app.feature.home3.presentation.firstpage3.Paginator

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.SortedMap
import java.util.TreeMap

import javax.inject.Inject
import javax.inject.Named

import timber.log.Timber

class GetTrendingProductsUseCase @Inject constructor(
    @Named("local") private val local: TrendingProductsRepository,
    @Named("network") private val network: TrendingProductsRepository
) {

    val data: LiveData<SortedMap<Int, List<ProductPresentation>>> = TrendingData()

    inner class TrendingData : MediatorLiveData<SortedMap<Int, List<ProductPresentation>>>(),
        Paginator {

        // Number of the page currently being requested.
        private var pageToLoad = 0
        // Highest page number reported through consumePage.
        private var consumedPage = 0

        private var isComplete = false
        // True while loading waits for the consumer after a network page; only consumePage clears
        // it.
        private var isIdle = false

        private var disposable: CompositeDisposable? = null

        // Pages start at 1; the counter is 0 only before the first activation, so later
        // activations keep the pending source or the paused state.
        override fun onActive() {
            super.onActive()
            disposable = CompositeDisposable()
            if (pageToLoad == 0) {
                pageToLoad++
                addLocalSource()
            }
        }

        override fun onInactive() {
            super.onInactive()
            // Only background cache writes are cancelled; the pending source stays attached and
            // resumes being observed on the next activation.
            disposable?.dispose()
        }

        // Loading resumes only if it paused for consumption and the consumed mark has reached
        // the loaded page; the mark only ever grows.
        override fun consumePage(page: Int) {
            consumedPage = consumedPage.coerceAtLeast(page)
            if (isIdle && consumedPage >= pageToLoad) {
                isIdle = false
                pageToLoad++
                addLocalSource()
            }
        }

        private fun addLocalSource() {
            // Removing the source after its first emission stops later updates of the same
            // LiveData from running the handler again.
            local.getTrendingPage(pageToLoad)
                .also { source ->
                    addSource(source) { page -> localHandler(page); removeSource(source) }
                }
        }

        private fun addNetworkSource() {
            network.getTrendingPage(pageToLoad)
                .also { source ->
                    addSource(source) { page -> networkHandler(page); removeSource(source) }
                }
        }

        // Cached page found: publish it and go on with the next one; otherwise ask the network
        private fun localHandler(page: TrendingPage?) {
            if (page == null || page.items.isNullOrEmpty()) {
                addNetworkSource()
            } else {
                postData(page)
                // Cached pages chain without waiting for consumePage, so consecutive cached pages
                // load in a row until one is missing.
                if (!isComplete) {
                    pageToLoad++
                    addLocalSource()
                }
            }
        }

        // An empty network page marks the end; otherwise cache and publish it, then load on or wait for consumption
        private fun networkHandler(page: TrendingPage?) {
            if (page == null || page.items.isNullOrEmpty()) {
                isComplete = true
            } else {
                // postData does not wait for the io-scheduler write, so the page is published
                // before it is cached.
                runAsync { local.insertOrUpdateTrendingPage(page) }.let { postData(page) }
                if (!isComplete) {
                    when {
                        // Example: page 3 arrives while consumedPage is 2, so loading idles until
                        // consumePage(3) or higher.
                        consumedPage < pageToLoad -> isIdle = true
                        else -> {
                            pageToLoad++
                            addLocalSource()
                        }
                    }
                }
            }
        }

        @Suppress("SameParameterValue")
        private fun runAsync(action: () -> Unit) {
            disposable?.add(
                Completable
                    .fromAction { action() }
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, Timber::e)
            )
        }

        // Copies the current map into a new TreeMap, so pages stay ordered by number; a repeated
        // page number replaces its list, and null items become an empty list.
        private fun postData(page: TrendingPage) {
            (value?.let { TreeMap(value) } ?: TreeMap())
                .also { map ->
                    map[page.page] = page.items.orEmpty().map { it.toProductPresentation() }
                }
                .also { postValue(it) }
        }
    }
}
