/*
 * Contract for adapters that reload their products from a collection that may be null.
 */
package com.dranelor.app.feature.home3.block.common.presentation.model

interface RefreshableProductAdapter {
    fun refresh(items: Collection<ProductPresentation>?)
}
