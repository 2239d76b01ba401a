/*
 * Room data access for the wishlist_products table: a bulk insert that replaces rows whose item_id
 * already exists, deletion of every row, and a Single returning all rows.
 */
package com.dranelor.app.feature.wishlist.data.repository.local.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.dranelor.app.feature.wishlist.data.repository.local.database.model.WishlistProductDtoEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface WishlistDao {

    /**
     * If two products in one call share an item_id, the one inserted later is the row that
     * remains.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<WishlistProductDtoEntity> products);

    @Query("DELETE FROM wishlist_products")
    void deleteAll();

    @Query("SELECT * FROM wishlist_products")
    Single<List<WishlistProductDtoEntity>> getItems();

}
