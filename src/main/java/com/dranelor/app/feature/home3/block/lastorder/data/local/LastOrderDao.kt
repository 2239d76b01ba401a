/*
 * Keeps the most recent order, with its items and their options, in Room tables and serves it as
 * LiveData. insertOrUpdateLastOrder clears the order table, then inserts the order row, its item
 * rows and their option rows in that order, inside a transaction on the RoomDatabase that
 * getDatabase finds by reflection. getLastOrder reads it back through the nested @Relation fields.
 */
package com.dranelor.app.feature.home3.block.lastorder.data.local

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.Transaction
import android.support.annotation.RestrictTo
import android.support.annotation.VisibleForTesting

import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrder
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrderEntity
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrderItemEntity
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrderItemOptionEntity
import com.dranelor.app.feature.home3.block.lastorder.domain.LastOrderRepository

import java.lang.reflect.Field

import timber.log.Timber

@Dao
abstract class LastOrderDao : LastOrderRepository {

    /**
     * Given a LastOrder, only the LastOrderEntity columns are written; an existing row with the
     * same order_id is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun insertLastOrder(toInsert: LastOrderEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun insertAllLastOrderEntity(
        items: List<LastOrderEntity>?
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun insertAllLastOrderItemEntity(
        items: List<LastOrderItemEntity>?
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun insertAllLastOrderItemOptionEntity(
        options: List<LastOrderItemOptionEntity>?
    )

    /**
     * Deletes every last_order row; their last_order_item rows go too, through the cascading
     * foreign key declared on that table.
     */
    @Query("DELETE from last_order")
    @Transaction
    abstract override fun clear()

    @Delete
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun deleteAllLastOrderItemEntity(items: List<LastOrderItemEntity>?)

    @Delete
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun deleteAllLastOrderItemOptionEntity(
        options: List<LastOrderItemOptionEntity>?
    )

    @Transaction
    @Delete
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun deleteLastOrder(toDelete: LastOrderEntity)

    @Query("SELECT * FROM last_order_item_option LIMIT 1")
    @Transaction
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun getLastOrderItemOption(): LastOrderItemOptionEntity

    @Query("SELECT * FROM last_order LIMIT 1")
    @Transaction
    abstract override fun getLastOrder(): LiveData<LastOrder?>

    override fun insertOrUpdateLastOrder(toInsert: LastOrder) {
        insertOrUpdateLastOrderWithTransaction(toInsert)
    }

    /**
     * Replaces the stored last order with [toStore], inside a manual transaction on [db] if one is given.
     * */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun insertOrUpdateLastOrderWithTransaction(
        toStore: LastOrder,
        db: RoomDatabase? = getDatabase()
    ) {
        // With a null db no transaction is opened, so each step runs without an enclosing
        // transaction.
        db?.beginTransaction()
        try {
            // Clearing first leaves exactly one order row once the inserts succeed, whatever
            // order_id the previous one had.
            clear()
            insertLastOrder(toStore)
            // Items follow the parent row their order_id foreign key refers to;
            // List<LastOrderItem> passes as List<LastOrderItemEntity>, so only entity columns are
            // stored.
            insertAllLastOrderItemEntity(toStore.items)

            toStore.items?.forEach { item ->
                insertAllLastOrderItemOptionEntity(
                    item.options
                )
            }

            // Reached only if every step returned; otherwise endTransaction rolls all steps back,
            // including the clear.
            db?.setTransactionSuccessful()
        } catch (e: Exception) {
            // The failure is logged at debug level and swallowed, so callers cannot tell a write
            // failed.
            Timber.d(e, "Something wend wrong adding last order")
        } finally {
            db?.endTransaction()
        }
    }

    // Finds the RoomDatabase held by the generated DAO implementation via reflection
    private fun getDatabase(): RoomDatabase? {
        var field: Field?

        field = null

        // Only the runtime class's own fields are searched, not superclass fields; the first
        // RoomDatabase-typed field wins.
        for (f in javaClass.declaredFields) {
            if (f.type == RoomDatabase::class.java) {
                field = f
                break
            }
        }

        field?.let {
            val accessible = it.isAccessible

            it.isAccessible = true

            val result = it.get(this) as RoomDatabase

            it.isAccessible = accessible

            return result
        }

        return null
    }

    /**
     * Unlike insertOrUpdateLastOrder it neither clears last_order nor opens a transaction, so rows
     * with other order_ids remain beside the new one.
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    fun storeLastOrder(toStore: LastOrder) {
        // 1. insert entity
        insertAllLastOrderEntity(
            listOf(
                toStore
            )
        )

        // 2. insert children
        insertAllLastOrderItemEntity(
            toStore.items
        )

        // 3. insert grand children
        toStore.items?.forEach { item ->
            insertAllLastOrderItemOptionEntity(
                item.options
            )
        }
    }
}
