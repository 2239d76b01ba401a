/*
 * Holds the sale block's presentation state. One category LiveData is turned into three derived
 * streams: the adapter item list, the header text and the product rows. Assigning data rebuilds
 * all three with Transformations.map, so they follow every later category value. Until a non-null
 * value is assigned, the lateinit fields stay unset, and reading them throws.
 */
package com.dranelor.app.feature.home3.block.sale.presentation.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.support.annotation.RestrictTo

import com.dranelor.app.feature.home3.block.common.presentation.model.ProductPresentation
import com.dranelor.app.feature.home3.block.common.presentation.utils.toProductPresentation
import com.dranelor.app.feature.home3.presentation.Home3FirstPageTypes
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItem
import com.dranelor.app.feature.home3.presentation.firstpage3.model.Home3FirstPageItemAdapterTypes
import com.dranelor.app.model.category.CategoryDetailWithPath
import com.dranelor.app.model.common.Product

class Home3SaleProductsViewModel : ViewModel() {
    lateinit var items: LiveData<List<Home3FirstPageItem>>

    lateinit var headerData: LiveData<String>

    lateinit var products: LiveData<List<ProductPresentation>>

    /**
     * Assigning null clears the field but keeps the previously derived streams.
     */
    var data: LiveData<CategoryDetailWithPath>? = null
        set(value) {
            field = value
            value?.let {
                items = Transformations.map(it, ::toItems)
                headerData = Transformations.map(it, ::toHeader)
                products = Transformations.map(it, ::toProducts)
            }
        }

    @RestrictTo(RestrictTo.Scope.TESTS)
    fun mockData(sale: CategoryDetailWithPath) {
        // Test-only helper. postValue delivers the value on the main thread later, so observers
        // see it asynchronously.
        data = MutableLiveData<CategoryDetailWithPath>().apply {
            postValue(sale)
        }
    }

    /**
     * Returns null when the category or its product list is missing.
     */
    private fun toProducts(sales: CategoryDetailWithPath?): List<ProductPresentation>? =
            sales?.products?.map(Product::toProductPresentation)

    /**
     * A missing category yields an empty header instead of null.
     */
    private fun toHeader(sales: CategoryDetailWithPath?): String = sales?.name ?: ""

    /**
     * With at least one product, this returns two rows: the header first, then the horizontal
     * products. Otherwise it returns a single position marker row. For example, a null category or
     * an empty list gives one item.
     */
    private fun toItems(sales: CategoryDetailWithPath?): List<Home3FirstPageItem> {
        val length = sales?.products?.size ?: 0
        return if (length > 0)
            listOf(Home3FirstPageItem(Home3FirstPageItemAdapterTypes.SALE_ADAPTER, Home3FirstPageTypes.SALE_HEADER),
                    Home3FirstPageItem(Home3FirstPageItemAdapterTypes.SALE_ADAPTER, Home3FirstPageTypes.HORIZONTAL_PRODUCTS))
        else listOf(Home3FirstPageItem(Home3FirstPageItemAdapterTypes.SALE_ADAPTER, Home3FirstPageTypes.POSITION_MARKER))
    }
}
