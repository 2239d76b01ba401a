/*
 * Defines the app's local SQLite schema and hands out the DAO objects that read and write it. The
 * open helper made in createOpenHelper drives the database life cycle: a new file gets every table
 * from createAllTables, a migrated file is checked table by table in validateMigration, and each
 * opening turns on foreign keys and starts change tracking before any user callback runs. The
 * invalidation tracker lists the same nine tables so that observers hear about writes to them.
 * clearAllTables empties every table in one transaction, and the five DAO getters each build their
 * DAO lazily, once per database instance, under the instance lock.
 */
package com.dranelor.app.storage.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.os.Build;

import com.dranelor.app.feature.home3.block.categories.data.local.CategoryDao;
import com.dranelor.app.feature.home3.block.categories.data.local.CategoryDao_Impl;
import com.dranelor.app.feature.home3.block.emarsys.data.local.EmarsysDao;
import com.dranelor.app.feature.home3.block.emarsys.data.local.EmarsysDao_Impl;
import com.dranelor.app.feature.home3.block.lastorder.data.local.LastOrderDao;
import com.dranelor.app.feature.home3.block.lastorder.data.local.LastOrderDao_Impl;
import com.dranelor.app.feature.home3.block.trending.data.local.TrendingDao;
import com.dranelor.app.feature.home3.block.trending.data.local.TrendingDao_Impl;
import com.dranelor.app.feature.wishlist.data.repository.local.database.WishlistDao;
import com.dranelor.app.feature.wishlist.data.repository.local.database.WishlistDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database behind AppDatabase; the schema strings, the column descriptions in
 * validateMigration, the tracked table list and the DELETE list in clearAllTables all name the
 * same nine tables and must be changed together, or opening, validation or clearing will disagree
 * with the real file.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // DAO caches filled on first request; volatile lets the unsynchronized null check in the getter
  // see a fully built DAO that another thread published inside the synchronized block.
  private volatile LastOrderDao _lastOrderDao;

  private volatile WishlistDao _wishlistDao;

  private volatile EmarsysDao _emarsysDao;

  private volatile CategoryDao _categoryDao;

  private volatile TrendingDao _trendingDao;

  // Builds the open helper for this database: the Room delegate below supplies schema creation,
  // opening and validation, and the factory from the configuration wraps it with the context and
  // file name.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the schema version passed to Room; the first hash string is the identity
    // written into room_master_table on create and compared on every open, and the second is the
    // older-style hash Room also accepts, so a file whose stored hash matches neither is rejected
    // rather than used with the wrong layout.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs only for a brand-new database or after dropAllTables; every statement uses IF NOT
      // EXISTS for tables, so tables are created before the tables that reference them.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // item_id is a TEXT primary key, so inserting a second row with the same item_id
        // conflicts; the separate non-unique index on the same column is part of the expected
        // layout and validateMigration requires it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wishlist_products` (`item_id` TEXT NOT NULL, `name` TEXT NOT NULL, `product_id` TEXT NOT NULL, `thumbnail_path` TEXT NOT NULL, `available` INTEGER NOT NULL, `price` TEXT NOT NULL, `msrp` TEXT NOT NULL, `msrp_display` TEXT NOT NULL, `msrp_index` INTEGER NOT NULL, PRIMARY KEY(`item_id`))");
        _db.execSQL("CREATE  INDEX `index_wishlist_products_item_id` ON `wishlist_products` (`item_id`)");
        // last_order is created before last_order_item because the child table's foreign key names
        // it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `last_order` (`order_id` INTEGER NOT NULL, `order_increment_id` INTEGER NOT NULL, `status` TEXT, `order_date` TEXT, PRIMARY KEY(`order_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `last_order_item` (`order_item_id` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `sku` TEXT, `name` TEXT, `qty_ordered` INTEGER NOT NULL, `qty_shipped` INTEGER NOT NULL, `qty_refunded` INTEGER NOT NULL, `qty_canceled` INTEGER NOT NULL, `price_incl_tax` REAL NOT NULL, `row_total_incl_tax` REAL NOT NULL, `customer_ead_from` INTEGER NOT NULL, `customer_ead_to` INTEGER NOT NULL, `logistic_time_measure` TEXT, `thumbnail_path` TEXT, `base_image` TEXT, PRIMARY KEY(`order_item_id`), FOREIGN KEY(`order_id`) REFERENCES `last_order`(`order_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_last_order_item_order_id` ON `last_order_item` (`order_id`)");
        _db.execSQL("CREATE  INDEX `index_last_order_item_order_item_id` ON `last_order_item` (`order_item_id`)");
        // option_id is declared last yet is the AUTOINCREMENT key, so inserts may leave it out and
        // SQLite assigns a value larger than any used before in this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `last_order_item_option` (`order_item_id` INTEGER NOT NULL, `label` TEXT, `value` TEXT, `option_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`order_item_id`) REFERENCES `last_order_item`(`order_item_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_last_order_item_option_order_item_id` ON `last_order_item_option` (`order_item_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `emarsys_category` (`category_type` TEXT NOT NULL, `title` TEXT, `topic` TEXT, `category_id` TEXT, PRIMARY KEY(`category_type`))");
        // The key is the pair (product_id, category_type), so the same product may appear once per
        // category; deleting a category row removes its items through the cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `emarsys_item` (`category_type` TEXT NOT NULL, `product_id` INTEGER NOT NULL, `id` INTEGER, `name` TEXT, `price` REAL, `thumb` TEXT, `discount` INTEGER, `msrp` REAL, `show_msrp` INTEGER, `show_msrp_index` INTEGER, `sku` TEXT, PRIMARY KEY(`product_id`, `category_type`), FOREIGN KEY(`category_type`) REFERENCES `emarsys_category`(`category_type`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_emarsys_item_category_type` ON `emarsys_item` (`category_type`)");
        _db.execSQL("CREATE  INDEX `index_emarsys_item_product_id` ON `emarsys_item` (`product_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `emarsys_product` (`id` INTEGER NOT NULL, `name` TEXT, `price` REAL NOT NULL, `thumb` TEXT, `discount` INTEGER NOT NULL, `msrp` REAL NOT NULL, `show_msrp` INTEGER NOT NULL, `show_msrp_index` INTEGER NOT NULL, `sku` TEXT, PRIMARY KEY(`id`))");
        // Rows carry their own AUTOINCREMENT item_id, so nothing stops the same product_id
        // appearing on several pages or twice on one page; the page index serves lookups by page.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trending_items` (`item_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `id` INTEGER, `name` TEXT, `price` REAL, `thumb` TEXT, `discount` INTEGER, `msrp` REAL, `show_msrp` INTEGER, `show_msrp_index` INTEGER, `sku` TEXT)");
        _db.execSQL("CREATE  INDEX `index_trending_items_page` ON `trending_items` (`page`)");
        _db.execSQL("CREATE  INDEX `index_trending_items_product_id` ON `trending_items` (`product_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`id` INTEGER NOT NULL, `name` TEXT, `price` REAL NOT NULL, `thumb` TEXT, `discount` INTEGER NOT NULL, `msrp` REAL NOT NULL, `show_msrp` INTEGER NOT NULL, `show_msrp_index` INTEGER NOT NULL, `sku` TEXT, PRIMARY KEY(`id`))");
        // Room's bookkeeping table holds a single row whose identity_hash is checked against the
        // delegate's hash each time the file is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row with the fixed id, so recreating the schema overwrites
        // the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"29bfb4709f2fe0de1c76947fc2438429\")");
      }

      // Room calls this before createAllTables when it rebuilds the schema instead of migrating,
      // which discards all stored rows.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the drop run against a file where some tables were never made;
        // room_master_table is not dropped here and is rewritten by createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `wishlist_products`");
        _db.execSQL("DROP TABLE IF EXISTS `last_order`");
        _db.execSQL("DROP TABLE IF EXISTS `last_order_item`");
        _db.execSQL("DROP TABLE IF EXISTS `last_order_item_option`");
        _db.execSQL("DROP TABLE IF EXISTS `emarsys_category`");
        _db.execSQL("DROP TABLE IF EXISTS `emarsys_item`");
        _db.execSQL("DROP TABLE IF EXISTS `emarsys_product`");
        _db.execSQL("DROP TABLE IF EXISTS `trending_items`");
        _db.execSQL("DROP TABLE IF EXISTS `products`");
      }

      // Runs after createAllTables on a new file and only forwards to the callbacks registered on
      // the builder, in registration order; a null list means none were given.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Order matters: the connection is stored and foreign keys enabled before the tracker setup
      // and the user callbacks, so callback code already sees cascades and tracked changes.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the base class so later database calls reuse it.
        mDatabase = _db;
        // SQLite starts each connection with foreign key enforcement off; without this, the
        // CASCADE clauses in the schema never fire and orphaned items or options stay behind.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection so writes to the tables listed in
        // createInvalidationTracker reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations have changed an existing file: for each table it builds the expected
      // columns, foreign keys and indices, reads the real ones from the file, and throws on the
      // first mismatch, so a partly migrated file is never used.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each column is described as name, SQLite type affinity, NOT NULL flag, and position in
        // the primary key, where 0 means not part of the key and 1 is the first key column.
        final HashMap<String, TableInfo.Column> _columnsWishlistProducts = new HashMap<String, TableInfo.Column>(9);
        _columnsWishlistProducts.put("item_id", new TableInfo.Column("item_id", "TEXT", true, 1));
        _columnsWishlistProducts.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsWishlistProducts.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0));
        _columnsWishlistProducts.put("thumbnail_path", new TableInfo.Column("thumbnail_path", "TEXT", true, 0));
        _columnsWishlistProducts.put("available", new TableInfo.Column("available", "INTEGER", true, 0));
        _columnsWishlistProducts.put("price", new TableInfo.Column("price", "TEXT", true, 0));
        _columnsWishlistProducts.put("msrp", new TableInfo.Column("msrp", "TEXT", true, 0));
        _columnsWishlistProducts.put("msrp_display", new TableInfo.Column("msrp_display", "TEXT", true, 0));
        _columnsWishlistProducts.put("msrp_index", new TableInfo.Column("msrp_index", "INTEGER", true, 0));
        // Empty sets still count: the comparison includes them, so a live table carrying a foreign
        // key this table does not declare also fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysWishlistProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWishlistProducts = new HashSet<TableInfo.Index>(1);
        // An index is described by name, uniqueness and ordered column list; here it is not unique
        // and covers item_id only.
        _indicesWishlistProducts.add(new TableInfo.Index("index_wishlist_products_item_id", false, Arrays.asList("item_id")));
        final TableInfo _infoWishlistProducts = new TableInfo("wishlist_products", _columnsWishlistProducts, _foreignKeysWishlistProducts, _indicesWishlistProducts);
        // Reads the table's actual columns, keys and indices from the opened file for comparison.
        final TableInfo _existingWishlistProducts = TableInfo.read(_db, "wishlist_products");
        // Any difference in column type, nullability, key position, foreign key or index makes the
        // two descriptions unequal, and the message shows both so the migration can be corrected.
        if (! _infoWishlistProducts.equals(_existingWishlistProducts)) {
          throw new IllegalStateException("Migration didn't properly handle wishlist_products(com.dranelor.app.feature.wishlist.data.repository.local.database.model.WishlistProductDtoEntity).\n"
                  + " Expected:\n" + _infoWishlistProducts + "\n"
                  + " Found:\n" + _existingWishlistProducts);
        }
        final HashMap<String, TableInfo.Column> _columnsLastOrder = new HashMap<String, TableInfo.Column>(4);
        _columnsLastOrder.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 1));
        _columnsLastOrder.put("order_increment_id", new TableInfo.Column("order_increment_id", "INTEGER", true, 0));
        _columnsLastOrder.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsLastOrder.put("order_date", new TableInfo.Column("order_date", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastOrder = new TableInfo("last_order", _columnsLastOrder, _foreignKeysLastOrder, _indicesLastOrder);
        final TableInfo _existingLastOrder = TableInfo.read(_db, "last_order");
        if (! _infoLastOrder.equals(_existingLastOrder)) {
          throw new IllegalStateException("Migration didn't properly handle last_order(com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrderEntity).\n"
                  + " Expected:\n" + _infoLastOrder + "\n"
                  + " Found:\n" + _existingLastOrder);
        }
        final HashMap<String, TableInfo.Column> _columnsLastOrderItem = new HashMap<String, TableInfo.Column>(16);
        _columnsLastOrderItem.put("order_item_id", new TableInfo.Column("order_item_id", "INTEGER", true, 1));
        _columnsLastOrderItem.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0));
        _columnsLastOrderItem.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0));
        _columnsLastOrderItem.put("sku", new TableInfo.Column("sku", "TEXT", false, 0));
        _columnsLastOrderItem.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLastOrderItem.put("qty_ordered", new TableInfo.Column("qty_ordered", "INTEGER", true, 0));
        _columnsLastOrderItem.put("qty_shipped", new TableInfo.Column("qty_shipped", "INTEGER", true, 0));
        _columnsLastOrderItem.put("qty_refunded", new TableInfo.Column("qty_refunded", "INTEGER", true, 0));
        _columnsLastOrderItem.put("qty_canceled", new TableInfo.Column("qty_canceled", "INTEGER", true, 0));
        _columnsLastOrderItem.put("price_incl_tax", new TableInfo.Column("price_incl_tax", "REAL", true, 0));
        _columnsLastOrderItem.put("row_total_incl_tax", new TableInfo.Column("row_total_incl_tax", "REAL", true, 0));
        _columnsLastOrderItem.put("customer_ead_from", new TableInfo.Column("customer_ead_from", "INTEGER", true, 0));
        _columnsLastOrderItem.put("customer_ead_to", new TableInfo.Column("customer_ead_to", "INTEGER", true, 0));
        _columnsLastOrderItem.put("logistic_time_measure", new TableInfo.Column("logistic_time_measure", "TEXT", false, 0));
        _columnsLastOrderItem.put("thumbnail_path", new TableInfo.Column("thumbnail_path", "TEXT", false, 0));
        _columnsLastOrderItem.put("base_image", new TableInfo.Column("base_image", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastOrderItem = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns, matching the CASCADE clauses in the CREATE
        // statement for last_order_item.
        _foreignKeysLastOrderItem.add(new TableInfo.ForeignKey("last_order", "CASCADE", "CASCADE", Arrays.asList("order_id"), Arrays.asList("order_id")));
        final HashSet<TableInfo.Index> _indicesLastOrderItem = new HashSet<TableInfo.Index>(2);
        _indicesLastOrderItem.add(new TableInfo.Index("index_last_order_item_order_id", false, Arrays.asList("order_id")));
        _indicesLastOrderItem.add(new TableInfo.Index("index_last_order_item_order_item_id", false, Arrays.asList("order_item_id")));
        final TableInfo _infoLastOrderItem = new TableInfo("last_order_item", _columnsLastOrderItem, _foreignKeysLastOrderItem, _indicesLastOrderItem);
        final TableInfo _existingLastOrderItem = TableInfo.read(_db, "last_order_item");
        if (! _infoLastOrderItem.equals(_existingLastOrderItem)) {
          throw new IllegalStateException("Migration didn't properly handle last_order_item(com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrderItemEntity).\n"
                  + " Expected:\n" + _infoLastOrderItem + "\n"
                  + " Found:\n" + _existingLastOrderItem);
        }
        final HashMap<String, TableInfo.Column> _columnsLastOrderItemOption = new HashMap<String, TableInfo.Column>(4);
        _columnsLastOrderItemOption.put("order_item_id", new TableInfo.Column("order_item_id", "INTEGER", true, 0));
        _columnsLastOrderItemOption.put("label", new TableInfo.Column("label", "TEXT", false, 0));
        _columnsLastOrderItemOption.put("value", new TableInfo.Column("value", "TEXT", false, 0));
        // option_id has key position 1 even though it is put last, because it is the only key
        // column in the CREATE statement.
        _columnsLastOrderItemOption.put("option_id", new TableInfo.Column("option_id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastOrderItemOption = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLastOrderItemOption.add(new TableInfo.ForeignKey("last_order_item", "CASCADE", "CASCADE", Arrays.asList("order_item_id"), Arrays.asList("order_item_id")));
        final HashSet<TableInfo.Index> _indicesLastOrderItemOption = new HashSet<TableInfo.Index>(1);
        _indicesLastOrderItemOption.add(new TableInfo.Index("index_last_order_item_option_order_item_id", false, Arrays.asList("order_item_id")));
        final TableInfo _infoLastOrderItemOption = new TableInfo("last_order_item_option", _columnsLastOrderItemOption, _foreignKeysLastOrderItemOption, _indicesLastOrderItemOption);
        final TableInfo _existingLastOrderItemOption = TableInfo.read(_db, "last_order_item_option");
        if (! _infoLastOrderItemOption.equals(_existingLastOrderItemOption)) {
          throw new IllegalStateException("Migration didn't properly handle last_order_item_option(com.dranelor.app.feature.home3.block.lastorder.data.local.entity.LastOrderItemOptionEntity).\n"
                  + " Expected:\n" + _infoLastOrderItemOption + "\n"
                  + " Found:\n" + _existingLastOrderItemOption);
        }
        final HashMap<String, TableInfo.Column> _columnsEmarsysCategory = new HashMap<String, TableInfo.Column>(4);
        _columnsEmarsysCategory.put("category_type", new TableInfo.Column("category_type", "TEXT", true, 1));
        _columnsEmarsysCategory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsEmarsysCategory.put("topic", new TableInfo.Column("topic", "TEXT", false, 0));
        _columnsEmarsysCategory.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmarsysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmarsysCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmarsysCategory = new TableInfo("emarsys_category", _columnsEmarsysCategory, _foreignKeysEmarsysCategory, _indicesEmarsysCategory);
        final TableInfo _existingEmarsysCategory = TableInfo.read(_db, "emarsys_category");
        if (! _infoEmarsysCategory.equals(_existingEmarsysCategory)) {
          throw new IllegalStateException("Migration didn't properly handle emarsys_category(com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysCategoryEntity).\n"
                  + " Expected:\n" + _infoEmarsysCategory + "\n"
                  + " Found:\n" + _existingEmarsysCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsEmarsysItem = new HashMap<String, TableInfo.Column>(11);
        // Positions trace the composite key: PRIMARY KEY(product_id, category_type) gives
        // product_id position 1 and category_type position 2, so swapping the key order in the
        // schema would also need these two numbers swapped.
        _columnsEmarsysItem.put("category_type", new TableInfo.Column("category_type", "TEXT", true, 2));
        _columnsEmarsysItem.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 1));
        _columnsEmarsysItem.put("id", new TableInfo.Column("id", "INTEGER", false, 0));
        _columnsEmarsysItem.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsEmarsysItem.put("price", new TableInfo.Column("price", "REAL", false, 0));
        _columnsEmarsysItem.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0));
        _columnsEmarsysItem.put("discount", new TableInfo.Column("discount", "INTEGER", false, 0));
        _columnsEmarsysItem.put("msrp", new TableInfo.Column("msrp", "REAL", false, 0));
        _columnsEmarsysItem.put("show_msrp", new TableInfo.Column("show_msrp", "INTEGER", false, 0));
        _columnsEmarsysItem.put("show_msrp_index", new TableInfo.Column("show_msrp_index", "INTEGER", false, 0));
        _columnsEmarsysItem.put("sku", new TableInfo.Column("sku", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmarsysItem = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysEmarsysItem.add(new TableInfo.ForeignKey("emarsys_category", "CASCADE", "CASCADE", Arrays.asList("category_type"), Arrays.asList("category_type")));
        final HashSet<TableInfo.Index> _indicesEmarsysItem = new HashSet<TableInfo.Index>(2);
        _indicesEmarsysItem.add(new TableInfo.Index("index_emarsys_item_category_type", false, Arrays.asList("category_type")));
        _indicesEmarsysItem.add(new TableInfo.Index("index_emarsys_item_product_id", false, Arrays.asList("product_id")));
        final TableInfo _infoEmarsysItem = new TableInfo("emarsys_item", _columnsEmarsysItem, _foreignKeysEmarsysItem, _indicesEmarsysItem);
        final TableInfo _existingEmarsysItem = TableInfo.read(_db, "emarsys_item");
        if (! _infoEmarsysItem.equals(_existingEmarsysItem)) {
          throw new IllegalStateException("Migration didn't properly handle emarsys_item(com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysItemEntity).\n"
                  + " Expected:\n" + _infoEmarsysItem + "\n"
                  + " Found:\n" + _existingEmarsysItem);
        }
        final HashMap<String, TableInfo.Column> _columnsEmarsysProduct = new HashMap<String, TableInfo.Column>(9);
        _columnsEmarsysProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEmarsysProduct.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsEmarsysProduct.put("price", new TableInfo.Column("price", "REAL", true, 0));
        _columnsEmarsysProduct.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0));
        _columnsEmarsysProduct.put("discount", new TableInfo.Column("discount", "INTEGER", true, 0));
        _columnsEmarsysProduct.put("msrp", new TableInfo.Column("msrp", "REAL", true, 0));
        _columnsEmarsysProduct.put("show_msrp", new TableInfo.Column("show_msrp", "INTEGER", true, 0));
        _columnsEmarsysProduct.put("show_msrp_index", new TableInfo.Column("show_msrp_index", "INTEGER", true, 0));
        _columnsEmarsysProduct.put("sku", new TableInfo.Column("sku", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmarsysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmarsysProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmarsysProduct = new TableInfo("emarsys_product", _columnsEmarsysProduct, _foreignKeysEmarsysProduct, _indicesEmarsysProduct);
        final TableInfo _existingEmarsysProduct = TableInfo.read(_db, "emarsys_product");
        if (! _infoEmarsysProduct.equals(_existingEmarsysProduct)) {
          throw new IllegalStateException("Migration didn't properly handle emarsys_product(com.dranelor.app.feature.home3.block.emarsys.data.local.entity.EmarsysProductEntity).\n"
                  + " Expected:\n" + _infoEmarsysProduct + "\n"
                  + " Found:\n" + _existingEmarsysProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsTrendingItems = new HashMap<String, TableInfo.Column>(12);
        _columnsTrendingItems.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 1));
        _columnsTrendingItems.put("page", new TableInfo.Column("page", "INTEGER", true, 0));
        _columnsTrendingItems.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0));
        _columnsTrendingItems.put("id", new TableInfo.Column("id", "INTEGER", false, 0));
        _columnsTrendingItems.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTrendingItems.put("price", new TableInfo.Column("price", "REAL", false, 0));
        _columnsTrendingItems.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0));
        _columnsTrendingItems.put("discount", new TableInfo.Column("discount", "INTEGER", false, 0));
        _columnsTrendingItems.put("msrp", new TableInfo.Column("msrp", "REAL", false, 0));
        _columnsTrendingItems.put("show_msrp", new TableInfo.Column("show_msrp", "INTEGER", false, 0));
        _columnsTrendingItems.put("show_msrp_index", new TableInfo.Column("show_msrp_index", "INTEGER", false, 0));
        _columnsTrendingItems.put("sku", new TableInfo.Column("sku", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrendingItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrendingItems = new HashSet<TableInfo.Index>(2);
        _indicesTrendingItems.add(new TableInfo.Index("index_trending_items_page", false, Arrays.asList("page")));
        _indicesTrendingItems.add(new TableInfo.Index("index_trending_items_product_id", false, Arrays.asList("product_id")));
        final TableInfo _infoTrendingItems = new TableInfo("trending_items", _columnsTrendingItems, _foreignKeysTrendingItems, _indicesTrendingItems);
        final TableInfo _existingTrendingItems = TableInfo.read(_db, "trending_items");
        if (! _infoTrendingItems.equals(_existingTrendingItems)) {
          throw new IllegalStateException("Migration didn't properly handle trending_items(com.dranelor.app.feature.home3.block.trending.data.local.entity.TrendingPageItemEntity).\n"
                  + " Expected:\n" + _infoTrendingItems + "\n"
                  + " Found:\n" + _existingTrendingItems);
        }
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(9);
        _columnsProducts.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProducts.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsProducts.put("price", new TableInfo.Column("price", "REAL", true, 0));
        _columnsProducts.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0));
        _columnsProducts.put("discount", new TableInfo.Column("discount", "INTEGER", true, 0));
        _columnsProducts.put("msrp", new TableInfo.Column("msrp", "REAL", true, 0));
        _columnsProducts.put("show_msrp", new TableInfo.Column("show_msrp", "INTEGER", true, 0));
        _columnsProducts.put("show_msrp_index", new TableInfo.Column("show_msrp_index", "INTEGER", true, 0));
        _columnsProducts.put("sku", new TableInfo.Column("sku", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(_db, "products");
        if (! _infoProducts.equals(_existingProducts)) {
          throw new IllegalStateException("Migration didn't properly handle products(com.dranelor.app.feature.home3.block.trending.data.local.entity.ProductEntity).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
      }
    }, "29bfb4709f2fe0de1c76947fc2438429", "05c8c253ffb4c8c15377f3855d762609");
    // The helper configuration only carries the context, the file name from the Room configuration
    // and the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the Room configuration decides which SQLite open helper is used; the
    // database itself is not opened here but when a connection is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Every table name must appear here; a table left out would still be written but observers
  // watching it would never be told of the change.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "wishlist_products","last_order","last_order_item","last_order_item_option","emarsys_category","emarsys_item","emarsys_product","trending_items","products");
  }

  // Empties all nine tables in one transaction while keeping the schema, then shrinks the file;
  // the base check throws when called on the main thread.
  @Override
  public void clearAllTables() {
    // Deleting every row can take long, so this refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Deferred foreign key checks are used from Lollipop on; older devices switch enforcement off
    // instead.
    boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        // Must run before beginTransaction because SQLite ignores changes to foreign_keys inside
        // an open transaction.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Set after beginTransaction because SQLite resets this setting at the end of every
        // transaction; it postpones constraint checks to commit, so deleting parent tables before
        // their children does not fail halfway.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Each table is emptied in turn; the cascades from parent deletes may already remove child
      // rows before their own DELETE runs, which then finds less or nothing to remove.
      _db.execSQL("DELETE FROM `wishlist_products`");
      _db.execSQL("DELETE FROM `last_order`");
      _db.execSQL("DELETE FROM `last_order_item`");
      _db.execSQL("DELETE FROM `last_order_item_option`");
      _db.execSQL("DELETE FROM `emarsys_category`");
      _db.execSQL("DELETE FROM `emarsys_item`");
      _db.execSQL("DELETE FROM `emarsys_product`");
      _db.execSQL("DELETE FROM `trending_items`");
      _db.execSQL("DELETE FROM `products`");
      // Marks the transaction for commit; if any DELETE throws, this is skipped and endTransaction
      // in finally rolls all deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case, so enforcement below is restored only after the commit
      // or rollback is complete.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The checkpoint is issued as a query and its cursor closed at once, moving logged changes
      // into the main file before it is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller already holds one, in
      // which case the freed space is not reclaimed here.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the fast path reads the volatile field without locking, and only
  // a first call enters the lock, so each database instance builds at most one LastOrderDao.
  @Override
  public LastOrderDao lastOrderDao() {
    if (_lastOrderDao != null) {
      return _lastOrderDao;
    } else {
      // The field is checked again under the lock because another thread may have built the DAO
      // between the first check and entering this block.
      synchronized(this) {
        if(_lastOrderDao == null) {
          _lastOrderDao = new LastOrderDao_Impl(this);
        }
        return _lastOrderDao;
      }
    }
  }

  // Same lazy pattern as lastOrderDao, guarded by the same instance lock, so at most one
  // WishlistDao exists per database instance.
  @Override
  public WishlistDao wishlistDao() {
    if (_wishlistDao != null) {
      return _wishlistDao;
    } else {
      synchronized(this) {
        if(_wishlistDao == null) {
          _wishlistDao = new WishlistDao_Impl(this);
        }
        return _wishlistDao;
      }
    }
  }

  // Same lazy pattern, giving at most one EmarsysDao per database instance; it shares the instance
  // lock with the other getters, so first calls to different getters wait on each other.
  @Override
  public EmarsysDao emarsysDao() {
    if (_emarsysDao != null) {
      return _emarsysDao;
    } else {
      synchronized(this) {
        if(_emarsysDao == null) {
          _emarsysDao = new EmarsysDao_Impl(this);
        }
        return _emarsysDao;
      }
    }
  }

  // Same lazy pattern, giving at most one CategoryDao per database instance.
  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  // Same lazy pattern, giving at most one TrendingDao per database instance; after the first call
  // every request returns the cached DAO without locking.
  @Override
  public TrendingDao trendingDao() {
    if (_trendingDao != null) {
      return _trendingDao;
    } else {
      synchronized(this) {
        if(_trendingDao == null) {
          _trendingDao = new TrendingDao_Impl(this);
        }
        return _trendingDao;
      }
    }
  }
}
