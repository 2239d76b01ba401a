/*
 * Maps a possibly null category entity to its presentation model: null gives a default model, and
 * a missing title or id becomes an empty string.
 */
package com.dranelor.app.feature.home3.block.categories.presentation.util

import com.dranelor.app.feature.home3.block.categories.data.local.entity.CategoryEntity
import com.dranelor.app.feature.home3.block.categories.presentation.model.CategoryPresentation
import com.dranelor.app.utils.Format

fun CategoryEntity?.toCategoryPresentation(): CategoryPresentation {
    if(this == null) return CategoryPresentation()

    return CategoryPresentation(
            thumb = Format.normalizeStr(this.thumb),
            name = this.title ?: "",
            id = this.categoryId ?: ""
    )
}
