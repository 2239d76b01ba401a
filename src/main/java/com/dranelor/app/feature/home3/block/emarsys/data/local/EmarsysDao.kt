/*
 * Stores recommendation categories, their items and products in Room, and implements
 * EmarsysRepository on top of protected generated queries. Reads return LiveData keyed by the
 * serialized category type. insertOrUpdateEmarsysCategory replaces a whole category by deleting
 * its row, then inserting the category, the products and the items inside one transaction. That
 * transaction's database is found by reflection on the generated implementation. Item rows go away
 * through the ON DELETE CASCADE that EmarsysItemEntity declares on category_type.
 */
package com.dranelor.app.feature.home3.block.emarsys.data.local

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.Transaction
import android.support.annotation.VisibleForTesting

import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysCategory
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysCategoryEntity
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysItemEntity
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysProductEntity
import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysCategoryType
import com.dranelor.app.feature.home3.block.emarsys.domain.EmarsysRepository
import com.dranelor.app.feature.home3.block.emarsys.domain.toSerializedName

import timber.log.Timber

@Dao
abstract class EmarsysDao : EmarsysRepository {

    @Query("SELECT * FROM emarsys_category WHERE category_type = :category")
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun getCategory(category: String): LiveData<EmarsysCategory>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun insertCategory(toStore: EmarsysCategoryEntity)

    @Query("SELECT * FROM emarsys_item")
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun getItems(): LiveData<List<EmarsysItemEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun insertAllEmarsysItems(toStore: List<EmarsysItemEntity>?)

    @Query("SELECT * FROM emarsys_product")
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun getProducts(): LiveData<List<EmarsysProductEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun insertAllEmarsysProducts(toStore: List<EmarsysProductEntity>?)

    @Query("DELETE from emarsys_category WHERE category_type = :category")
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun clearCategory(category: String)

    @Query("DELETE from emarsys_category")
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun clearCategories()

    @Query("DELETE from emarsys_product")
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun clearProducts()

    /**
     * versionTag is ignored; lookup uses only the serialized category type.
     */
    override fun getCategory(
        categoryType: EmarsysCategoryType,
        versionTag: String
    ): LiveData<EmarsysCategory> {
        return getCategory(categoryType.toSerializedName())
    }

    override fun insertOrUpdateEmarsysCategory(toInsert: EmarsysCategory) {
        val db = getDatabase()
        db?.beginTransaction()
        try {

            // Deleting first cascades to the old item rows, so items missing from the new list do
            // not survive the update.
            clearCategory(toInsert.categoryType)
            insertCategory(toInsert)

            val embeddedItems = toInsert.items
            // Products come from each item's embedded product; items without one add nothing, and
            // a null item list yields no products.
            val products = embeddedItems
                ?.mapNotNull { it.product }
                .orEmpty()

            insertAllEmarsysProducts(products)
            insertAllEmarsysItems(embeddedItems)

            // Without this mark, endTransaction rolls back every statement above.
            db?.setTransactionSuccessful()
        } catch (e: Exception) {
            // Any exception skips the success mark, so the whole replacement is rolled back and
            // the old rows stay; the error is only logged.
            Timber.d(e, "Something wend wrong adding emarsys category")
        } finally {
            // Runs on success and failure so the transaction always closes; when no database field
            // was found, the statements above ran without a shared transaction.
            db?.endTransaction()
        }
    }

    override fun clear(categoryType: EmarsysCategoryType) {
        clearCategory(categoryType.toSerializedName())
    }

    /**
     * Items are not cleared directly; they follow the category delete through the cascade.
     */
    override fun clearAll() {
        clearCategories()
        clearProducts()
    }

    // The generated DAO implementation keeps the database in a private field; look it up reflectively.
    private fun getDatabase(): RoomDatabase? {
        var db: RoomDatabase? = null
        // Takes the first field declared on the runtime class whose type is exactly RoomDatabase;
        // null when none matches.
        val dbField = this::class.java.declaredFields.asSequence()
            .firstOrNull { it.type == RoomDatabase::class.java }

        dbField?.let { field ->
            val tempAccessible = field.isAccessible
            // Access is opened only for the read and then restored to its previous setting.
            field.isAccessible = true
            db = field.get(this) as RoomDatabase
            field.isAccessible = tempAccessible
        }

        return db
    }
}
