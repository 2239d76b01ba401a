/*
 * Room entity for the emarsys_category table, keyed by category type, with optional title, topic
 * and category id. It is open so EmarsysCategory can extend it with its items. The companion's
 * column names are shared with the queries in EmarsysDao and with EmarsysItemEntity's foreign key.
 */
package com.dranelor.app.feature.home3.block.emarsys.data.local.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysCategoryType
import com.dranelor.app.feature.home3.block.emarsys.domain.toSerializedName

@Entity(tableName = EmarsysCategoryEntity.TABLE_NAME)
open class EmarsysCategoryEntity @Ignore constructor(


    @field:ColumnInfo(name = COLUMN_CATEGORY_TYPE)
    @field:PrimaryKey
    var categoryType: String = EmarsysCategoryType.CART.toSerializedName(),

    @field:ColumnInfo(name = COLUMN_CATEGORY_TITLE)
    var title: String? = null,

    @field:ColumnInfo(name = COLUMN_CATEGORY_TOPIC)
    var topic: String? = null,

    @field:ColumnInfo(name = COLUMN_CATEGORY_CATEGORY)
    var categoryId: String? = null
) {
    constructor() : this(
        categoryType = EmarsysCategoryType.CART.toSerializedName(),
        title = null,
        topic = null,
        categoryId = null
    )

    companion object {
        const val TABLE_NAME = "emarsys_category"
        const val COLUMN_CATEGORY_TYPE = "category_type"
        const val COLUMN_CATEGORY_TITLE = "title"
        const val COLUMN_CATEGORY_TOPIC = "topic"
        const val COLUMN_CATEGORY_CATEGORY = "category_id"
    }
}
