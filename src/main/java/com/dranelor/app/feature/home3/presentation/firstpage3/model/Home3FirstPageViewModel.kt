/*
 * Turns home content into an ordered list of page sections, asks the weakly held binding manager
 * to create one adapter delegate per section, and merges every delegate's item LiveData into the
 * single items stream. toSections picks the layout: a lone progress section while navigation is
 * missing, otherwise a fixed list that differs for returning customers. Home3Items listens to each
 * delegate and, on any change, rebuilds the whole merged list on a computation thread and posts
 * it. setBindingManager must be called before toSections, since a section without a live manager
 * yields no delegate.
 */
package com.dranelor.app.feature.home3.presentation.firstpage3.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.ViewModel

import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysCategoryType
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3AdapterDelegate
import com.dranelor.app.feature.home3.presentation.firstpage3.Home3FirstPageBindingManager
import com.dranelor.app.model.home2.Home2ContentRequestResult

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays


class Home3FirstPageViewModel : ViewModel() {
    var data: LiveData<Home2ContentRequestResult>? = null
    /**
     * Last applied section layout, compared with each new layout in toSections to decide whether
     * delegates must be rebuilt.
     */
    private var sections: MutableList<Home3SectionInfo> = mutableListOf()
    /**
     * Weak so the view model does not keep the manager alive.
     */
    private var managerRef: WeakReference<Home3FirstPageBindingManager>? = null

    /**
     * Mediator that merges all delegates' items; the casts to Home3Items elsewhere do nothing if
     * this is replaced by another LiveData type.
     */
    var items: LiveData<List<Home3FirstPageItem>> = Home3Items()
    var delegates: List<Home3AdapterDelegate> = mutableListOf()
    var positionState: Any? = null

    /**
     * Detaches every delegate's items from the mediator, then empties the list in place when it is
     * an ArrayList; an emptied list makes the next toSections rebuild.
     */
    private fun removeSources() {
        for (d in delegates) {
            (items as? Home3Items)?.remove(d.items)
        }
        (delegates as? ArrayList<*>)?.clear()
    }

    private fun toDelegates(sections: List<Home3SectionInfo>?) {

        // Old delegates are detached first so they no longer trigger merges into items.
        removeSources()

        val list: MutableList<Home3AdapterDelegate> = mutableListOf()
        // Null sections leave delegates empty.
        if (sections != null)
            for (s in sections) {
                createDelegate(s)?.let { delegate ->
                    (items as? Home3Items)?.addSource(delegate.items)
                    list.add(delegate)
                }
            }

        delegates = list
    }

    fun toSections(home2Data: Home2ContentRequestResult?) {


        // Missing navigation means content is not ready, so only a progress row is shown.
        val sections = if (home2Data?.navigation == null) mutableListOf(
                Home3SectionInfo(Home3FirstPageItemAdapterTypes.PROGRESS_ADAPTER)
        ) else {
            // rev ties each Emarsys section to this result through its hash; the :hidden and
            // :terminal suffixes are passed to Home3SectionInfo as part of that string.
            val rev = home2Data.hashCode().toString()
            // Any nonzero value selects the 18-section layout, which adds a CART Emarsys block and
            // marks HOME2 hidden; otherwise the 17-section layout shows HOME2 with plain rev.
            if (home2Data.returningCustomer != 0) {
                mutableListOf(
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.USPS_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.PROMO_BANNER_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.VOUCHER_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.HERO_BANNER_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.LAST_ORDER_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.CATEGORY_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.EMARSYS_ADAPTER, EmarsysCategoryType.CART.name, rev),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.DISCOVER_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.EMARSYS_ADAPTER, EmarsysCategoryType.HOME.name, rev),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.NEW_IN_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.SALE_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.EMARSYS_ADAPTER, EmarsysCategoryType.HOME1.name, rev),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.EMARSYS_ADAPTER, EmarsysCategoryType.HOME2.name, "$rev:hidden"),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.EMARSYS_ADAPTER, EmarsysCategoryType.HOME3.name, "$rev:hidden"),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.EMARSYS_ADAPTER, EmarsysCategoryType.HOME4.name, "$rev:hidden:terminal"),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.TRENDING_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.PROGRESS_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.LEGAL_ADAPTER)
                )
            } else {
                mutableListOf(
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.USPS_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.PROMO_BANNER_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.VOUCHER_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.HERO_BANNER_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.LAST_ORDER_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.CATEGORY_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.EMARSYS_ADAPTER, EmarsysCategoryType.HOME.name, rev),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.DISCOVER_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.EMARSYS_ADAPTER, EmarsysCategoryType.HOME1.name, rev),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.NEW_IN_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.SALE_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.EMARSYS_ADAPTER, EmarsysCategoryType.HOME2.name, rev),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.EMARSYS_ADAPTER, EmarsysCategoryType.HOME3.name, "$rev:hidden"),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.EMARSYS_ADAPTER, EmarsysCategoryType.HOME4.name, "$rev:hidden:terminal"),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.TRENDING_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.PROGRESS_ADAPTER),
                        Home3SectionInfo(Home3FirstPageItemAdapterTypes.LEGAL_ADAPTER)
                )
            }
        }

        // Rebuild the delegates only when the section layout has changed
        if (delegates.isEmpty() || !(Arrays.deepHashCode(this.sections.toTypedArray()) == Arrays.deepHashCode(sections.toTypedArray()))) {
            // deepHashCode combines each section's hashCode in order, so lists with equal hashes
            // keep the current delegates; an empty delegate list always forces a rebuild.
            this.sections = sections
            toDelegates(this.sections)
        }
    }

    fun setBindingManager(manager: Home3FirstPageBindingManager) {
        // Must run before toSections; without a live manager every section yields no delegate.
        managerRef = WeakReference(manager)
    }

    /**
     * Returns null once the manager has been collected or was never set.
     */
    private fun createDelegate(sectionInfo: Home3SectionInfo): Home3AdapterDelegate? =
            managerRef?.get()?.createDelegate(sectionInfo)

    /**
     * Inner so it can read the outer delegates and call removeSources.
     */
    inner class Home3Items : MediatorLiveData<List<Home3FirstPageItem>>() {
        private var disposable: Disposable? = null
        // Cancels any pending merge and detaches all delegates, clearing the list so the next
        // toSections builds fresh ones.
        override fun onInactive() {
            disposable?.dispose()
            super.onInactive()
            removeSources()
        }

        internal fun itemsChanged() {

            // Only the latest merge may post; an earlier unfinished one is cancelled.
            disposable?.dispose()
            // Copied so the background merge iterates a fixed list while delegates is reassigned
            // or cleared on the main thread.
            val snapshot = delegates.toList()
            disposable = Completable.create { emitter ->
                ArrayList<Home3FirstPageItem>().let { list ->
                    snapshot.forEach { delegate ->
                        if (delegate.items.value?.isNotEmpty() == true) {
                            // value is read a second time; if it has become null, the throw ends
                            // the Completable with an error and nothing is posted.
                            list.addAll(delegate.items.value ?: throw NullPointerException())
                        }
                    }
                    // postValue because this runs on a computation thread.
                    postValue(list)
                }
                emitter.onComplete()
            }
                    .subscribeOn(Schedulers.computation())
                    .subscribe({}, {})
        }

        fun addSource(source: LiveData<List<Home3FirstPageItem>>) {
            // Any change from a source recomputes the full merged list rather than using the
            // changed value.
            super.addSource(source) { itemsChanged() }
        }

        fun remove(source: LiveData<List<Home3FirstPageItem>>) {
            super.removeSource(source)
        }
    }
}
