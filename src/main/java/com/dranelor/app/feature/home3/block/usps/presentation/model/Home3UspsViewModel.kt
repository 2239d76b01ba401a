/*
 * Turns one entity LiveData into two derived streams: a presentation holding the first two USPS
 * titles, and the one-item list the adapter delegate renders. Assigning data rebuilds both streams
 * from the new source. Both are lateinit, so reading either before a non-null data has been
 * assigned throws.
 */
package com.dranelor.app.feature.home3.block.usps.presentation.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.support.annotation.RestrictTo
import com.dranelor.app.feature.home3.block.usps.domain.Home3UspsEntity
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItemAdapterTypes

class Home3UspsViewModel : ViewModel() {

    /**
     * Source of all presentations data in this view
     */
    var data: LiveData<Home3UspsEntity>? = null
        set(value) {
            field = value

            // Assigning null keeps the previous derived streams unchanged.
            if (value != null) {
                // Each assignment creates new LiveData objects, and observers of the old ones stay
                // on the old source, so data should be set before anything observes these fields.
                uspsPresentation = Transformations.map(value, this::toPresentation)
                items = Transformations.map(value, this::toItems)
            }
        }

    /**
     * Transformations of data for UI
     */
    lateinit var uspsPresentation: LiveData<UspsPresentation>

    /**
     * Used by [Home3UspsAdapterDelegate]
     */
    lateinit var items: LiveData<List<Home3FirstPageItem>>

    @RestrictTo(RestrictTo.Scope.TESTS)
    fun mockData(uspsEntity: Home3UspsEntity) {
        val liveData = MutableLiveData<Home3UspsEntity>()
        // postValue delivers the value later on the main thread, so observers see it only after
        // that dispatch.
        liveData.postValue(uspsEntity)
        data = liveData
    }

    private fun toPresentation(uspsEntity: Home3UspsEntity?): UspsPresentation? {
        // Needs at least two titles and uses only the first two: ["A","B","C"] gives textLeft "A"
        // and textRight "B", while ["A"] gives null.
        return if (uspsEntity?.uspsTitles != null && uspsEntity.uspsTitles.size > 1) {
            UspsPresentation(uspsEntity.uspsTitles[0], uspsEntity.uspsTitles[1])
        } else {
            null
        }
    }

    private fun toItems(uspsEntity: Home3UspsEntity?): List<Home3FirstPageItem> {
        // The list always has exactly one item; the same two-title check picks USPS_SECTION or
        // POSITION_MARKER as its type.
        return if (uspsEntity?.uspsTitles != null && uspsEntity.uspsTitles.size > 1) {
            listOf(Home3FirstPageItem(Home3FirstPageItemAdapterTypes.USPS_ADAPTER, Home3FirstPageTypes.USPS_SECTION))
        } else {
            listOf(Home3FirstPageItem(Home3FirstPageItemAdapterTypes.USPS_ADAPTER, Home3FirstPageTypes.POSITION_MARKER))
        }
    }
}
