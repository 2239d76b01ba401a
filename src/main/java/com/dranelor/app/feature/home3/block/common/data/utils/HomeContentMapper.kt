/*
 * Extension functions pick the part of a possibly null home content result that each home block
 * needs: USP titles, advanced banners, the first promo banner, the new-in and sale categories and
 * the event carousel list.
 */
package com.dranelor.app.feature.home3.block.common.data.utils

import com.dranelor.app.feature.common.domain.model.PromoBannerType
import com.dranelor.app.feature.home3.block.herobanner.domain.entity.Home3HeroBannerEntity
import com.dranelor.app.feature.home3.block.promobanner.domain.Home3PromoBannerEntity
import com.dranelor.app.feature.home3.block.usps.domain.Home3UspsEntity
import com.dranelor.app.model.category.CategoryDetailWithPath
import com.dranelor.app.model.home.EventGraphicCarousel
import com.dranelor.app.model.home2.Home2ContentRequestResult

/**
 * Always returns an entity, never null; a null result or missing USP list wraps null, and a
 * missing title becomes an empty string.
 */
fun Home2ContentRequestResult?.toUspsEntity(): Home3UspsEntity? {
    return Home3UspsEntity(this?.usps?.map { it.frontendTitle ?: "" })
}

/**
 * Like the USP mapper, always builds an entity, wrapping a new list of the banners or null.
 */
fun Home2ContentRequestResult?.toHeroBannerEntity(): Home3HeroBannerEntity? {
    return Home3HeroBannerEntity(this?.advancedBanners?.toList())
}

fun Home2ContentRequestResult?.toPromoBannerEntity(): Home3PromoBannerEntity? {
    // Only the first promo banner is used; with none, this returns null. imagePath fills both
    // image fields, and the type is fixed.
    return this?.promoBanners?.firstOrNull()?.let {
        Home3PromoBannerEntity(
                imagePath = it.imagePath,
                newImagePath = it.imagePath,
                sourceUrl = it.sourceUrl,
                route = it.route,
                frontendTitle = it.frontendTitle,
                voucherCode = it.voucherCode,
                termsAndConditions = it.termsAndConditions,
                type = PromoBannerType.MAGENTO
        )
    }
}

/**
 * This and the next two mappers return the field unchanged, or null when the result itself is
 * null.
 */
fun Home2ContentRequestResult?.toNewInCategory(): CategoryDetailWithPath? {
    return this?.newProducts
}

fun Home2ContentRequestResult?.toSaleCategory(): CategoryDetailWithPath? {
    return this?.saleProducts
}

fun Home2ContentRequestResult?.toDiscoverCategory(): List<EventGraphicCarousel>? {
    return this?.eventGraphicCarousel
}
