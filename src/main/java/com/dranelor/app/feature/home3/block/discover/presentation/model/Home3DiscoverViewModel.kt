/*
 * Derives two LiveData streams from a list of event carousels: first-page row items and event
 * presentations. Assigning a non-null data source rebuilds both through Transformations.map.
 * Because items and events are lateinit, reading them before that first assignment throws.
 */
package com.dranelor.app.feature.home3.block.discover.presentation.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.support.annotation.RestrictTo

import com.dranelor.app.feature.home3.block.discover.presentation.utils.toEventPresentation
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItemAdapterTypes
import com.dranelor.app.model.home.EventGraphicCarousel

class Home3DiscoverViewModel : ViewModel() {

    var data: LiveData<List<EventGraphicCarousel>>? = null
        set(value) {
            field = value
            // Assigning null keeps the previous items and events, which stay mapped to the old
            // source.
            if (null != value) {
                items = Transformations.map(value, this::toItems)
                events = Transformations.map(value, this::toEvents)
            }
        }

    val headerData: MutableLiveData<String> = MutableLiveData()

    lateinit var items: LiveData<List<Home3FirstPageItem>>

    lateinit var events: LiveData<List<EventPresentation>?>

    /**
     * Test-only: postValue hands the list over to the main thread, so observers receive it only
     * after that dispatch.
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    fun mockData(discover: List<EventGraphicCarousel>) {
        data = MutableLiveData<List<EventGraphicCarousel>>().apply {
            postValue(discover)
        }
    }


    private fun toEvents(list: List<EventGraphicCarousel>?): List<EventPresentation>? {
        // A null list maps to null, not to an empty list.
        return list?.map { it.toEventPresentation() }
    }

    private fun toItems(list: List<EventGraphicCarousel>?) =
            if ((list?.size ?: 0) > 0) {
                listOf(Home3FirstPageItem(Home3FirstPageItemAdapterTypes.DISCOVER_ADAPTER,
                        Home3FirstPageTypes.HEADER_TYPE),
                        Home3FirstPageItem(Home3FirstPageItemAdapterTypes.DISCOVER_ADAPTER,
                                Home3FirstPageTypes.HORIZONTAL_EVENTS))
            } else {
                listOf(Home3FirstPageItem(Home3FirstPageItemAdapterTypes.DISCOVER_ADAPTER,
                        Home3FirstPageTypes.POSITION_MARKER))
            }

}
