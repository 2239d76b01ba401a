/*
 * Maps a possibly null EventGraphicCarousel to an EventPresentation; every field goes through
 * Format.normalizeStr, and a null receiver passes null for each field.
 */
package com.dranelor.app.feature.home3.block.discover.presentation.utils

import com.dranelor.app.feature.home3.block.discover.presentation.model.EventPresentation
import com.dranelor.app.model.home.EventGraphicCarousel
import com.dranelor.app.utils.Format

fun EventGraphicCarousel?.toEventPresentation(): EventPresentation {
    val title = Format.normalizeStr(this?.frontendTitle)
    val subtitle = Format.normalizeStr(this?.subtitle)
    // imagePath2 wins unless it is null or blank; otherwise imagePath is used, with null turned
    // into an empty string first.
    val imagePath = Format.normalizeStr(this?.imagePath2.takeUnless { it.isNullOrBlank() } ?: this?.imagePath.orEmpty())
    val route = Format.normalizeStr(this?.route)

    return EventPresentation(
        title = title,
        subtitle = subtitle,
        thumb = imagePath,
        route = route
    )
}
