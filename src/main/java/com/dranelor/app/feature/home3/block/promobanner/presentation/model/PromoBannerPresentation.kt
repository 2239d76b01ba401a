/*
 * Holds the banner title and the info visibility as a View constant.
 */
package com.dranelor.app.feature.home3.block.promobanner.presentation.model

data class PromoBannerPresentation(
        val text: String? = "",
        val infoVisibility: Int
)
