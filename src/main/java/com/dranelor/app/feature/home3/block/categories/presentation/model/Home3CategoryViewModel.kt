/*
 * Maps a LiveData of category entities into two derived streams: presentation models for the
 * category row, and a one-item list that tells the first page which block to show. Assigning data
 * rebuilds both derived streams, so data must be set before either is read or observed.
 */
package com.dranelor.app.feature.home3.block.categories.presentation.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.support.annotation.RestrictTo

import com.dranelor.app.feature.home3.block.categories.data.local.entity.CategoryEntity
import com.dranelor.app.feature.home3.block.categories.presentation.util.toCategoryPresentation
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItemAdapterTypes

class Home3CategoryViewModel : ViewModel() {

    /**
     * Reading this or items before data has been set to a non-null value throws
     * UninitializedPropertyAccessException.
     */
    lateinit var categories: LiveData<List<CategoryPresentation>>
    lateinit var items: LiveData<List<Home3FirstPageItem>>
    var data : LiveData<List<CategoryEntity>>? = null
        set(value) {

            field = value

            // Assigning null keeps the previous derived streams, and each non-null assignment
            // replaces them with new objects, so observers must subscribe again.
            value?.let {
                categories = Transformations.map(it) { toPresentation(it) }
                items = Transformations.map(it) { toItems(it) }
            }
        }

    @RestrictTo(RestrictTo.Scope.TESTS)
    fun mockData(categories: List<CategoryEntity>) {
        // postValue delivers on the main thread later, so the derived streams do not hold values
        // right after this returns.
        data = MutableLiveData<List<CategoryEntity>>().apply { postValue(categories) }
    }

    /**
     * Converts each entity one for one and keeps the input order.
     */
    private fun toPresentation(categories: List<CategoryEntity>): List<CategoryPresentation> {
        return arrayListOf<CategoryPresentation>().apply {
            categories.forEach {
                add(it.toCategoryPresentation())
            }
        }
    }

    private fun toItems(categories: List<CategoryEntity>): List<Home3FirstPageItem> {

        // The result always holds exactly one item: an empty list gives a POSITION_MARKER, and any
        // non-empty list, for example three entities, gives a single HORIZONTAL_CATEGORIES item.
        return if (categories.isEmpty()) {
            arrayListOf<Home3FirstPageItem>().apply {
                add(
                    Home3FirstPageItem(
                        itemAdapterType = Home3FirstPageItemAdapterTypes.CATEGORY_ADAPTER,
                        itemType = Home3FirstPageTypes.POSITION_MARKER
                    )
                )
            }
        } else{
            arrayListOf<Home3FirstPageItem>().apply {
                add(
                    Home3FirstPageItem(
                        itemAdapterType = Home3FirstPageItemAdapterTypes.CATEGORY_ADAPTER,
                        itemType = Home3FirstPageTypes.HORIZONTAL_CATEGORIES
                    )
                )
            }
        }

    }
}
