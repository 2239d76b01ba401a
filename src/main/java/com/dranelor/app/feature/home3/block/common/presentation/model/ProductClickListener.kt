/*
 * Callback for a tap on a product, receiving both the view and the product.
 */
package com.dranelor.app.feature.home3.block.common.presentation.model

import android.view.View

interface ProductClickListener {
    fun onClickProduct(view: View, product: ProductPresentation)
}
