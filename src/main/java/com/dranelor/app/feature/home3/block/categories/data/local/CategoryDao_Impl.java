/*
 * Runs a raw SQL query supplied by the caller against the Room database and exposes the rows as
 * LiveData holding a list of CategoryEntity. The result is recomputed whenever the
 * "emarsys_category" table changes. compute registers an invalidation observer on its first run,
 * then reads the cursor inside a transaction. It copies each of the four columns only when the
 * query's result contains that column.
 */
package com.dranelor.app.feature.home3.block.categories.data.local;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteQuery;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.dranelor.app.feature.home3.block.categories.data.local.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public class CategoryDao_Impl extends CategoryDao {
  // Serves both the query and the invalidation tracker that drives recomputation.
  private final RoomDatabase __db;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<CategoryEntity>> getEmarsysCategoriesRaw(
      final SupportSQLiteQuery _internalQuery) {
    return new ComputableLiveData<List<CategoryEntity>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CategoryEntity> compute() {
        // The observer is created on the first compute only, so later recomputes do not register
        // duplicates. The tracker holds it only weakly.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("emarsys_category") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to the table marks the LiveData stale, which reruns compute and the
              // whole query.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // If an exception escapes before setTransactionSuccessful, the endTransaction in the outer
        // finally rolls the transaction back.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_internalQuery);
          try {
            // getColumnIndex gives -1 for a column the query did not select. A query selecting
            // only title therefore yields entities with only the title set, and the other three
            // fields keep their defaults.
            final int _cursorIndexOfCategoryType = _cursor.getColumnIndex("category_type");
            final int _cursorIndexOfTitle = _cursor.getColumnIndex("title");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndex("category_id");
            final int _cursorIndexOfThumb = _cursor.getColumnIndex("thumb");
            // The list is sized to the row count up front, to avoid regrowth while rows are added.
            final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final CategoryEntity _item;
              _item = new CategoryEntity();
              if (_cursorIndexOfCategoryType != -1) {
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfCategoryType);
                _item.setCategoryType(_tmp);
              }
              if (_cursorIndexOfTitle != -1) {
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmp);
              }
              if (_cursorIndexOfCategoryId != -1) {
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfCategoryId);
                _item.setCategoryId(_tmp);
              }
              if (_cursorIndexOfThumb != -1) {
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfThumb);
                _item.setThumb(_tmp);
              }
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The inner finally closes the cursor before the outer finally ends the transaction.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }.getLiveData();
  }
}
