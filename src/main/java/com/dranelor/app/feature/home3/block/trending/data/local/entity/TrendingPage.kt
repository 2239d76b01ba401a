/*
 * Room result type for a page query: the page value plus every trending_items row whose page
 * column equals it.
 */
package com.dranelor.app.feature.home3.block.trending.data.local.entity

import android.arch.persistence.room.Ignore
import android.arch.persistence.room.Relation

data class TrendingPage @Ignore constructor(
        var page: Int = 0,
        @Relation(entityColumn = "page", entity = TrendingPageItemEntity::class, parentColumn = "page")
        var items: List<TrendingPageItemEntity>? = emptyList()
) {
    constructor() : this(0, emptyList())
}
