/*
 * Implements WishlistDao directly over a RoomDatabase. Inserts go through an insertion adapter
 * that binds the nine fields of each DTO to an INSERT OR REPLACE statement. Deletes reuse one
 * shared prepared DELETE statement. Reads run a SELECT and build DTOs from the cursor. Both writes
 * are wrapped in transactions, while the read is held inside a Single and runs its query again on
 * each subscription.
 */
package com.dranelor.app.feature.wishlist.data.repository.local.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dranelor.app.feature.wishlist.data.repository.local.database.model.WishlistProductDtoEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class WishlistDao_Impl implements WishlistDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWishlistProductDtoEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WishlistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter pairs one SQL text with a bind routine; placeholder positions 1 to 9 in bind
    // must follow the column order listed in createQuery.
    this.__insertionAdapterOfWishlistProductDtoEntity = new EntityInsertionAdapter<WishlistProductDtoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `wishlist_products`(`item_id`,`name`,`product_id`,`thumbnail_path`,`available`,`price`,`msrp`,`msrp_display`,`msrp_index`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WishlistProductDtoEntity value) {
        // Each text field binds as SQL NULL when its getter returns null, and as a string
        // otherwise.
        if (value.getItemId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItemId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductId());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnailPath());
        }
        // available and showMsrpIndex are primitive ints, so they need no null check and bind as
        // integers.
        stmt.bindLong(5, value.getAvailable());
        if (value.getPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrice());
        }
        if (value.getMsrp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMsrp());
        }
        if (value.getShowMsrp() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getShowMsrp());
        }
        stmt.bindLong(9, value.getShowMsrpIndex());
      }
    };
    // One DELETE statement is compiled and then borrowed through acquire and release, so repeated
    // deleteAll calls can reuse it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wishlist_products";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<WishlistProductDtoEntity> products) {
    // All products in the list are written inside one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row from this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWishlistProductDtoEntity.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<WishlistProductDtoEntity>> getItems() {
    final String _sql = "SELECT * FROM wishlist_products";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<WishlistProductDtoEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<WishlistProductDtoEntity> call() throws Exception {
        // Runs on whichever thread subscribes; DatabaseLocalWishlistDataSource moves it onto the
        // io scheduler.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are resolved by name once, before the loop; getColumnIndexOrThrow
          // throws IllegalArgumentException if a column is missing from the result.
          final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
          final int _cursorIndexOfThumbnailPath = _cursor.getColumnIndexOrThrow("thumbnail_path");
          final int _cursorIndexOfAvailable = _cursor.getColumnIndexOrThrow("available");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfMsrp = _cursor.getColumnIndexOrThrow("msrp");
          final int _cursorIndexOfShowMsrp = _cursor.getColumnIndexOrThrow("msrp_display");
          final int _cursorIndexOfShowMsrpIndex = _cursor.getColumnIndexOrThrow("msrp_index");
          // getCount sizes the list up front, and an empty table gives an empty list rather than
          // an error.
          final List<WishlistProductDtoEntity> _result = new ArrayList<WishlistProductDtoEntity>(_cursor.getCount());
          // Each row becomes one DTO, with its values passed to the constructor in the same field
          // order that the insert binds them.
          while(_cursor.moveToNext()) {
            final WishlistProductDtoEntity _item;
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpThumbnailPath;
            _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            final int _tmpAvailable;
            _tmpAvailable = _cursor.getInt(_cursorIndexOfAvailable);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            final String _tmpMsrp;
            _tmpMsrp = _cursor.getString(_cursorIndexOfMsrp);
            final String _tmpShowMsrp;
            _tmpShowMsrp = _cursor.getString(_cursorIndexOfShowMsrp);
            final int _tmpShowMsrpIndex;
            _tmpShowMsrpIndex = _cursor.getInt(_cursorIndexOfShowMsrpIndex);
            _item = new WishlistProductDtoEntity(_tmpItemId,_tmpName,_tmpProductId,_tmpThumbnailPath,_tmpAvailable,_tmpPrice,_tmpMsrp,_tmpShowMsrp,_tmpShowMsrpIndex);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if reading a row throws, and that exception then reaches the
          // Single as an error.
          _cursor.close();
        }
      }
    });
  }
}
