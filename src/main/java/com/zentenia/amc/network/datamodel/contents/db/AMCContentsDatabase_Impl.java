/*
 * Implements the Room database for four tables, cinemas, films, experiences and ratings, on top of
 * the abstract AMCContentsDatabase. createOpenHelper plugs a RoomOpenHelper delegate into the
 * configured SQLite helper factory. Creating, dropping, checking and opening the database
 * therefore all go through that delegate, which also passes each event on to any registered
 * callbacks. onOpen sets up the invalidation tracker, which watches the four tables listed in
 * createInvalidationTracker. clearAllTables empties every table in one transaction, and
 * amcContentsDao hands out one lazily built DAO that all callers share.
 */
package com.zentenia.amc.network.datamodel.contents.db;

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

/**
 * Final subclass that supplies the schema, the schema check and the DAO that the abstract database
 * declares.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AMCContentsDatabase_Impl extends AMCContentsDatabase {
  // Lazily created DAO. It is volatile so that a thread reading it outside the lock in
  // amcContentsDao sees either null or a fully built object, never a half-built one.
  private volatile AMCContentsDao _aMCContentsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 2 passed to the delegate is the schema version. RoomOpenHelper compares it, and the two
    // hash strings passed after the delegate, with what the file holds. From that it decides
    // whether to create tables, run migrations or check the schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Runs when the database is first created or rebuilt after a destructive migration, and IF
        // NOT EXISTS makes a repeat call harmless. Flags such as is_fav_cinema are kept as
        // INTEGER, and distance and coordinates as REAL. Every column is NOT NULL, so an insert
        // missing any value fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cinemas` (`cinema_id` TEXT NOT NULL, `name` TEXT NOT NULL, `is_fav_cinema` INTEGER NOT NULL, `is_fnb_disabled` INTEGER NOT NULL, `url_safe_name` TEXT NOT NULL, `currency` TEXT NOT NULL, `address` TEXT NOT NULL, `city` TEXT NOT NULL, `distance` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, PRIMARY KEY(`cinema_id`))");
        // This unique index on the key column must stay in step with the index that
        // onValidateSchema expects. Changing one without the other makes opening the database fail
        // the check.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cinemas_cinema_id` ON `cinemas` (`cinema_id`)");
        // films has twenty NOT NULL columns. Fields such as genres, experiences, cinemas and cast
        // are single TEXT values, so any list stored in them has to arrive as a string, for
        // example JSON from a type converter.
        db.execSQL("CREATE TABLE IF NOT EXISTS `films` (`film_id` TEXT NOT NULL, `title` TEXT NOT NULL, `is_fav_film` INTEGER NOT NULL, `is_coming_soon` INTEGER NOT NULL, `rating` TEXT NOT NULL, `runtime` TEXT NOT NULL, `trailer_url` TEXT NOT NULL, `opening_date` TEXT NOT NULL, `url_safe_title` TEXT NOT NULL, `synopsis` TEXT NOT NULL, `language` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `emblem` TEXT NOT NULL, `genres` TEXT NOT NULL, `experiences` TEXT NOT NULL, `cinemas` TEXT NOT NULL, `cast` TEXT NOT NULL, `director` TEXT NOT NULL, `movie_card_img` TEXT NOT NULL, `movie_details_img` TEXT NOT NULL, PRIMARY KEY(`film_id`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_films_film_id` ON `films` (`film_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `experiences` (`exp_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `shortname` TEXT NOT NULL, PRIMARY KEY(`exp_id`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_experiences_exp_id` ON `experiences` (`exp_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ratings` (`rating_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `shortname` TEXT NOT NULL, PRIMARY KEY(`rating_id`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ratings_rating_id` ON `ratings` (`rating_id`)");
        // Room's bookkeeping table. The fixed id 42 with INSERT OR REPLACE keeps exactly one row,
        // holding the identity hash that later opens compare against.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1eb74cc10c80a62073f971b376ba1bf7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops only the four content tables and leaves room_master_table. It then tells each
        // callback that a destructive migration happened, after the data is already gone.
        db.execSQL("DROP TABLE IF EXISTS `cinemas`");
        db.execSQL("DROP TABLE IF EXISTS `films`");
        db.execSQL("DROP TABLE IF EXISTS `experiences`");
        db.execSQL("DROP TABLE IF EXISTS `ratings`");
        // mCallbacks is null when no callbacks were registered, so each loop checks it first. The
        // indexed loop visits callbacks in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the open connection first, then sets up change tracking on it, and only then
        // notifies callbacks. Callbacks can therefore already query and observe the four tables.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any full-text-search sync triggers before migrations run; createAllTables
        // defines no such tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to restore after migration, since this schema defines no triggers or views.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // on disk; the first table that differs ends the check with a failure. Column arguments
        // are name, declared type, not-null flag, primary-key position, default value and origin.
        // cinema_id gets position 1 as the sole key column, and every other column gets 0.
        final HashMap<String, TableInfo.Column> _columnsCinemas = new HashMap<String, TableInfo.Column>(11);
        _columnsCinemas.put("cinema_id", new TableInfo.Column("cinema_id", "TEXT", true, 1, null, 1));
        _columnsCinemas.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCinemas.put("is_fav_cinema", new TableInfo.Column("is_fav_cinema", "INTEGER", true, 0, null, 1));
        _columnsCinemas.put("is_fnb_disabled", new TableInfo.Column("is_fnb_disabled", "INTEGER", true, 0, null, 1));
        _columnsCinemas.put("url_safe_name", new TableInfo.Column("url_safe_name", "TEXT", true, 0, null, 1));
        _columnsCinemas.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
        _columnsCinemas.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
        _columnsCinemas.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, 1));
        _columnsCinemas.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
        _columnsCinemas.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsCinemas.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCinemas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCinemas = new HashSet<TableInfo.Index>(1);
        // Index arguments are the name, the unique flag, the indexed columns and their sort
        // orders, here a single ascending cinema_id.
        _indicesCinemas.add(new TableInfo.Index("index_cinemas_cinema_id", true, Arrays.asList("cinema_id"), Arrays.asList("ASC")));
        final TableInfo _infoCinemas = new TableInfo("cinemas", _columnsCinemas, _foreignKeysCinemas, _indicesCinemas);
        final TableInfo _existingCinemas = TableInfo.read(db, "cinemas");
        // TableInfo equality covers columns, foreign keys and indices. An extra column, a changed
        // type or a missing index all fail this check.
        if (!_infoCinemas.equals(_existingCinemas)) {
          // The message names the table and its entity class and prints the expected shape against
          // the one found. Room reports this text when opening fails.
          return new RoomOpenHelper.ValidationResult(false, "cinemas(com.zentenia.amc.network.datamodel.contents.db.Cinemas).\n"
                  + " Expected:\n" + _infoCinemas + "\n"
                  + " Found:\n" + _existingCinemas);
        }
        // Same check for films: twenty columns, with film_id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsFilms = new HashMap<String, TableInfo.Column>(20);
        _columnsFilms.put("film_id", new TableInfo.Column("film_id", "TEXT", true, 1, null, 1));
        _columnsFilms.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsFilms.put("is_fav_film", new TableInfo.Column("is_fav_film", "INTEGER", true, 0, null, 1));
        _columnsFilms.put("is_coming_soon", new TableInfo.Column("is_coming_soon", "INTEGER", true, 0, null, 1));
        _columnsFilms.put("rating", new TableInfo.Column("rating", "TEXT", true, 0, null, 1));
        _columnsFilms.put("runtime", new TableInfo.Column("runtime", "TEXT", true, 0, null, 1));
        _columnsFilms.put("trailer_url", new TableInfo.Column("trailer_url", "TEXT", true, 0, null, 1));
        _columnsFilms.put("opening_date", new TableInfo.Column("opening_date", "TEXT", true, 0, null, 1));
        _columnsFilms.put("url_safe_title", new TableInfo.Column("url_safe_title", "TEXT", true, 0, null, 1));
        _columnsFilms.put("synopsis", new TableInfo.Column("synopsis", "TEXT", true, 0, null, 1));
        _columnsFilms.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
        _columnsFilms.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, 1));
        _columnsFilms.put("emblem", new TableInfo.Column("emblem", "TEXT", true, 0, null, 1));
        _columnsFilms.put("genres", new TableInfo.Column("genres", "TEXT", true, 0, null, 1));
        _columnsFilms.put("experiences", new TableInfo.Column("experiences", "TEXT", true, 0, null, 1));
        _columnsFilms.put("cinemas", new TableInfo.Column("cinemas", "TEXT", true, 0, null, 1));
        _columnsFilms.put("cast", new TableInfo.Column("cast", "TEXT", true, 0, null, 1));
        _columnsFilms.put("director", new TableInfo.Column("director", "TEXT", true, 0, null, 1));
        _columnsFilms.put("movie_card_img", new TableInfo.Column("movie_card_img", "TEXT", true, 0, null, 1));
        _columnsFilms.put("movie_details_img", new TableInfo.Column("movie_details_img", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilms = new HashSet<TableInfo.Index>(1);
        _indicesFilms.add(new TableInfo.Index("index_films_film_id", true, Arrays.asList("film_id"), Arrays.asList("ASC")));
        final TableInfo _infoFilms = new TableInfo("films", _columnsFilms, _foreignKeysFilms, _indicesFilms);
        final TableInfo _existingFilms = TableInfo.read(db, "films");
        if (!_infoFilms.equals(_existingFilms)) {
          return new RoomOpenHelper.ValidationResult(false, "films(com.zentenia.amc.network.datamodel.contents.db.Films).\n"
                  + " Expected:\n" + _infoFilms + "\n"
                  + " Found:\n" + _existingFilms);
        }
        // Experiences: four TEXT columns, keyed by exp_id.
        final HashMap<String, TableInfo.Column> _columnsExperiences = new HashMap<String, TableInfo.Column>(4);
        _columnsExperiences.put("exp_id", new TableInfo.Column("exp_id", "TEXT", true, 1, null, 1));
        _columnsExperiences.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsExperiences.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsExperiences.put("shortname", new TableInfo.Column("shortname", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExperiences = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExperiences = new HashSet<TableInfo.Index>(1);
        _indicesExperiences.add(new TableInfo.Index("index_experiences_exp_id", true, Arrays.asList("exp_id"), Arrays.asList("ASC")));
        final TableInfo _infoExperiences = new TableInfo("experiences", _columnsExperiences, _foreignKeysExperiences, _indicesExperiences);
        final TableInfo _existingExperiences = TableInfo.read(db, "experiences");
        if (!_infoExperiences.equals(_existingExperiences)) {
          return new RoomOpenHelper.ValidationResult(false, "experiences(com.zentenia.amc.network.datamodel.contents.db.Experiences).\n"
                  + " Expected:\n" + _infoExperiences + "\n"
                  + " Found:\n" + _existingExperiences);
        }
        // Ratings has the same layout as experiences, keyed by rating_id.
        final HashMap<String, TableInfo.Column> _columnsRatings = new HashMap<String, TableInfo.Column>(4);
        _columnsRatings.put("rating_id", new TableInfo.Column("rating_id", "TEXT", true, 1, null, 1));
        _columnsRatings.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsRatings.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsRatings.put("shortname", new TableInfo.Column("shortname", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRatings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRatings = new HashSet<TableInfo.Index>(1);
        _indicesRatings.add(new TableInfo.Index("index_ratings_rating_id", true, Arrays.asList("rating_id"), Arrays.asList("ASC")));
        final TableInfo _infoRatings = new TableInfo("ratings", _columnsRatings, _foreignKeysRatings, _indicesRatings);
        final TableInfo _existingRatings = TableInfo.read(db, "ratings");
        if (!_infoRatings.equals(_existingRatings)) {
          return new RoomOpenHelper.ValidationResult(false, "ratings(com.zentenia.amc.network.datamodel.contents.db.Ratings).\n"
                  + " Expected:\n" + _infoRatings + "\n"
                  + " Found:\n" + _existingRatings);
        }
        // Reached only when all four tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1eb74cc10c80a62073f971b376ba1bf7", "9b565432a7de2293ee637ad0510bed76");
    // Builds the SQLite helper configuration from the context and database name, with the
    // RoomOpenHelper as its callback. The factory from the Room configuration then creates the
    // actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text-search shadow tables and no views, so both maps are empty. The
    // tracked names must match the created tables, or observers of those tables are not notified.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cinemas","films","experiences","ratings");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so a failure part-way rolls back and leaves every
      // table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cinemas`");
      _db.execSQL("DELETE FROM `films`");
      _db.execSQL("DELETE FROM `experiences`");
      _db.execSQL("DELETE FROM `ratings`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete threw. The full WAL checkpoint copies logged pages into the main
      // file. VACUUM then runs only outside a transaction, because SQLite rejects it inside one,
      // for instance when the caller already holds an outer transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO class to the converter classes it needs, so Room can check that each one was
    // supplied when the database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AMCContentsDao.class, AMCContentsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: this database declares no auto-migration specs.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns an empty list: no auto migrations are defined.
    return Arrays.asList();
  }

  @Override
  public AMCContentsDao amcContentsDao() {
    // Fast path: once the DAO exists, the volatile field is read without locking.
    if (_aMCContentsDao != null) {
      return _aMCContentsDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads arriving together still build only one DAO.
        if(_aMCContentsDao == null) {
          _aMCContentsDao = new AMCContentsDao_Impl(this);
        }
        return _aMCContentsDao;
      }
    }
  }
}
