/*
 * Maps a hero banner entity into presentation banners, resolving each image against a base URL.
 */
package com.dranelor.app.feature.home3.block.herobanner.presentation.utils

import android.net.Uri

import com.dranelor.app.feature.home3.block.herobanner.domain.entity.Home3HeroBannerEntity
import com.dranelor.app.feature.home3.block.herobanner.presentation.model.HeroBanner
import com.dranelor.app.model.home.TitlePosition
import com.dranelor.app.utils.Format
import com.dranelor.app.utils.net.mergePaths

/**
 * Yields null, not an empty list, when the receiver or its banners list is null; a blank
 * newImagePath like " " falls back to imagePath.
 */
fun Home3HeroBannerEntity?.toHeroBanners(baseUrl: String) =
    this?.banners?.map {
        HeroBanner(
            imageUrl = Uri.parse(
                mergePaths(baseUrl, if (it.newImagePath.isNullOrBlank()) it.imagePath else it.newImagePath)
            ),
            title = Format.normalizeStr(it.frontendTitle),
            titlePosition = it.titlePosition ?: TitlePosition.MIDDLE,
            route = Format.normalizeStr(it.route)
        )
    }
