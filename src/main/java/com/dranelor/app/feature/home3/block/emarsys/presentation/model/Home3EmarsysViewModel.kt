/*
 * Holds one block's category data and derives three LiveData streams from it: product
 * presentations, a header title, and the page items the block adds. Setting data rebuilds all
 * three streams, so observers must subscribe after it is set. categoryType must be set before the
 * mapped items are computed, and isHidden is read again on each new category value.
 */
package com.dranelor.app.feature.home3.block.emarsys.presentation.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.support.annotation.RestrictTo
import com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysCategory
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.isEmpty
import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysCategoryType
import com.dranelor.app.feature.home3.block.emarsys.presentation.utils.toProductPresentation
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItemAdapterTypes

class Home3EmarsysViewModel : ViewModel() {
    var isHidden: Boolean = false

    lateinit var categoryType: EmarsysCategoryType
    lateinit var headerData: LiveData<String>
    lateinit var productData: LiveData<List<ProductPresentation>>
    lateinit var items: LiveData<List<Home3FirstPageItem>>

    /**
     * Each non-null assignment swaps in new mapped LiveData objects, and already observed
     * instances keep following the old source. Assigning null leaves the previous derived streams
     * in place.
     */
    var data: LiveData<EmarsysCategory>? = null
        set(value) {
            field = value
            value?.let {
                productData = Transformations.map(it, ::toProducts)
                headerData = Transformations.map(it, ::toHeader)
                items = Transformations.map(it, ::toItems)
            }
        }

    @RestrictTo(RestrictTo.Scope.TESTS)
    fun mockData(emarsysCategory: EmarsysCategory) {
        // postValue hands the value to the main thread, so observers see it only after the main
        // looper runs.
        data = MutableLiveData<EmarsysCategory>().apply { postValue(emarsysCategory) }
    }

    /**
     * A null category or a null item list gives an empty list.
     */
    private fun toProducts(bestsellers: EmarsysCategory?): List<ProductPresentation> = arrayListOf<ProductPresentation>().apply {
        bestsellers?.items?.forEach {
            add(it.toProductPresentation())
        }
    }

    private fun toHeader(bestsellers: EmarsysCategory?) = bestsellers?.title ?: ""

    private fun toItems(emarsysCategory: EmarsysCategory?): List<Home3FirstPageItem> {
        // An empty or hidden category yields just one POSITION_MARKER item. Reading categoryType
        // before it is set throws UninitializedPropertyAccessException.
        return if (emarsysCategory.isEmpty() || isHidden)
            return arrayListOf(
                Home3FirstPageItem(Home3FirstPageItemAdapterTypes.EMARSYS_ADAPTER, Home3FirstPageTypes.POSITION_MARKER, tag = categoryType.name)
            ) else when(categoryType) {
            // CART gets CART_HEADER and every other type gets HEADER_CLICKABLE, each followed by
            // HORIZONTAL_PRODUCTS.
            EmarsysCategoryType.CART -> arrayListOf(
                Home3FirstPageItem(Home3FirstPageItemAdapterTypes.EMARSYS_ADAPTER, Home3FirstPageTypes.CART_HEADER, tag = categoryType.name),
                Home3FirstPageItem(Home3FirstPageItemAdapterTypes.EMARSYS_ADAPTER, Home3FirstPageTypes.HORIZONTAL_PRODUCTS, tag = categoryType.name)
            )
            else -> arrayListOf(
                Home3FirstPageItem(Home3FirstPageItemAdapterTypes.EMARSYS_ADAPTER, Home3FirstPageTypes.HEADER_CLICKABLE, tag = categoryType.name),
                Home3FirstPageItem(Home3FirstPageItemAdapterTypes.EMARSYS_ADAPTER, Home3FirstPageTypes.HORIZONTAL_PRODUCTS, tag = categoryType.name)
            )
        }
    }
}
