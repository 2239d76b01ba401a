/*
 * Stores and reads trending page items in the Room table trending_items. Each row holds one item:
 * its page number, its product id and the columns of an embedded product. Every write follows one
 * pattern: the insertion adapter or a reusable delete statement runs inside a database
 * transaction, and each shared statement is acquired before use and released afterwards. Reading a
 * page returns LiveData. Its compute step checks whether the page has rows, fills the page's item
 * list through a second IN query, and runs again whenever the invalidation tracker reports a
 * change to trending_items.
 */
package com.dranelor.app.feature.home3.block.trending.data.local;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.dranelor.app.feature.home3.block.trending.data.local.entity.ProductEntity;
import com.dranelor.app.feature.home3.block.trending.data.local.entity.TrendingPage;
import com.dranelor.app.feature.home3.block.trending.data.local.entity.TrendingPageItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class TrendingDao_Impl extends TrendingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTrendingPageItemEntity;

  /**
   * These statements are reused across calls. Each use must acquire a statement and then release
   * it, so that the next call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearPage;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public TrendingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrendingPageItemEntity = new EntityInsertionAdapter<TrendingPageItemEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row whose key clashes with a stored row overwrite that row
        // instead of failing. The nullif call binds an item id of 0 as NULL.
        return "INSERT OR REPLACE INTO `trending_items`(`item_id`,`page`,`product_id`,`id`,`name`,`price`,`thumb`,`discount`,`msrp`,`show_msrp`,`show_msrp_index`,`sku`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrendingPageItemEntity value) {
        stmt.bindLong(1, value.getItemId());
        stmt.bindLong(2, value.getPage());
        stmt.bindLong(3, value.getProductId());
        // The product is flattened into columns 4 to 12. A null product writes NULL to all nine
        // columns, and the reader later turns that back into a null product.
        final ProductEntity _tmpProduct = value.getProduct();
        if (_tmpProduct != null) {
          stmt.bindLong(4, _tmpProduct.getProductId());
          if (_tmpProduct.getName() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpProduct.getName());
          }
          stmt.bindDouble(6, _tmpProduct.getPrice());
          if (_tmpProduct.getThumb() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpProduct.getThumb());
          }
          stmt.bindLong(8, _tmpProduct.getDiscount());
          stmt.bindDouble(9, _tmpProduct.getMsrp());
          final int _tmp;
          // SQLite has no boolean type, so show_msrp is stored as 1 or 0. When read back, any
          // nonzero value counts as true.
          _tmp = _tmpProduct.getShowMsrp() ? 1 : 0;
          stmt.bindLong(10, _tmp);
          stmt.bindLong(11, _tmpProduct.getShowMsrpIndex());
          if (_tmpProduct.getSku() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpProduct.getSku());
          }
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
      }
    };
    this.__preparedStmtOfClearPage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trending_items WHERE page == ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trending_items";
        return _query;
      }
    };
  }

  @Override
  public void insertAllTrendingPageItemEntity(final List<TrendingPageItemEntity> items) {
    // One transaction for the whole list makes the batch land all or nothing and avoids a commit
    // per row. If setTransactionSuccessful is not reached, the endTransaction in finally rolls the
    // batch back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrendingPageItemEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearPage(final int page) {
    // The statement is taken before the transaction and released only after endTransaction, inside
    // finally, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearPage.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The page number fills the only placeholder, so rows of other pages are left untouched.
      _stmt.bindLong(_argIndex, page);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearPage.release(_stmt);
    }
  }

  @Override
  public void clearAll() {
    // Follows the same acquire, transaction and release pattern as clearPage, with no parameter,
    // so every row of trending_items is deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public LiveData<TrendingPage> getTrendingPageRoom$app_productionRelease(final int page) {
    // The bound query object is made once per LiveData and reused by every recompute. It goes back
    // to Room's pool only in finalize below.
    final String _sql = "SELECT * FROM trending_items WHERE page == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    return new ComputableLiveData<TrendingPage>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected TrendingPage compute() {
        // The observer is created on the first compute only and registered weakly, so the tracker
        // does not keep this LiveData alive. Any change to trending_items calls invalidate, which
        // makes the LiveData compute again.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("trending_items") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The page query and the relation query run in one transaction so that both read the same
        // state of the table.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            final ArrayMap<Long, ArrayList<TrendingPageItemEntity>> _collectionItems = new ArrayMap<Long, ArrayList<TrendingPageItemEntity>>();
            final int _cursorIndexOfPage = _cursor.getColumnIndexOrThrow("page");
            final TrendingPage _result;
            // Only the first row is read, and only for its page number. The item list comes from
            // the relation query, which selects every row of that page. For example, page 3 with
            // five rows gives a result with page 3 and, after the fetch, five items. With no rows,
            // the LiveData holds null.
            if (_cursor.moveToFirst()) {
              _result = new TrendingPage();
              final int _tmpPage;
              _tmpPage = _cursor.getInt(_cursorIndexOfPage);
              _result.setPage(_tmpPage);
              // The empty list is put in the map under the page key and also set on the result, so
              // the fetch below fills the result's list in place. When page is NULL, items are
              // left unset.
              if (!_cursor.isNull(_cursorIndexOfPage)) {
                final Long _tmpKey = _cursor.getLong(_cursorIndexOfPage);
                ArrayList<TrendingPageItemEntity> _tmpItemsCollection = _collectionItems.get(_tmpKey);
                if (_tmpItemsCollection == null) {
                  _tmpItemsCollection = new ArrayList<TrendingPageItemEntity>();
                  _collectionItems.put(_tmpKey, _tmpItemsCollection);
                }
                _result.setItems(_tmpItemsCollection);
              }
            } else {
              _result = null;
            }
            // With a null result the map is empty, so the fetch returns without running a query.
            __fetchRelationshiptrendingItemsAscomDranelorAppFeatureHome3BlockTrendingDataLocalEntityTrendingPageItemEntity(_collectionItems);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Fills each list in _map with the rows whose page equals that list's key. It runs one SELECT
   * ... IN query per batch of keys.
   */
  private void __fetchRelationshiptrendingItemsAscomDranelorAppFeatureHome3BlockTrendingDataLocalEntityTrendingPageItemEntity(
      final ArrayMap<Long, ArrayList<TrendingPageItemEntity>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    // No keys means no query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite by default allows at most 999 bound parameters per statement, so larger key sets are
    // split into batches of 999 and handled recursively. For example, 2500 keys run as batches of
    // 999, 999 and 502. The batches hold the same list objects as _map, so filling them fills the
    // caller's lists.
    if (_map.size() > 999) {
      ArrayMap<Long, ArrayList<TrendingPageItemEntity>> _tmpInnerMap = new ArrayMap<Long, ArrayList<TrendingPageItemEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshiptrendingItemsAscomDranelorAppFeatureHome3BlockTrendingDataLocalEntityTrendingPageItemEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<TrendingPageItemEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch when the key count is not a multiple of 999.
      if(_tmpIndex > 0) {
        __fetchRelationshiptrendingItemsAscomDranelorAppFeatureHome3BlockTrendingDataLocalEntityTrendingPageItemEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `item_id`,`page`,`product_id`,`id`,`name`,`price`,`thumb`,`discount`,`msrp`,`show_msrp`,`show_msrp_index`,`sku` FROM `trending_items` WHERE `page` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one ? per key, separated by commas; three keys give (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      // A null key is bound as NULL rather than unboxed, since unboxing null would throw.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("page");
      // Without a page column, rows cannot be matched to lists, so the lists are left as they are.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
      final int _cursorIndexOfPage = _cursor.getColumnIndexOrThrow("page");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      // product_id is the item's own column, while id is the embedded product's id, and the two
      // are read separately.
      final int _cursorIndexOfProductId_1 = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfProductPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfProductThumb = _cursor.getColumnIndexOrThrow("thumb");
      final int _cursorIndexOfProductDiscount = _cursor.getColumnIndexOrThrow("discount");
      final int _cursorIndexOfProductMsrp = _cursor.getColumnIndexOrThrow("msrp");
      final int _cursorIndexOfProductShowMsrp = _cursor.getColumnIndexOrThrow("show_msrp");
      final int _cursorIndexOfProductShowMsrpIndex = _cursor.getColumnIndexOrThrow("show_msrp_index");
      final int _cursorIndexOfProductSku = _cursor.getColumnIndexOrThrow("sku");
      while(_cursor.moveToNext()) {
        // Rows with a NULL page, or with a page that is not among the keys, are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          ArrayList<TrendingPageItemEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final ProductEntity _tmpProduct;
            // The product is rebuilt only when at least one of its nine columns is not NULL, so a
            // product written as all NULLs comes back as null. A stored product always has a price
            // value, so it never reads back as null.
            if (! (_cursor.isNull(_cursorIndexOfProductId_1) && _cursor.isNull(_cursorIndexOfProductName) && _cursor.isNull(_cursorIndexOfProductPrice) && _cursor.isNull(_cursorIndexOfProductThumb) && _cursor.isNull(_cursorIndexOfProductDiscount) && _cursor.isNull(_cursorIndexOfProductMsrp) && _cursor.isNull(_cursorIndexOfProductShowMsrp) && _cursor.isNull(_cursorIndexOfProductShowMsrpIndex) && _cursor.isNull(_cursorIndexOfProductSku))) {
              _tmpProduct = new ProductEntity();
              final long _tmpProductId;
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId_1);
              _tmpProduct.setProductId(_tmpProductId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfProductName);
              _tmpProduct.setName(_tmpName);
              final float _tmpPrice;
              // price and msrp were written with bindDouble and are read back as float.
              _tmpPrice = _cursor.getFloat(_cursorIndexOfProductPrice);
              _tmpProduct.setPrice(_tmpPrice);
              final String _tmpThumb;
              _tmpThumb = _cursor.getString(_cursorIndexOfProductThumb);
              _tmpProduct.setThumb(_tmpThumb);
              final int _tmpDiscount;
              _tmpDiscount = _cursor.getInt(_cursorIndexOfProductDiscount);
              _tmpProduct.setDiscount(_tmpDiscount);
              final float _tmpMsrp;
              _tmpMsrp = _cursor.getFloat(_cursorIndexOfProductMsrp);
              _tmpProduct.setMsrp(_tmpMsrp);
              final boolean _tmpShowMsrp;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfProductShowMsrp);
              _tmpShowMsrp = _tmp != 0;
              _tmpProduct.setShowMsrp(_tmpShowMsrp);
              final int _tmpShowMsrpIndex;
              _tmpShowMsrpIndex = _cursor.getInt(_cursorIndexOfProductShowMsrpIndex);
              _tmpProduct.setShowMsrpIndex(_tmpShowMsrpIndex);
              final String _tmpSku;
              _tmpSku = _cursor.getString(_cursorIndexOfProductSku);
              _tmpProduct.setSku(_tmpSku);
            }  else  {
              _tmpProduct = null;
            }
            final TrendingPageItemEntity _item_1;
            _item_1 = new TrendingPageItemEntity();
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            _item_1.setItemId(_tmpItemId);
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            _item_1.setPage(_tmpPage);
            final long _tmpProductId_1;
            _tmpProductId_1 = _cursor.getLong(_cursorIndexOfProductId);
            _item_1.setProductId(_tmpProductId_1);
            _item_1.setProduct(_tmpProduct);
            // Items are appended in cursor order; the query has no ORDER BY, so it does not fix
            // that order.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
