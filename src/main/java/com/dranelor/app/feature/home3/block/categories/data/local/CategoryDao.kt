/*
 * Room DAO that backs CategoryRepository. It runs a fixed raw SQL query that pairs each Emarsys
 * category with a product thumbnail and exposes the result as an observable LiveData list.
 */
package com.dranelor.app.feature.home3.block.categories.data.local

import android.arch.lifecycle.LiveData
import android.arch.persistence.db.SimpleSQLiteQuery
import android.arch.persistence.db.SupportSQLiteQuery
import android.arch.persistence.room.Dao
import android.arch.persistence.room.RawQuery
import android.arch.persistence.room.Transaction
import com.dranelor.app.feature.home3.block.categories.data.local.entity.CategoryEntity
import com.dranelor.app.feature.home3.block.categories.domain.CategoryRepository
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysCategoryEntity

@Dao
abstract class CategoryDao : CategoryRepository {


    var query = SimpleSQLiteQuery("SELECT " +
            "emarsys_category.category_type, " +
            "emarsys_category.title, " +
            "emarsys_category.category_id, " +
            "emarsys_product.thumb " +
            "FROM emarsys_category LEFT JOIN emarsys_item " +
            "LEFT JOIN emarsys_product " +
            "WHERE emarsys_category.category_type == emarsys_item.category_type " +
            "AND emarsys_item.product_id == emarsys_product.id " +
            "GROUP BY emarsys_category.category_type")

    /**
     * Room re-runs the query and emits a fresh list whenever the table of EmarsysCategoryEntity
     * changes.
     */
    @RawQuery(observedEntities = arrayOf(EmarsysCategoryEntity::class))
    @Transaction
    abstract fun getEmarsysCategoriesRaw(query: SupportSQLiteQuery): LiveData<List<CategoryEntity>>

    /**
     * This is a getter, so every access starts a new observable query using the current value of
     * query.
     */
    override val categories: LiveData<List<CategoryEntity>> get() = getEmarsysCategoriesRaw(query)

}
