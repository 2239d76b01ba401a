/*
 * Turns a boolean source into the one-item list for the legal block. Assigning a source replaces
 * items with a mapped LiveData, so items can only be read after a non-null source has been set.
 * The test helper sets a source from a fixed flag.
 */
package com.dranelor.app.feature.home3.block.legal.presentation.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.support.annotation.RestrictTo
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItemAdapterTypes

class Home3LegalViewModel: ViewModel() {
    // Setting a new source rebuilds the item list from it
    var data: LiveData<Boolean>? = null
        set(value) {
            field = value
            value?.let {
                // Each assignment builds a new mapped LiveData, so anything still observing the
                // previous items keeps following the old source.
                items = Transformations.map(it, this::toItems)
            }
        }

    lateinit var items: LiveData<List<Home3FirstPageItem>>

    @RestrictTo(RestrictTo.Scope.TESTS)
    fun mockData(show: Boolean) {
        // postValue delivers the flag later on the main thread, so the first mapped list appears
        // only after that runs.
        data = MutableLiveData<Boolean>().apply { postValue(show) }
    }

    private fun toItems(show: Boolean): List<Home3FirstPageItem> {
        // Either branch yields exactly one item of the legal adapter type. true selects the notice
        // type and false the position marker type.
        return if (show) arrayListOf(Home3FirstPageItem(Home3FirstPageItemAdapterTypes.LEGAL_ADAPTER, Home3FirstPageTypes.LEGAL_NOTICE))
                else arrayListOf(Home3FirstPageItem(Home3FirstPageItemAdapterTypes.LEGAL_ADAPTER, Home3FirstPageTypes.POSITION_MARKER))
    }
}
