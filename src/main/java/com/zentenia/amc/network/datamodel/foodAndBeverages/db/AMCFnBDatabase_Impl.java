/*
 * Builds the SQLite storage behind AMCFnBDatabase: two tables, tickets and fnbs, at schema version
 * 5. createOpenHelper wraps a RoomOpenHelper delegate that creates the tables on a fresh file and
 * drops them on a destructive migration. On every open, the delegate compares the live schema with
 * the expected column and index sets before the database is used. createInvalidationTracker
 * registers both tables so observers learn of writes, clearAllTables empties them together, and
 * amcFnbDao lazily builds one DAO that all callers share. The column lists in createAllTables and
 * onValidateSchema must stay identical, or opening fails validation.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AMCFnBDatabase_Impl extends AMCFnBDatabase {
  // Holds the single DAO instance; volatile so a thread that reads it without the lock in
  // amcFnbDao sees a fully built object.
  private volatile AMCFnBDao _aMCFnBDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Version 5 is compared with the version stored in the file to choose between create, migrate
    // or plain open. The first hash passed at the end must equal the one written to
    // room_master_table in createAllTables; RoomOpenHelper checks the stored value on open to
    // catch a schema change made without a version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Every column is NOT NULL, booleans such as offer_ticket_type and is_package_chosen are
        // stored as INTEGER 0 or 1, and ticket_amount is REAL; onValidateSchema expects exactly
        // these 18 columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tickets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ticket_type` TEXT NOT NULL, `ticket_code` TEXT NOT NULL, `seats` TEXT NOT NULL, `ticket_min_quantity` INTEGER NOT NULL, `ticket_max_quantity` INTEGER NOT NULL, `ticket_quantity` INTEGER NOT NULL, `offer_ticket_type` INTEGER NOT NULL, `is_max_reached` INTEGER NOT NULL, `is_package_chosen` INTEGER NOT NULL, `ticket_identity_type` TEXT NOT NULL, `ticket_type_position` INTEGER NOT NULL, `ticket_amount` REAL NOT NULL, `currency` TEXT NOT NULL, `lock_code` TEXT NOT NULL, `selected_ticket_type` TEXT NOT NULL, `selected_row` TEXT NOT NULL, `selected_column` TEXT NOT NULL)");
        // The unique index on id is also declared in onValidateSchema, so removing it in one place
        // but not the other makes validation fail.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tickets_id` ON `tickets` (`id`)");
        // Twenty-three NOT NULL columns and no index; list-valued fields such as modifiers and
        // suggestive_selling_item_list are TEXT, matching the JSON strings that DataConverter and
        // FnBListConverter produce.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fnbs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `header_tab_id` TEXT NOT NULL, `header_tab_position` INTEGER NOT NULL, `item_id` TEXT NOT NULL, `item_name` TEXT NOT NULL, `item_details` TEXT NOT NULL, `subitem_id` TEXT NOT NULL, `subitem_name` TEXT NOT NULL, `subitem_details` TEXT NOT NULL, `item_selected_count` INTEGER NOT NULL, `item_max_count` INTEGER NOT NULL, `item_amount` TEXT NOT NULL, `currency` TEXT NOT NULL, `compare_code` TEXT NOT NULL, `modifier_compare_code` TEXT NOT NULL, `is_last_selected` INTEGER NOT NULL, `item_position` INTEGER NOT NULL, `sub_item_position` INTEGER NOT NULL, `recognition_id` TEXT NOT NULL, `modifiers` TEXT NOT NULL, `alternate_item_modifiers` TEXT NOT NULL, `is_suggestive_sell_item` INTEGER NOT NULL, `suggestive_selling_item_list` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so recreating the tables overwrites the
        // stored hash rather than adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '97d16e4c9e87fdeed80e00a8b77d10b7')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `tickets`");
        db.execSQL("DROP TABLE IF EXISTS `fnbs`");
        // mCallbacks is null when no callbacks were added, so each hook checks it before notifying
        // them.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The connection is stored in mDatabase first, then the invalidation tracker is set up on
        // it, and only after that do user onOpen callbacks run, so they see a database whose
        // change tracking is already active.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Drops the triggers that keep full-text tables in sync before any migration runs; this
        // schema declares no such tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file; on the first difference it returns an invalid result carrying both
      // descriptions, which RoomOpenHelper turns into an exception.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTickets = new HashMap<String, TableInfo.Column>(18);
        // Column arguments are name, SQL type, not-null flag and primary-key position: 1 marks id
        // as the only key column, 0 means not part of the key, and null means no default value.
        _columnsTickets.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("ticket_type", new TableInfo.Column("ticket_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("ticket_code", new TableInfo.Column("ticket_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("seats", new TableInfo.Column("seats", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("ticket_min_quantity", new TableInfo.Column("ticket_min_quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("ticket_max_quantity", new TableInfo.Column("ticket_max_quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("ticket_quantity", new TableInfo.Column("ticket_quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("offer_ticket_type", new TableInfo.Column("offer_ticket_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("is_max_reached", new TableInfo.Column("is_max_reached", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("is_package_chosen", new TableInfo.Column("is_package_chosen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("ticket_identity_type", new TableInfo.Column("ticket_identity_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("ticket_type_position", new TableInfo.Column("ticket_type_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("ticket_amount", new TableInfo.Column("ticket_amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("lock_code", new TableInfo.Column("lock_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("selected_ticket_type", new TableInfo.Column("selected_ticket_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("selected_row", new TableInfo.Column("selected_row", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTickets.put("selected_column", new TableInfo.Column("selected_column", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTickets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTickets = new HashSet<TableInfo.Index>(1);
        _indicesTickets.add(new TableInfo.Index("index_tickets_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoTickets = new TableInfo("tickets", _columnsTickets, _foreignKeysTickets, _indicesTickets);
        final TableInfo _existingTickets = TableInfo.read(db, "tickets");
        // TableInfo equality covers columns, foreign keys and indices, so a missing column, a
        // changed type or a dropped index each fail here.
        if (!_infoTickets.equals(_existingTickets)) {
          return new RoomOpenHelper.ValidationResult(false, "tickets(com.zentenia.amc.network.datamodel.foodAndBeverages.db.Tickets).\n"
                  + " Expected:\n" + _infoTickets + "\n"
                  + " Found:\n" + _existingTickets);
        }
        final HashMap<String, TableInfo.Column> _columnsFnbs = new HashMap<String, TableInfo.Column>(23);
        _columnsFnbs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("header_tab_id", new TableInfo.Column("header_tab_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("header_tab_position", new TableInfo.Column("header_tab_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("item_id", new TableInfo.Column("item_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("item_name", new TableInfo.Column("item_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("item_details", new TableInfo.Column("item_details", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("subitem_id", new TableInfo.Column("subitem_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("subitem_name", new TableInfo.Column("subitem_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("subitem_details", new TableInfo.Column("subitem_details", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("item_selected_count", new TableInfo.Column("item_selected_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("item_max_count", new TableInfo.Column("item_max_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("item_amount", new TableInfo.Column("item_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("compare_code", new TableInfo.Column("compare_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("modifier_compare_code", new TableInfo.Column("modifier_compare_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("is_last_selected", new TableInfo.Column("is_last_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("item_position", new TableInfo.Column("item_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("sub_item_position", new TableInfo.Column("sub_item_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("recognition_id", new TableInfo.Column("recognition_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("modifiers", new TableInfo.Column("modifiers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("alternate_item_modifiers", new TableInfo.Column("alternate_item_modifiers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("is_suggestive_sell_item", new TableInfo.Column("is_suggestive_sell_item", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFnbs.put("suggestive_selling_item_list", new TableInfo.Column("suggestive_selling_item_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFnbs = new HashSet<TableInfo.ForeignKey>(0);
        // No indices are expected for fnbs, matching createAllTables, which creates none for it.
        final HashSet<TableInfo.Index> _indicesFnbs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFnbs = new TableInfo("fnbs", _columnsFnbs, _foreignKeysFnbs, _indicesFnbs);
        final TableInfo _existingFnbs = TableInfo.read(db, "fnbs");
        if (!_infoFnbs.equals(_existingFnbs)) {
          return new RoomOpenHelper.ValidationResult(false, "fnbs(com.zentenia.amc.network.datamodel.foodAndBeverages.db.FnB).\n"
                  + " Expected:\n" + _infoFnbs + "\n"
                  + " Found:\n" + _existingFnbs);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "97d16e4c9e87fdeed80e00a8b77d10b7", "e6fb8d2ac803df2fa6559ccdc9bce0cb");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, with the file name and the callback
    // built above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables exist, so both maps stay empty; the trailing names are the tables
    // watched, so observers of fnbs are told after a write to fnbs.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tickets","fnbs");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed, because the
    // deletes, checkpoint and VACUUM below do blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so a failure in the second leaves tickets intact
      // instead of clearing only one table.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tickets`");
      _db.execSQL("DELETE FROM `fnbs`");
      super.setTransactionSuccessful();
    } finally {
      // These steps sit in finally so the transaction is ended even when a delete throws.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file so the VACUUM after it can
      // reclaim freed pages; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call happened within an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO to the converter classes its implementation reports; Room consults this when
    // the database is built to match supplied converter instances against what the DAO needs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AMCFnBDao.class, AMCFnBDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both this set and the list returned below are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public AMCFnBDao amcFnbDao() {
    // Double-checked locking: the unlocked read returns quickly once the DAO exists, and the
    // second null check inside the lock keeps two racing threads from each creating their own
    // AMCFnBDao_Impl.
    if (_aMCFnBDao != null) {
      return _aMCFnBDao;
    } else {
      synchronized(this) {
        if(_aMCFnBDao == null) {
          _aMCFnBDao = new AMCFnBDao_Impl(this);
        }
        return _aMCFnBDao;
      }
    }
  }
}
