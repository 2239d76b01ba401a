/*
 * Stores and reads category, item and product rows in the SQLite tables emarsys_category,
 * emarsys_item and emarsys_product through Room. Each insert method binds an entity's fields into
 * an INSERT OR REPLACE statement, and each clear method runs a shared DELETE statement; every
 * write runs in its own transaction. The read methods return LiveData whose compute step registers
 * a table observer the first time it runs and then queries again, inside a transaction, whenever
 * an observed table changes. getCategory loads one category row and then fills its items list with
 * a second query keyed by category_type, which is split into batches of at most 999 keys.
 */
package com.dranelor.app.feature.home3.block.emarsys.data.local;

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

import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysCategory;
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysCategoryEntity;
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysItemEntity;
import com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysProductEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements the abstract EmarsysDao on top of one RoomDatabase. The constructor builds every
 * insertion adapter and shared DELETE statement once, and later calls reuse them.
 */
@SuppressWarnings("unchecked")
public class EmarsysDao_Impl extends EmarsysDao {
  /**
   * Owns every statement, transaction and invalidation observer used here, so all reads and writes
   * in this class go through the same database.
   */
  private final RoomDatabase __db;

  /**
   * Writes one emarsys_category row per entity. Because of OR REPLACE, a row that breaks the
   * table's key or unique constraints overwrites the stored row instead of failing the insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEmarsysCategoryEntity;

  /**
   * Writes emarsys_item rows, flattening the item's nested product into columns 3 to 11 of the
   * same row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEmarsysItemEntity;

  /**
   * Writes standalone emarsys_product rows with the same nine product columns that emarsys_item
   * embeds.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEmarsysProductEntity;

  /**
   * Holds one compiled DELETE statement. acquire/release hands it to each caller so it is not
   * compiled again on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearCategories;

  private final SharedSQLiteStatement __preparedStmtOfClearProducts;

  /**
   * Holds a DELETE with one placeholder for category_type. It is rebound on each call, which is
   * why the statement must be released before another caller reuses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearCategory;

  public EmarsysDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders 1 to 4 follow the column order in the INSERT. Each nullable string is checked
    // first and bound as SQL NULL because bindString does not accept a null argument.
    this.__insertionAdapterOfEmarsysCategoryEntity = new EntityInsertionAdapter<EmarsysCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `emarsys_category`(`category_type`,`title`,`topic`,`category_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmarsysCategoryEntity value) {
        if (value.getCategoryType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategoryType());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getTopic() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTopic());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategoryId());
        }
      }
    };
    // Builds the item adapter. The item's own category_type and product_id fill placeholders 1 and
    // 2, and the embedded product fills 3 to 11.
    this.__insertionAdapterOfEmarsysItemEntity = new EntityInsertionAdapter<EmarsysItemEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `emarsys_item`(`category_type`,`product_id`,`id`,`name`,`price`,`thumb`,`discount`,`msrp`,`show_msrp`,`show_msrp_index`,`sku`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmarsysItemEntity value) {
        if (value.getCategoryType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategoryType());
        }
        // product_id is a primitive long, so it needs no null check and is always bound.
        stmt.bindLong(2, value.getProductId());
        final EmarsysProductEntity _productEntity = value.getProduct();
        // The embedded product's own id goes into the `id` column. That column is separate from
        // the item's product_id, so the two values can differ.
        if (_productEntity != null) {
          stmt.bindLong(3, _productEntity.getProductId());
          if (_productEntity.getName() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _productEntity.getName());
          }
          stmt.bindDouble(5, _productEntity.getPrice());
          if (_productEntity.getThumb() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _productEntity.getThumb());
          }
          stmt.bindLong(7, _productEntity.getDiscount());
          stmt.bindDouble(8, _productEntity.getMsrp());
          final int _tmp;
          // Stores the boolean as an integer; for example, true is bound as 1 and false as 0. The
          // readers below map any nonzero value back to true.
          _tmp = _productEntity.getShowMrsp() ? 1 : 0;
          stmt.bindLong(9, _tmp);
          stmt.bindLong(10, _productEntity.getShowMsrpIndex());
          if (_productEntity.getSku() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _productEntity.getSku());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    // Builds the product adapter, which fills placeholders 1 to 9 in the column order of the
    // INSERT. getProductId supplies the `id` column.
    this.__insertionAdapterOfEmarsysProductEntity = new EntityInsertionAdapter<EmarsysProductEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `emarsys_product`(`id`,`name`,`price`,`thumb`,`discount`,`msrp`,`show_msrp`,`show_msrp_index`,`sku`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmarsysProductEntity value) {
        stmt.bindLong(1, value.getProductId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindDouble(3, value.getPrice());
        if (value.getThumb() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumb());
        }
        stmt.bindLong(5, value.getDiscount());
        stmt.bindDouble(6, value.getMsrp());
        // Uses the same 1/0 encoding as the embedded product columns, so getProducts decodes it
        // the same way.
        final int _tmp;
        _tmp = value.getShowMrsp() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindLong(8, value.getShowMsrpIndex());
        if (value.getSku() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSku());
        }
      }
    };
    // Deletes every row of emarsys_category with no condition. emarsys_item is not touched here.
    this.__preparedStmtOfClearCategories = new  SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from emarsys_category";
        return _query;
      }
    };
    // Deletes every row of emarsys_product. Items that embed product columns keep their own
    // copies.
    this.__preparedStmtOfClearProducts = new  SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from emarsys_product";
        return _query;
      }
    };
    // Deletes only the category rows whose category_type equals the bound value.
    this.__preparedStmtOfClearCategory = new  SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from emarsys_category WHERE category_type = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertCategory(EmarsysCategoryEntity category) {
    // setTransactionSuccessful runs only if the insert returns normally. If the insert throws,
    // endTransaction in the finally block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmarsysCategoryEntity.insert(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllEmarsysItems(List<EmarsysItemEntity> emarsysItems) {
    __db.beginTransaction();
    try {
      // Inserts every element in a single transaction. If any element fails, the whole list is
      // rolled back; an empty list commits with nothing written.
      __insertionAdapterOfEmarsysItemEntity.insert(emarsysItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllEmarsysProducts(List<EmarsysProductEntity> emarsysProducts) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmarsysProductEntity.insert(emarsysProducts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearCategories() {
    // The statement is acquired before the transaction starts. It is released in finally after
    // endTransaction, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCategories.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows; this method discards it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCategories.release(_stmt);
    }
  }

  @Override
  public void clearProducts() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearProducts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearProducts.release(_stmt);
    }
  }

  @Override
  public void clearCategory(String type) {
    // Follows the same acquire, transaction, release order as clearCategories, but binds the
    // parameter inside the try block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCategory.acquire();
    __db.beginTransaction();
    try {
      // A null type binds NULL. In SQL, `category_type = NULL` is never true, so this call then
      // deletes nothing.
      if (type == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, type);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCategory.release(_stmt);
    }
  }

  @Override
  public LiveData<List<EmarsysProductEntity>> getProducts() {
    // The query has no arguments and is acquired once per returned LiveData. The same statement is
    // reused for every recompute until finalize releases it.
    final String _sql = "SELECT * FROM emarsys_product";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<EmarsysProductEntity>>() {
      // The observer is kept in a field because the invalidation tracker holds it only weakly. The
      // field keeps it alive for as long as this LiveData object is reachable.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EmarsysProductEntity> compute() {
        // The observer is created on the first compute only, so each LiveData registers exactly
        // one observer however often it recomputes.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("emarsys_product") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the data stale so compute runs again. As a result, any write to
              // emarsys_product leads to a fresh query.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The read runs inside a transaction. The finally blocks close the cursor first and then
        // end the transaction, even if mapping a row throws.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // Column indexes are looked up once, before the loop. getColumnIndexOrThrow throws
            // IllegalArgumentException if the table lacks a column.
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
            final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
            final int _cursorIndexOfMsrp = _cursor.getColumnIndexOrThrow("msrp");
            final int _cursorIndexOfShowMrsp = _cursor.getColumnIndexOrThrow("show_msrp");
            final int _cursorIndexOfShowMsrpIndex = _cursor.getColumnIndexOrThrow("show_msrp_index");
            final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
            // The list is sized from getCount, so it holds every row without growing. An empty
            // table yields an empty list, never null.
            final List<EmarsysProductEntity> _result = new ArrayList<EmarsysProductEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final EmarsysProductEntity _item;
              _item = new EmarsysProductEntity();
              final long _tmpProductId;
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
              _item.setProductId(_tmpProductId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final float _tmpPrice;
              // The price is read back as a float even though it was bound with bindDouble, so
              // values are narrowed to float precision.
              _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
              _item.setPrice(_tmpPrice);
              final String _tmpThumb;
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
              _item.setThumb(_tmpThumb);
              final int _tmpDiscount;
              _tmpDiscount = _cursor.getInt(_cursorIndexOfDiscount);
              _item.setDiscount(_tmpDiscount);
              final float _tmpMsrp;
              _tmpMsrp = _cursor.getFloat(_cursorIndexOfMsrp);
              _item.setMsrp(_tmpMsrp);
              final boolean _tmpShowMrsp;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfShowMrsp);
              // Any nonzero stored value becomes true. This matches the 1/0 encoding the insert
              // adapters use.
              _tmpShowMrsp = _tmp != 0;
              _item.setShowMrsp(_tmpShowMrsp);
              final int _tmpShowMsrpIndex;
              _tmpShowMsrpIndex = _cursor.getInt(_cursorIndexOfShowMsrpIndex);
              _item.setShowMsrpIndex(_tmpShowMsrpIndex);
              final String _tmpSku;
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
              _item.setSku(_tmpSku);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the pooled query statement once this LiveData object is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<EmarsysItemEntity>> getItems() {
    // Reads every emarsys_item row and rebuilds each item together with its embedded product.
    final String _sql = "SELECT * FROM emarsys_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<EmarsysItemEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EmarsysItemEntity> compute() {
        if (_observer == null) {
          // Observes only emarsys_item. Writes that touch emarsys_product alone do not trigger a
          // new query here.
          _observer = new InvalidationTracker.Observer("emarsys_item") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            final int _cursorIndexOfCategoryType = _cursor.getColumnIndexOrThrow("category_type");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
            // `id` holds the embedded product's id, while product_id holds the item's own field.
            // The _1 suffix keeps the two indexes apart.
            final int _cursorIndexOfProductId_1 = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
            final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
            final int _cursorIndexOfMsrp = _cursor.getColumnIndexOrThrow("msrp");
            final int _cursorIndexOfShowMrsp = _cursor.getColumnIndexOrThrow("show_msrp");
            final int _cursorIndexOfShowMsrpIndex = _cursor.getColumnIndexOrThrow("show_msrp_index");
            final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
            final List<EmarsysItemEntity> _result = new ArrayList<EmarsysItemEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final EmarsysItemEntity _item;
              final EmarsysProductEntity _tmpProduct;
              // A product object is built when at least one of the nine embedded columns is
              // non-NULL. A row written without a product has all nine set to NULL and so gets a
              // null product.
              if (! ((_cursor.isNull(_cursorIndexOfProductId_1)) && (_cursor.isNull(_cursorIndexOfName)) && (_cursor.isNull(_cursorIndexOfPrice)) && (_cursor.isNull(_cursorIndexOfThumb)) && (_cursor.isNull(_cursorIndexOfDiscount)) && (_cursor.isNull(_cursorIndexOfMsrp)) && (_cursor.isNull(_cursorIndexOfShowMrsp)) && (_cursor.isNull(_cursorIndexOfShowMsrpIndex)) && (_cursor.isNull(_cursorIndexOfSku))) ) {
                _tmpProduct = new EmarsysProductEntity();
                final long _tmpProductId;
                _tmpProductId = _cursor.getLong(_cursorIndexOfProductId_1);
                _tmpProduct.setProductId(_tmpProductId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpProduct.setName(_tmpName);
                final float _tmpPrice;
                _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
                _tmpProduct.setPrice(_tmpPrice);
                final String _tmpThumb;
                _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
                _tmpProduct.setThumb(_tmpThumb);
                final int _tmpDiscount;
                _tmpDiscount = _cursor.getInt(_cursorIndexOfDiscount);
                _tmpProduct.setDiscount(_tmpDiscount);
                final float _tmpMsrp;
                _tmpMsrp = _cursor.getFloat(_cursorIndexOfMsrp);
                _tmpProduct.setMsrp(_tmpMsrp);
                final boolean _tmpShowMrsp;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfShowMrsp);
                _tmpShowMrsp = _tmp != 0;
                _tmpProduct.setShowMrsp(_tmpShowMrsp);
                final int _tmpShowMsrpIndex;
                _tmpShowMsrpIndex = _cursor.getInt(_cursorIndexOfShowMsrpIndex);
                _tmpProduct.setShowMsrpIndex(_tmpShowMsrpIndex);
                final String _tmpSku;
                _tmpSku = _cursor.getString(_cursorIndexOfSku);
                _tmpProduct.setSku(_tmpSku);
              }  else  {
                _tmpProduct = null;
              }
              // The item is assembled after its product so that setProduct receives either the
              // built object or null.
              _item = new EmarsysItemEntity();
              final String _tmpCategoryType;
              _tmpCategoryType = _cursor.getString(_cursorIndexOfCategoryType);
              _item.setCategoryType(_tmpCategoryType);
              final long _tmpProductId_1;
              _tmpProductId_1 = _cursor.getLong(_cursorIndexOfProductId);
              _item.setProductId(_tmpProductId_1);
              _item.setProduct(_tmpProduct);
              _result.add(_item);
            }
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

  @Override
  public LiveData<EmarsysCategory> getCategory(String type) {
    final String _sql = "SELECT * FROM emarsys_category WHERE category_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    return new ComputableLiveData<EmarsysCategory>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected EmarsysCategory compute() {
        if (_observer == null) {
          // Observes both tables because the result combines the category row with its item rows.
          // A write to either table makes it recompute.
          _observer = new InvalidationTracker.Observer("emarsys_item","emarsys_category") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // Maps each category_type to the list that will receive its items. The same list
            // object is also set on the result, so filling the map later fills the result.
            final ArrayMap<String, ArrayList<EmarsysItemEntity>> _collectionItems = new ArrayMap<String, ArrayList<EmarsysItemEntity>>();
            final int _cursorIndexOfCategoryType = _cursor.getColumnIndexOrThrow("category_type");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfTopic = _cursor.getColumnIndexOrThrow("topic");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
            final EmarsysCategory _result;
            // Only the first matching row is used. If no row matches, the result is null and the
            // map stays empty.
            if(_cursor.moveToFirst()) {
              _result = new EmarsysCategory();
              final String _tmpCategoryType;
              _tmpCategoryType = _cursor.getString(_cursorIndexOfCategoryType);
              _result.setCategoryType(_tmpCategoryType);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _result.setTitle(_tmpTitle);
              final String _tmpTopic;
              _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
              _result.setTopic(_tmpTopic);
              final String _tmpCategoryId;
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
              _result.setCategoryId(_tmpCategoryId);
              // If category_type is NULL, setItems is never called and no relation query runs for
              // this category.
              if (!_cursor.isNull(_cursorIndexOfCategoryType)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfCategoryType);
                ArrayList<EmarsysItemEntity> _tmpItemsCollection = _collectionItems.get(_tmpKey);
                if (_tmpItemsCollection == null) {
                  _tmpItemsCollection = new ArrayList<EmarsysItemEntity>();
                  _collectionItems.put(_tmpKey, _tmpItemsCollection);
                }
                _result.setItems(_tmpItemsCollection);
              }
            }  else  {
              _result = null;
            }
            // Runs inside this compute's transaction, so the category and its items are read from
            // one consistent state. With an empty map it returns immediately.
            __fetchRelationshipEmarsysItems(_collectionItems);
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
   * For each key in the map, appends every emarsys_item row whose category_type equals that key to
   * the list mapped to the key. The caller must supply a map whose lists are already attached to
   * its results.
   */
  private void __fetchRelationshipEmarsysItems(ArrayMap<String, ArrayList<EmarsysItemEntity>> _collectionItems) {
    final Set<String> __mapKeySet = _collectionItems.keySet();
    // With no keys there is nothing to bind, and an empty IN () list would not be valid SQL.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Each key becomes one bind parameter, and SQLite limits the parameters per statement (999 by
    // default in older versions). For example, 2100 keys run as chunks of 999, 999 and 102. The
    // inner maps share the original list objects, so each chunk fills the caller's lists.
    if (_collectionItems.size() > 999) {
      ArrayMap<String, ArrayList<EmarsysItemEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<EmarsysItemEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _collectionItems.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_collectionItems.keyAt(_mapIndex), _collectionItems.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipEmarsysItems(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<EmarsysItemEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk; in the example above, these are the remaining 102 keys.
      if (_tmpIndex > 0) {
        __fetchRelationshipEmarsysItems(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the columns explicitly and adds one placeholder per key. For example, 3 keys produce
    // `IN (?,?,?)`.
    _stringBuilder.append("SELECT `category_type`,`product_id`,`id`,`name`,`price`,`thumb`,`discount`,`msrp`,`show_msrp`,`show_msrp_index`,`sku` FROM `emarsys_item` WHERE `category_type` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind indexes start at 1. The key set's iteration order does not matter because IN matches
    // any listed value.
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // No transaction is opened here; this query relies on the one opened by getCategory's compute.
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("category_type");
      // getColumnIndex returns -1 instead of throwing. If the key column is missing, no lists are
      // filled.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfCategoryType = _cursor.getColumnIndexOrThrow("category_type");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfProductId_1 = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
      final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
      final int _cursorIndexOfMsrp = _cursor.getColumnIndexOrThrow("msrp");
      final int _cursorIndexOfShowMrsp = _cursor.getColumnIndexOrThrow("show_msrp");
      final int _cursorIndexOfShowMsrpIndex = _cursor.getColumnIndexOrThrow("show_msrp_index");
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      while(_cursor.moveToNext()) {
        // Rows with a NULL category_type are skipped, and so are rows whose key is not in this
        // map.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final ArrayList<EmarsysItemEntity> _tmpRelation = _collectionItems.get(_tmpKey);
          if (_tmpRelation != null) {
            final EmarsysItemEntity _item_1;
            final EmarsysProductEntity _tmpProduct;
            // Uses the same all-NULL rule as getItems, so an item stored without a product gets a
            // null product here too.
            if (! ((_cursor.isNull(_cursorIndexOfProductId_1)) && (_cursor.isNull(_cursorIndexOfName)) && (_cursor.isNull(_cursorIndexOfPrice)) && (_cursor.isNull(_cursorIndexOfThumb)) && (_cursor.isNull(_cursorIndexOfDiscount)) && (_cursor.isNull(_cursorIndexOfMsrp)) && (_cursor.isNull(_cursorIndexOfShowMrsp)) && (_cursor.isNull(_cursorIndexOfShowMsrpIndex)) && (_cursor.isNull(_cursorIndexOfSku))) ) {
              _tmpProduct = new EmarsysProductEntity();
              final long _tmpProductId;
              _tmpProductId = _cursor.getLong(_cursorIndexOfProductId_1);
              _tmpProduct.setProductId(_tmpProductId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _tmpProduct.setName(_tmpName);
              final float _tmpPrice;
              _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
              _tmpProduct.setPrice(_tmpPrice);
              final String _tmpThumb;
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
              _tmpProduct.setThumb(_tmpThumb);
              final int _tmpDiscount;
              _tmpDiscount = _cursor.getInt(_cursorIndexOfDiscount);
              _tmpProduct.setDiscount(_tmpDiscount);
              final float _tmpMsrp;
              _tmpMsrp = _cursor.getFloat(_cursorIndexOfMsrp);
              _tmpProduct.setMsrp(_tmpMsrp);
              final boolean _tmpShowMrsp;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfShowMrsp);
              _tmpShowMrsp = _tmp != 0;
              _tmpProduct.setShowMrsp(_tmpShowMrsp);
              final int _tmpShowMsrpIndex;
              _tmpShowMsrpIndex = _cursor.getInt(_cursorIndexOfShowMsrpIndex);
              _tmpProduct.setShowMsrpIndex(_tmpShowMsrpIndex);
              final String _tmpSku;
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
              _tmpProduct.setSku(_tmpSku);
            }  else  {
              _tmpProduct = null;
            }
            _item_1 = new EmarsysItemEntity();
            final String _tmpCategoryType;
            _tmpCategoryType = _cursor.getString(_cursorIndexOfCategoryType);
            _item_1.setCategoryType(_tmpCategoryType);
            final long _tmpProductId_1;
            _tmpProductId_1 = _cursor.getLong(_cursorIndexOfProductId);
            _item_1.setProductId(_tmpProductId_1);
            _item_1.setProduct(_tmpProduct);
            // Appending to the shared list fills the items of the category that getCategory is
            // about to return.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
