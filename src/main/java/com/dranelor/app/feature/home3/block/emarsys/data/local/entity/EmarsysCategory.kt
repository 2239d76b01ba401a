/*
 * Category row plus its items, which Room fills through a relation joining the item and category
 * category_type columns; items default to an empty list.
 */
package com.dranelor.app.feature.home3.block.emarsys.data.local.entity

import android.arch.persistence.room.Ignore
import android.arch.persistence.room.Relation

data class EmarsysCategory @Ignore constructor(
    @field:Relation(
        entity = EmarsysItemEntity::class,
        parentColumn = EmarsysCategoryEntity.COLUMN_CATEGORY_TYPE,
        entityColumn = EmarsysItemEntity.COLUMN_CATEGORY_TYPE
    )
    var items: List<EmarsysItemEntity>? = emptyList()

) : EmarsysCategoryEntity()
