/*
 * Turns a position-keyed sorted map of product lists into the flat item list the trending adapter
 * shows, and keeps a parallel flat list of products for binding. Assigning data wires items as a
 * mapped LiveData, so items must not be read before data is set. The products list is refreshed
 * only when the mapping runs, which happens while items has an observer.
 */
package com.dranelor.app.feature.home3.block.trending.presentation.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.support.annotation.RestrictTo
import com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItemAdapterTypes
import java.util.SortedMap

class Home3TrendingProductsViewModel : ViewModel() {

    lateinit var items: LiveData<List<Home3FirstPageItem>>

    var data: LiveData<SortedMap<Int, List<ProductPresentation>>>? = null
        set(value) {
            field = value
            // Assigning null keeps items pointing at the previous mapping.
            if (value != null) {
                val presentation = Transformations.map(value, this::toItems)
                this.items = presentation
            }
        }

    var products: ArrayList<ProductPresentation> = ArrayList()

    @RestrictTo(RestrictTo.Scope.TESTS)
    fun mockData(trending: SortedMap<Int, List<ProductPresentation>>) {
        // postValue delivers the map later on the main thread, so items does not reflect it at
        // once.
        data = MutableLiveData<SortedMap<Int, List<ProductPresentation>>>().apply {
            postValue(trending)
        }
    }

    /**
     * Example: {2:[a,b], 5:[c]} gives header, a and b tagged "2", c tagged "5", and products
     * [a,b,c], so products[i] matches list item i + 1.
     */
    private fun toItems(products: SortedMap<Int, List<ProductPresentation>>?): List<Home3FirstPageItem> {
        // Without products only a position marker is emitted
        if (products == null || products.isEmpty()) {
            return listOf(Home3FirstPageItem(Home3FirstPageItemAdapterTypes.TRENDING_ADAPTER, Home3FirstPageTypes.POSITION_MARKER))
        }
        val rawProducts = arrayListOf<ProductPresentation>()
        val list = arrayListOf<Home3FirstPageItem>(
            Home3FirstPageItem(Home3FirstPageItemAdapterTypes.TRENDING_ADAPTER, Home3FirstPageTypes.HEADER_TYPE)
        )

        products.entries.forEach { (position, products) ->
            products.forEach {
                rawProducts.add(it)
                list.add(
                    Home3FirstPageItem(
                        Home3FirstPageItemAdapterTypes.TRENDING_ADAPTER,
                        Home3FirstPageTypes.ITEM_TYPE,
                        it.productId,
                        position.toString()
                    )
                )
            }
        }
        this.products = rawProducts
        return list
    }
}
