package com.dranelor.app.storage.di;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.dranelor.app.di.qualifiers.ApplicationScope;
import com.dranelor.app.storage.database.AppDatabase;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

/**
 * The two Room databases: "cache" for data that can be fetched again (wishlist, Emarsys lists,
 * categories, trending pages) and "persistent" for the last order.
 */
@Module
public class DatabaseModule {

    private static final String CACHE_DATABASE = "dranelor_cache.db";
    private static final String PERSISTENT_DATABASE = "dranelor_persistent.db";

    @ApplicationScope
    @Provides
    @Named("cache")
    public AppDatabase provideAppDatabaseCache(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, CACHE_DATABASE)
                .fallbackToDestructiveMigration()
                .build();
    }

    @ApplicationScope
    @Provides
    @Named("persistent")
    public AppDatabase provideAppDatabasePersistent(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, PERSISTENT_DATABASE)
                .fallbackToDestructiveMigration()
                .build();
    }
}
