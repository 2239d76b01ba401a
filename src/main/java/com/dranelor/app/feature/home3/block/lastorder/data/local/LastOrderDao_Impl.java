/*
 * Stores the most recent order, with its items and their options, in three SQLite tables through
 * Room, and reads them back as one nested LastOrder. Each write method runs one insertion or
 * deletion adapter in its own transaction and commits only if that call returns without throwing.
 * getLastOrder reads the order row, then __fetchRelationshiplast_order_item loads its items by
 * order id, which in turn calls __fetchRelationshiplast_order_item_option for options by item id.
 * At each level the parent is handed an empty list first, and that list is filled in place. The
 * returned LiveData recomputes whenever any of the three tables changes.
 */
package com.dranelor.app.feature.home3.block.lastorder.data.local;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrder;
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrderEntity;
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrderItem;
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrderItemEntity;
import com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrderItemOptionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holds one adapter per table and operation, each built once in the constructor against the same
 * database and reused by every call.
 */
public class LastOrderDao_Impl extends LastOrderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLastOrderEntity;

  private final EntityInsertionAdapter __insertionAdapterOfLastOrderItemEntity;

  private final EntityInsertionAdapter __insertionAdapterOfLastOrderItemOptionEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLastOrderEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLastOrderItemEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLastOrderItemOptionEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public LastOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes on a unique key overwrites the stored row instead
    // of throwing; a null status or date is bound as SQL NULL.
    this.__insertionAdapterOfLastOrderEntity = new EntityInsertionAdapter<LastOrderEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `last_order`(`order_id`,`order_increment_id`,`status`,`order_date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastOrderEntity value) {
        stmt.bindLong(1, value.getOrderId());
        stmt.bindLong(2, value.getOrderIncrementId());
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStatus());
        }
        if (value.getOrderDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderDate());
        }
      }
    };
    // Binds the sixteen columns in the order the query lists them; placeholder 16 fills base_image
    // from getThumbnailPathCdn, and the read in __fetchRelationshiplast_order_item maps base_image
    // back to setThumbnailPathCdn.
    this.__insertionAdapterOfLastOrderItemEntity = new EntityInsertionAdapter<LastOrderItemEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `last_order_item`(`order_item_id`,`order_id`,`product_id`,`sku`,`name`,`qty_ordered`,`qty_shipped`,`qty_refunded`,`qty_canceled`,`price_incl_tax`,`row_total_incl_tax`,`customer_ead_from`,`customer_ead_to`,`logistic_time_measure`,`thumbnail_path`,`base_image`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastOrderItemEntity value) {
        stmt.bindLong(1, value.getOrderItemId());
        stmt.bindLong(2, value.getOrderId());
        stmt.bindLong(3, value.getProductId());
        if (value.getSku() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSku());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getQtyOrdered());
        stmt.bindLong(7, value.getQtyShipped());
        stmt.bindLong(8, value.getQtyRefunded());
        stmt.bindLong(9, value.getQtyCanceled());
        stmt.bindDouble(10, value.getPriceInclTax());
        stmt.bindDouble(11, value.getRowTotalInclTax());
        stmt.bindLong(12, value.getCustomerEadFrom());
        stmt.bindLong(13, value.getCustomerEadTo());
        if (value.getLogisticTimeMeasure() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLogisticTimeMeasure());
        }
        if (value.getThumbnailPath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getThumbnailPath());
        }
        if (value.getThumbnailPathCdn() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getThumbnailPathCdn());
        }
      }
    };
    this.__insertionAdapterOfLastOrderItemOptionEntity = new EntityInsertionAdapter<LastOrderItemOptionEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an option id of 0 into NULL before it is written, so an entity whose
        // getId() returns 0 is stored with NULL in option_id; any other id is stored as given.
        return "INSERT OR REPLACE INTO `last_order_item_option`(`order_item_id`,`label`,`value`,`option_id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastOrderItemOptionEntity value) {
        // The option row is tied to its item only through order_item_id, which is bound first.
        stmt.bindLong(1, value.getOrderItemId());
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        stmt.bindLong(4, value.getId());
      }
    };
    // Deletion adapters match rows only by the key bound in bind(), so the entity's other fields
    // do not affect which row is removed.
    this.__deletionAdapterOfLastOrderEntity = new EntityDeletionOrUpdateAdapter<LastOrderEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `last_order` WHERE `order_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastOrderEntity value) {
        stmt.bindLong(1, value.getOrderId());
      }
    };
    this.__deletionAdapterOfLastOrderItemEntity = new EntityDeletionOrUpdateAdapter<LastOrderItemEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `last_order_item` WHERE `order_item_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastOrderItemEntity value) {
        stmt.bindLong(1, value.getOrderItemId());
      }
    };
    this.__deletionAdapterOfLastOrderItemOptionEntity = new EntityDeletionOrUpdateAdapter<LastOrderItemOptionEntity>(__db) {
      @Override
      public String createQuery() {
        // Options are deleted by option_id, not by order_item_id, so deleting items through this
        // class does not remove their options.
        return "DELETE FROM `last_order_item_option` WHERE `option_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastOrderItemOptionEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The statement is compiled once and lent out by acquire(); it removes every last_order row
    // and does not touch the item or option tables.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from last_order";
        return _query;
      }
    };
  }

  /**
   * If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally rolls
   * the write back.
   */
  @Override
  public void insertLastOrder(LastOrderEntity lastOrderImpl) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLastOrderEntity.insert(lastOrderImpl);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list goes in one transaction, so a failure part-way leaves none of its rows written;
   * an empty list commits with nothing inserted.
   */
  @Override
  public void insertAllLastOrderEntity(List<? extends LastOrderEntity> lastOrderEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLastOrderEntity.insert(lastOrderEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllLastOrderItemEntity(List<? extends LastOrderItemEntity> orderLastOrderItems) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLastOrderItemEntity.insert(orderLastOrderItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllLastOrderItemOptionEntity(
      List<LastOrderItemOptionEntity> orderEmbeddedItemLastOrderItemOptions) {
    // Options are written in their own transaction, apart from the items, so a caller saving both
    // makes two separate commits.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLastOrderItemOptionEntity.insert(orderEmbeddedItemLastOrderItemOptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes only the last_order row with this order id; this method issues no delete against the
   * item or option tables.
   */
  @Override
  public void deleteLastOrder(LastOrderEntity lastOrderImpl) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfLastOrderEntity.handle(lastOrderImpl);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllLastOrderItemEntity(List<? extends LastOrderItemEntity> orderLastOrderItems) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfLastOrderItemEntity.handleMultiple(orderLastOrderItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllLastOrderItemOptionEntity(
      List<LastOrderItemOptionEntity> orderEmbeddedItemLastOrderItemOptions) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfLastOrderItemOptionEntity.handleMultiple(orderEmbeddedItemLastOrderItemOptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<LastOrder> getLastOrder() {
    final String _sql = "SELECT * FROM last_order LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<LastOrder>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected LastOrder compute() {
        // The observer is created on the first compute and registered as a weak observer. It
        // watches all three tables because the result nests items and options, so a change to any
        // of them calls invalidate() and triggers a new compute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("last_order_item_option","last_order_item","last_order") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // One transaction covers the order query and both relation fetches, so the order, its
        // items and their options are read from the same database state.
        __db.beginTransaction();
        try {
          Cursor _cursor = __db.query(_statement);
          try {
            // Maps an order id to the item list set on the result; the list starts empty and is
            // filled by __fetchRelationshiplast_order_item before compute returns.
            ArrayMap<Long, ArrayList<LastOrderItem>> _collectionItems = new ArrayMap<Long, ArrayList<LastOrderItem>>();
            final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
            final int _cursorIndexOfOrderIncrementId = _cursor.getColumnIndexOrThrow("order_increment_id");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfOrderDate = _cursor.getColumnIndexOrThrow("order_date");
            final LastOrder _result;
            // LIMIT 1 leaves at most one row. With an empty table _result stays null, the map
            // stays empty and the relation fetch returns at once, so observers receive null.
            if(_cursor.moveToFirst()) {
              _result = new LastOrder();
              final long _tmpOrderId;
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
              _result.setOrderId(_tmpOrderId);
              final long _tmpOrderIncrementId;
              _tmpOrderIncrementId = _cursor.getLong(_cursorIndexOfOrderIncrementId);
              _result.setOrderIncrementId(_tmpOrderIncrementId);
              final String _tmpStatus;
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              _result.setStatus(_tmpStatus);
              final String _tmpOrderDate;
              _tmpOrderDate = _cursor.getString(_cursorIndexOfOrderDate);
              _result.setOrderDate(_tmpOrderDate);
              // When order_id is NULL, no map entry is made and setItems is never called for this
              // order.
              if (!_cursor.isNull(_cursorIndexOfOrderId)) {
                final Long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfOrderId);
                ArrayList<LastOrderItem> _tmpItemsCollection = _collectionItems.get(_tmpKey);
                if (_tmpItemsCollection == null) {
                  _tmpItemsCollection = new ArrayList<LastOrderItem>();
                  _collectionItems.put(_tmpKey, _tmpItemsCollection);
                }
                _result.setItems(_tmpItemsCollection);
              }
            } else {
              _result = null;
            }
            // Fills the list already set on _result in place; it runs after the row is read while
            // the transaction is still open, and before it is marked successful.
            __fetchRelationshiplast_order_item(_collectionItems);
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the shared query to its pool once this computation object is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LastOrderItemOptionEntity getLastOrderItemOption() {
    final String _sql = "SELECT * FROM last_order_item_option LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.beginTransaction();
    try {
      Cursor _cursor = __db.query(_statement);
      try {
        final int _cursorIndexOfOrderItemId = _cursor.getColumnIndexOrThrow("order_item_id");
        final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
        final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("option_id");
        final LastOrderItemOptionEntity _result;
        if(_cursor.moveToFirst()) {
          _result = new LastOrderItemOptionEntity();
          final long _tmpOrderItemId;
          _tmpOrderItemId = _cursor.getLong(_cursorIndexOfOrderItemId);
          _result.setOrderItemId(_tmpOrderItemId);
          final String _tmpLabel;
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          _result.setLabel(_tmpLabel);
          final String _tmpValue;
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
          _result.setValue(_tmpValue);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _result.setId(_tmpId);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fills each list in _map with the option rows whose order_item_id equals that list's key. The
   * lists are the same objects already set on the LastOrderItem instances, so adding to them
   * updates those items. Returns without querying when _map is empty.
   */
  private void __fetchRelationshiplast_order_item_option(
      ArrayMap<Long, ArrayList<LastOrderItemOptionEntity>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in batches so the bound keys stay within SQLite's parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into sub-maps no larger than the limit and recurses on each, where the
      // direct path below runs. The sub-maps hold the original lists, so filling them fills the
      // caller's map. If the limit is 999, then 2,100 keys go out as batches of 999, 999 and 102,
      // the last through the _tmpIndex > 0 check.
      ArrayMap<Long, ArrayList<LastOrderItemOptionEntity>> _tmpInnerMap = new ArrayMap<Long, ArrayList<LastOrderItemOptionEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiplast_order_item_option(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<LastOrderItemOptionEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshiplast_order_item_option(_tmpInnerMap);
      }
      return;
    }
    // Builds WHERE order_item_id IN (?,?,...) with one placeholder per key, so three keys give IN
    // (?,?,?) and _argCount 3. Keys are bound from index 1 in the key set's iteration order.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `order_item_id`,`label`,`value`,`option_id` FROM `last_order_item_option` WHERE `order_item_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
        if (_item == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _item);
        }
        _argIndex ++;
    }
    Cursor _cursor = __db.query(_stmt);
    try {
      // getColumnIndex returns -1 when the column is absent, and in that case nothing is added to
      // any list.
      final int _itemKeyIndex = _cursor.getColumnIndex("order_item_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfOrderItemId = _cursor.getColumnIndexOrThrow("order_item_id");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("option_id");
      while(_cursor.moveToNext()) {
        // Rows with a NULL key or with a key not in _map are skipped; two rows with the same key
        // both go into that key's list.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          ArrayList<LastOrderItemOptionEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final LastOrderItemOptionEntity _item_1;
            _item_1 = new LastOrderItemOptionEntity();
            final long _tmpOrderItemId;
            _tmpOrderItemId = _cursor.getLong(_cursorIndexOfOrderItemId);
            _item_1.setOrderItemId(_tmpOrderItemId);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item_1.setLabel(_tmpLabel);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            _item_1.setValue(_tmpValue);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Follows the same batching and IN-query steps as the option fetch, but matches on order_id.
   * Each item also gets an option list, which a nested fetch fills before the cursor closes.
   */
  private void __fetchRelationshiplast_order_item(
      ArrayMap<Long, ArrayList<LastOrderItem>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in batches so the bound keys stay within SQLite's parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each batch recurses with the original list objects as values, so items found for a batch
      // land in the caller's lists.
      ArrayMap<Long, ArrayList<LastOrderItem>> _tmpInnerMap = new ArrayMap<Long, ArrayList<LastOrderItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiplast_order_item(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<LastOrderItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshiplast_order_item(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `order_item_id`,`order_id`,`product_id`,`sku`,`name`,`qty_ordered`,`qty_shipped`,`qty_refunded`,`qty_canceled`,`price_incl_tax`,`row_total_incl_tax`,`customer_ead_from`,`customer_ead_to`,`logistic_time_measure`,`thumbnail_path`,`base_image` FROM `last_order_item` WHERE `order_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
        if (_item == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _item);
        }
        _argIndex ++;
    }
    Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("order_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfOrderItemId = _cursor.getColumnIndexOrThrow("order_item_id");
      final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("order_id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfQtyOrdered = _cursor.getColumnIndexOrThrow("qty_ordered");
      final int _cursorIndexOfQtyShipped = _cursor.getColumnIndexOrThrow("qty_shipped");
      final int _cursorIndexOfQtyRefunded = _cursor.getColumnIndexOrThrow("qty_refunded");
      final int _cursorIndexOfQtyCanceled = _cursor.getColumnIndexOrThrow("qty_canceled");
      final int _cursorIndexOfPriceInclTax = _cursor.getColumnIndexOrThrow("price_incl_tax");
      final int _cursorIndexOfRowTotalInclTax = _cursor.getColumnIndexOrThrow("row_total_incl_tax");
      final int _cursorIndexOfCustomerEadFrom = _cursor.getColumnIndexOrThrow("customer_ead_from");
      final int _cursorIndexOfCustomerEadTo = _cursor.getColumnIndexOrThrow("customer_ead_to");
      final int _cursorIndexOfLogisticTimeMeasure = _cursor.getColumnIndexOrThrow("logistic_time_measure");
      final int _cursorIndexOfThumbnailPath = _cursor.getColumnIndexOrThrow("thumbnail_path");
      final int _cursorIndexOfThumbnailPathCdn = _cursor.getColumnIndexOrThrow("base_image");
      // Collects one option list per order_item_id across every row of this batch, so the options
      // for all items load in one further call instead of one query per item.
      ArrayMap<Long, ArrayList<LastOrderItemOptionEntity>> _collectionOptions = new ArrayMap<Long, ArrayList<LastOrderItemOptionEntity>>();
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          ArrayList<LastOrderItem> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final LastOrderItem _item_1;
            _item_1 = new LastOrderItem();
            final long _tmpOrderItemId;
            _tmpOrderItemId = _cursor.getLong(_cursorIndexOfOrderItemId);
            _item_1.setOrderItemId(_tmpOrderItemId);
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            _item_1.setOrderId(_tmpOrderId);
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            _item_1.setProductId(_tmpProductId);
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            _item_1.setSku(_tmpSku);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item_1.setName(_tmpName);
            final int _tmpQtyOrdered;
            _tmpQtyOrdered = _cursor.getInt(_cursorIndexOfQtyOrdered);
            _item_1.setQtyOrdered(_tmpQtyOrdered);
            final int _tmpQtyShipped;
            _tmpQtyShipped = _cursor.getInt(_cursorIndexOfQtyShipped);
            _item_1.setQtyShipped(_tmpQtyShipped);
            final int _tmpQtyRefunded;
            _tmpQtyRefunded = _cursor.getInt(_cursorIndexOfQtyRefunded);
            _item_1.setQtyRefunded(_tmpQtyRefunded);
            final int _tmpQtyCanceled;
            _tmpQtyCanceled = _cursor.getInt(_cursorIndexOfQtyCanceled);
            _item_1.setQtyCanceled(_tmpQtyCanceled);
            final float _tmpPriceInclTax;
            _tmpPriceInclTax = _cursor.getFloat(_cursorIndexOfPriceInclTax);
            _item_1.setPriceInclTax(_tmpPriceInclTax);
            final float _tmpRowTotalInclTax;
            _tmpRowTotalInclTax = _cursor.getFloat(_cursorIndexOfRowTotalInclTax);
            _item_1.setRowTotalInclTax(_tmpRowTotalInclTax);
            final int _tmpCustomerEadFrom;
            _tmpCustomerEadFrom = _cursor.getInt(_cursorIndexOfCustomerEadFrom);
            _item_1.setCustomerEadFrom(_tmpCustomerEadFrom);
            final int _tmpCustomerEadTo;
            _tmpCustomerEadTo = _cursor.getInt(_cursorIndexOfCustomerEadTo);
            _item_1.setCustomerEadTo(_tmpCustomerEadTo);
            final String _tmpLogisticTimeMeasure;
            _tmpLogisticTimeMeasure = _cursor.getString(_cursorIndexOfLogisticTimeMeasure);
            _item_1.setLogisticTimeMeasure(_tmpLogisticTimeMeasure);
            final String _tmpThumbnailPath;
            _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
            _item_1.setThumbnailPath(_tmpThumbnailPath);
            final String _tmpThumbnailPathCdn;
            _tmpThumbnailPathCdn = _cursor.getString(_cursorIndexOfThumbnailPathCdn);
            _item_1.setThumbnailPathCdn(_tmpThumbnailPathCdn);
            // Items that share an order_item_id get the same list object, and that id's options
            // are added to it once.
            if (!_cursor.isNull(_cursorIndexOfOrderItemId)) {
              final Long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfOrderItemId);
              ArrayList<LastOrderItemOptionEntity> _tmpOptionsCollection = _collectionOptions.get(_tmpKey_1);
              if (_tmpOptionsCollection == null) {
                _tmpOptionsCollection = new ArrayList<LastOrderItemOptionEntity>();
                _collectionOptions.put(_tmpKey_1, _tmpOptionsCollection);
              }
              _item_1.setOptions(_tmpOptionsCollection);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
      // Runs after every item has its list, while this cursor is still open and inside the
      // caller's transaction, so each option list is complete when getLastOrder returns.
      __fetchRelationshiplast_order_item_option(_collectionOptions);
    } finally {
      _cursor.close();
    }
  }
}
