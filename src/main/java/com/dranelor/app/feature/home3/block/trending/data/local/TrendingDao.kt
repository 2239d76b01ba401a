/*
 * Acts as the Room DAO and the trending products repository in one class. Writes store a page's
 * item rows, and reads return a LiveData TrendingPage built from the rows with a matching page
 * number. The clear methods delete one page or every row.
 */
package com.dranelor.app.feature.home3.block.trending.data.local

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Transaction
import android.support.annotation.VisibleForTesting
import com.dranelor.app.feature.home3.block.trending.data.local.entity.TrendingPage
import com.dranelor.app.feature.home3.block.trending.data.local.entity.TrendingPageItemEntity
import com.dranelor.app.feature.home3.block.trending.domain.TrendingProductsRepository

@Dao
abstract class TrendingDao : TrendingProductsRepository {
    /**
     * Only the item rows are written, and TrendingPage.page itself is not stored. Each item's own
     * page column decides which page it is read back under.
     */
    override fun insertOrUpdateTrendingPage(toInsert: TrendingPage) {
        return insertAllTrendingPageItemEntity(toInsert.items)
    }

    override fun getTrendingPage(page: Int): LiveData<TrendingPage> {
        return getTrendingPageRoom(page)
    }

    @Transaction
    @Query("SELECT * FROM trending_items WHERE page == :page")
    internal abstract fun getTrendingPageRoom(page: Int): LiveData<TrendingPage>

    /**
     * REPLACE only acts on a clash of item_id. Items with itemId 0 get fresh generated ids, so
     * inserting the same page twice without ids adds a second set of rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun insertAllTrendingPageItemEntity(options: List<TrendingPageItemEntity>?)

    @Query("DELETE FROM trending_items WHERE page == :page")
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun clearPage(page: Int)

    @Query("DELETE FROM trending_items")
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun clearAll()
}
