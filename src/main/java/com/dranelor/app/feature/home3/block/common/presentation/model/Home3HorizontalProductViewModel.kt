/*
 * Exposes a product-list LiveData whose setter derives a mapped products LiveData, so callers must
 * assign data before observing products.
 */
package com.dranelor.app.feature.home3.block.common.presentation.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel

class Home3HorizontalProductViewModel : ViewModel() {
    var data: LiveData<List<ProductPresentation>>? = null
        set(value) {
            field = value
            // Assigning null leaves products holding its earlier mapping rather than clearing it.
            if (null != value) {
                products = Transformations.map(value, ::toPresentation)
            }
        }

    var products: LiveData<List<ProductPresentation>>? = null

    private fun toPresentation(products: List<ProductPresentation>): List<ProductPresentation> {
        return products
    }
}
