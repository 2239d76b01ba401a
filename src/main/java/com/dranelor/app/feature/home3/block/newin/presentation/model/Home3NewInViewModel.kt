/*
 * Holds the new-in block's category LiveData and derives a one-item list that tells the home page
 * which row type to show. Assigning data rebuilds items as a mapping of it, and items stays
 * uninitialised until the first non-null assignment.
 */
package com.dranelor.app.feature.home3.block.newin.presentation.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.support.annotation.RestrictTo

import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItemAdapterTypes
import com.dranelor.app.model.category.CategoryDetailWithPath

class Home3NewInViewModel : ViewModel() {

    var data: LiveData<CategoryDetailWithPath>? = null
        set(value) {
            field = value
            // Assigning null keeps the previous items mapping.
            value?.apply { items = Transformations.map(this, ::toItems) }
        }

    lateinit var items: LiveData<List<Home3FirstPageItem>>

    @RestrictTo(RestrictTo.Scope.TESTS)
    fun mockData(categoryDetailWithPath: CategoryDetailWithPath) {
        // postValue delivers asynchronously, so the mapped items see the value only after the main
        // thread runs.
        data = MutableLiveData<CategoryDetailWithPath>().apply { postValue(categoryDetailWithPath) }
    }

    // Without a category path only a position marker is shown instead of the section
    private fun toItems(data: CategoryDetailWithPath?) = if (data?.path.isNullOrBlank()) {
        listOf(Home3FirstPageItem(Home3FirstPageItemAdapterTypes.NEW_IN_ADAPTER, Home3FirstPageTypes.POSITION_MARKER))
    } else {
        listOf(Home3FirstPageItem(Home3FirstPageItemAdapterTypes.NEW_IN_ADAPTER, Home3FirstPageTypes.NEW_IN_SECTION))
    }

}
