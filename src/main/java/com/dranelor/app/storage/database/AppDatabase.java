/*
 * Declares the Room schema, nine entity tables at version 2, and five DAO accessors whose bodies
 * Room generates. DatabaseModule opens two files with this one class, so the cache and the
 * persistent database each carry every table and every DAO, and which tables hold rows depends on
 * the instance a caller writes through. exportSchema = false stops Room from writing the schema
 * out at build time. Changing an entity without raising the version makes Room fail when it opens
 * an existing file. Raising it without a Migration drops and recreates every table under the
 * destructive fallback both files use, losing the persistent last order too.
 */
package com.dranelor.app.storage.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.dranelor.app.feature.home3.block.categories.data.local.CategoryDao;
import com.dranelor.app.feature.home3.block.emarsys.data.local.EmarsysDao;
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysCategoryEntity;
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysItemEntity;
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysProductEntity;
import com.dranelor.app.feature.home3.block.lastorder.data.local.LastOrderDao;
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrderEntity;
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrderItemEntity;
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrderItemOptionEntity;
import com.dranelor.app.feature.home3.block.trending.data.local.TrendingDao;
import com.dranelor.app.feature.home3.block.trending.data.local.entity.ProductEntity;
import com.dranelor.app.feature.home3.block.trending.data.local.entity.TrendingPageItemEntity;
import com.dranelor.app.feature.wishlist.data.repository.local.database.WishlistDao;
import com.dranelor.app.feature.wishlist.data.repository.local.database.model.WishlistProductDtoEntity;

/**
 * The app's Room database. Two instances exist: the "cache" and the "persistent" one
 * (storage.di.DatabaseModule); AppDatabase_Impl is its generated implementation.
 */
@Database(entities = {
        WishlistProductDtoEntity.class,
        LastOrderEntity.class,
        LastOrderItemEntity.class,
        LastOrderItemOptionEntity.class,
        EmarsysCategoryEntity.class,
        EmarsysItemEntity.class,
        EmarsysProductEntity.class,
        TrendingPageItemEntity.class,
        ProductEntity.class
}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract LastOrderDao lastOrderDao();

    public abstract WishlistDao wishlistDao();

    public abstract EmarsysDao emarsysDao();

    public abstract CategoryDao categoryDao();

    public abstract TrendingDao trendingDao();
}
