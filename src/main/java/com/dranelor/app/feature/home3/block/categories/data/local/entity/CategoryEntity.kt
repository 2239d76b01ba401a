/*
 * Row shape for the category query, filled by column name. @Ignore keeps Room off this
 * constructor, leaving the no-argument one Kotlin generates from the defaults.
 */
package com.dranelor.app.feature.home3.block.categories.data.local.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Ignore

data class CategoryEntity
@Ignore
constructor(
        @ColumnInfo(name = "category_type") var categoryType: String = "",
        @ColumnInfo(name = "title") var title: String? = null,
        @ColumnInfo(name = "category_id") var categoryId: String? = null,
        @ColumnInfo(name = "thumb") var thumb: String? = null

)
