/*
 * Domain holder for the hero banner list, which may be null.
 */
package com.dranelor.app.feature.home3.block.herobanner.domain.entity

import com.dranelor.app.model.home2.AdvancedBanner

data class Home3HeroBannerEntity(
    val banners: List<AdvancedBanner>?
)
