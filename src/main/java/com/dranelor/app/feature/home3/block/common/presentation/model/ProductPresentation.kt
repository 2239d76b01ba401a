/*
 * Immutable product entry for display; every field has a default, so it can be built with no
 * arguments.
 */
package com.dranelor.app.feature.home3.block.common.presentation.model

data class ProductPresentation(
    val productId: Long = 0,
    val name: String = "",
    val actualPrice: Float = 0f,
    val originalPrice: Float = 0f,
    val remarkLabel: String = "",
    val thumb: String = "",
    val discount: Int = 0,
    val page: Int = 0
)
