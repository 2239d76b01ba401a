/*
 * Category display data; each field defaults to an empty string.
 */
package com.dranelor.app.feature.home3.block.categories.presentation.model

data class CategoryPresentation(
    val thumb: String = "",
    val name: String = "",
    val id: String = ""
)
