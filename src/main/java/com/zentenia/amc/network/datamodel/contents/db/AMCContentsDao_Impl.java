/*
 * Runs the queries and writes of the contents DAO over the cinemas, films, experiences and ratings
 * tables. The constructor builds one insert adapter per entity, an update adapter for cinemas, and
 * compiled statements for the bulk deletes and the single favourite updates, all reused across
 * calls. Writes go through insertAll, executeShared or their own callable, each wrapping its
 * statement in a database transaction that rolls back when an exception escapes before
 * setTransactionSuccessful. Reads bind a pooled RoomSQLiteQuery and pass it to a cursor-mapping
 * callable, queryFilms, queryCinemas or an inline one, which closes the cursor and releases the
 * query when done. The list-valued film fields pass through the four converters as text in both
 * directions.
 */
package com.zentenia.amc.network.datamodel.contents.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements AMCContentsDao over the four tables of AMCContentsDatabase_Impl: `cinemas`, `films`,
 * `experiences` and `ratings`, with the column names created there. Each DAO method takes a
 * Continuation and returns Object, the Java form of a Kotlin suspend function. Writes run with
 * inTransaction set to true in CoroutinesRoom.execute, reads with false.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AMCContentsDao_Impl implements AMCContentsDao {
  // The database every statement and transaction here runs against; all adapters and shared
  // statements below are created over it in the constructor.
  private final RoomDatabase __db;

  // Each insert adapter pairs an INSERT OR REPLACE statement with a bind method whose positions
  // follow that statement's column list; insertAll drives all four.
  private final EntityInsertionAdapter<Ratings> __insertionAdapterOfRatings;

  private final EntityInsertionAdapter<Experiences> __insertionAdapterOfExperiences;

  private final EntityInsertionAdapter<Films> __insertionAdapterOfFilms;

  private final EntityInsertionAdapter<Cinemas> __insertionAdapterOfCinemas;

  // Used only by updateAllCinemas; it binds twelve values per row, the eleven columns plus the key
  // for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<Cinemas> __updateAdapterOfCinemas;

  // Shared statements are compiled once, checked out with acquire and handed back with release;
  // every user releases in a finally block so the next call can reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRatings;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllExperiences;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFilms;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCinemas;

  // Single-row favourite updates; both bind the flag at position 1 and the id at position 2.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavCinema;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFavFilm;

  /**
   * The film row's rating, genres, experiences and cinemas columns hold the JSON these converters
   * write. They are plain instances owned by this DAO, so getRequiredConverters has nothing to
   * report.
   */
  private final RatingConverter __ratingConverter = new RatingConverter();

  private final StringConverter __stringConverter = new StringConverter();

  private final ExpConverter __expConverter = new ExpConverter();

  private final CinemaConverter __cinemaConverter = new CinemaConverter();

  // Only builds the adapters and statements; nothing is compiled or run against the database until
  // a DAO method first uses them.
  public AMCContentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRatings = new EntityInsertionAdapter<Ratings>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a rating that clashes with a stored row on a unique key replaces that row
        // instead of failing, so reloading the list overwrites earlier entries.
        return "INSERT OR REPLACE INTO `ratings` (`rating_id`,`name`,`description`,`shortname`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ratings value) {
        // Positions follow the column list in createQuery; changing one without the other shifts
        // values into the wrong columns.
        stmt.bindString(1, value.getRatingId());
        stmt.bindString(2, value.getRatingName());
        stmt.bindString(3, value.getDescription());
        stmt.bindString(4, value.getShortName());
      }
    };
    this.__insertionAdapterOfExperiences = new EntityInsertionAdapter<Experiences>(__db) {
      @Override
      public String createQuery() {
        // Same four-column shape as the ratings insert, with exp_id as the first column.
        return "INSERT OR REPLACE INTO `experiences` (`exp_id`,`name`,`description`,`shortname`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Experiences value) {
        stmt.bindString(1, value.getExperienceId());
        stmt.bindString(2, value.getExperienceName());
        stmt.bindString(3, value.getDescription());
        stmt.bindString(4, value.getShortName());
      }
    };
    this.__insertionAdapterOfFilms = new EntityInsertionAdapter<Films>(__db) {
      @Override
      public String createQuery() {
        // Twenty columns; the list-valued fields rating, genres, experiences and cinemas go into
        // the text columns at positions 5 and 14 to 16 through the converters.
        return "INSERT OR REPLACE INTO `films` (`film_id`,`title`,`is_fav_film`,`is_coming_soon`,`rating`,`runtime`,`trailer_url`,`opening_date`,`url_safe_title`,`synopsis`,`language`,`subtitle`,`emblem`,`genres`,`experiences`,`cinemas`,`cast`,`director`,`movie_card_img`,`movie_details_img`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Films value) {
        stmt.bindString(1, value.getFilmId());
        stmt.bindString(2, value.getTitle());
        // Booleans are stored as 1 or 0; queryFilms reads them back as getInt != 0.
        stmt.bindLong(3, value.isFavFilm() ? 1 : 0);
        stmt.bindLong(4, value.isComingSoon() ? 1 : 0);
        // Converter output goes through bindText so a null result is stored as SQL NULL rather
        // than passed to bindString.
        bindText(stmt, 5, __ratingConverter.fromRatingList(value.getFilmRating()));
        stmt.bindString(6, value.getRuntime());
        stmt.bindString(7, value.getTrailerUrl());
        stmt.bindString(8, value.getOpeningDate());
        stmt.bindString(9, value.getUrlSafeTitle());
        stmt.bindString(10, value.getSynopsis());
        stmt.bindString(11, value.getLanguage());
        stmt.bindString(12, value.getSubTitle());
        stmt.bindString(13, value.getEmblem());
        bindText(stmt, 14, __stringConverter.fromStringList(value.getGenres()));
        bindText(stmt, 15, __expConverter.fromExpList(value.getFilmExperiences()));
        bindText(stmt, 16, __cinemaConverter.fromCinemaList(value.getFilmCinemas()));
        stmt.bindString(17, value.getCast());
        stmt.bindString(18, value.getDirector());
        stmt.bindString(19, value.getMovieCardImage());
        stmt.bindString(20, value.getMovieDetailsImage());
      }
    };
    this.__insertionAdapterOfCinemas = new EntityInsertionAdapter<Cinemas>(__db) {
      @Override
      public String createQuery() {
        // Eleven columns, bound by bindCinema, the helper the update adapter also uses, so both
        // statements must keep this column order.
        return "INSERT OR REPLACE INTO `cinemas` (`cinema_id`,`name`,`is_fav_cinema`,`is_fnb_disabled`,`url_safe_name`,`currency`,`address`,`city`,`distance`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cinemas value) {
        bindCinema(stmt, value);
      }
    };
    // Matches each row by its key; the key is bound once more, last, for the WHERE clause.
    this.__updateAdapterOfCinemas = new EntityDeletionOrUpdateAdapter<Cinemas>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint violation fails the statement, and in updateAllCinemas the
        // exception skips setTransactionSuccessful so the whole batch rolls back.
        return "UPDATE OR ABORT `cinemas` SET `cinema_id` = ?,`name` = ?,`is_fav_cinema` = ?,`is_fnb_disabled` = ?,`url_safe_name` = ?,`currency` = ?,`address` = ?,`city` = ?,`distance` = ?,`latitude` = ?,`longitude` = ? WHERE `cinema_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cinemas value) {
        bindCinema(stmt, value);
        // A cinema whose id matches no stored row changes nothing and adds 0 to the total that
        // updateAllCinemas returns.
        stmt.bindString(12, value.getCinemaId());
      }
    };
    // The bulk deletes carry no WHERE clause and empty the whole table; each is run through
    // executeShared.
    this.__preparedStmtOfDeleteAllRatings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE from ratings";
      }
    };
    this.__preparedStmtOfDeleteAllExperiences = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE from experiences";
      }
    };
    this.__preparedStmtOfDeleteAllFilms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE from films";
      }
    };
    this.__preparedStmtOfDeleteAllCinemas = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE from cinemas";
      }
    };
    this.__preparedStmtOfUpdateFavCinema = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE cinemas SET is_fav_cinema = ? WHERE cinema_id = ?";
      }
    };
    this.__preparedStmtOfUpdateFavFilm = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE films SET is_fav_film = ? WHERE film_id = ?";
      }
    };
  }

  // Binds a null value as SQL NULL; used for converter output and for id arguments of the update
  // statements.
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Positions 1 to 11 follow the cinemas column list shared by the insert and the update.
   */
  private static void bindCinema(SupportSQLiteStatement stmt, Cinemas value) {
    stmt.bindString(1, value.getCinemaId());
    stmt.bindString(2, value.getCinemaName());
    stmt.bindLong(3, value.isFavCinema() ? 1 : 0);
    stmt.bindLong(4, value.isFnbDisabled() ? 1 : 0);
    stmt.bindString(5, value.getUrlSafeName());
    stmt.bindString(6, value.getCurrency());
    stmt.bindString(7, value.getAddress());
    stmt.bindString(8, value.getCity());
    // Distance, latitude and longitude go in as doubles; queryCinemas reads them back with
    // getDouble.
    stmt.bindDouble(9, value.getDistance());
    stmt.bindDouble(10, value.getLatitude());
    stmt.bindDouble(11, value.getLongitude());
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getAllRatingsList(final Continuation<? super List<Ratings>> continuation) {
    final String _sql = "SELECT * from ratings";
    // Zero arguments since the SELECT has no placeholders; the pooled query is released in the
    // finally below, only after the cursor has closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets the running query stop when the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Ratings>>() {
      @Override
      public List<Ratings> call() throws Exception {
        // The cursor is read to the end inside call, so the list returned holds detached Ratings
        // objects and no open cursor leaves this method.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per query; a missing column throws rather
          // than reading the wrong one.
          final int _cursorIndexOfRatingId = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_id");
          final int _cursorIndexOfRatingName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortname");
          // Sized from the row count; an empty table yields an empty list, never null.
          final List<Ratings> _result = new ArrayList<Ratings>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Ratings _item = new Ratings();
            _item.setRatingId(_cursor.getString(_cursorIndexOfRatingId));
            _item.setRatingName(_cursor.getString(_cursorIndexOfRatingName));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setShortName(_cursor.getString(_cursorIndexOfShortName));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor first, then the pooled query, on success and on failure alike.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllRatings(final Continuation<? super Unit> continuation) {
    return executeShared(__preparedStmtOfDeleteAllRatings, continuation);
  }

  @Override
  public Object insertAllRatings(final List<Ratings> ratings,
      final Continuation<? super List<Long>> continuation) {
    return insertAll(__insertionAdapterOfRatings, ratings, continuation);
  }

  // Same cursor mapping as getAllRatingsList, over the experiences columns instead.
  @Override
  public Object getAllExperiencesList(final Continuation<? super List<Experiences>> continuation) {
    final String _sql = "SELECT * from experiences";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Experiences>>() {
      @Override
      public List<Experiences> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfExperienceId = CursorUtil.getColumnIndexOrThrow(_cursor, "exp_id");
          final int _cursorIndexOfExperienceName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortname");
          final List<Experiences> _result = new ArrayList<Experiences>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Experiences _item = new Experiences();
            _item.setExperienceId(_cursor.getString(_cursorIndexOfExperienceId));
            _item.setExperienceName(_cursor.getString(_cursorIndexOfExperienceName));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setShortName(_cursor.getString(_cursorIndexOfShortName));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllExperiences(final Continuation<? super Unit> continuation) {
    return executeShared(__preparedStmtOfDeleteAllExperiences, continuation);
  }

  @Override
  public Object insertAllExperiences(final List<Experiences> experiences,
      final Continuation<? super List<Long>> continuation) {
    return insertAll(__insertionAdapterOfExperiences, experiences, continuation);
  }

  @Override
  public Object getAllFilmsLang(final Continuation<? super List<Language>> continuation) {
    // DISTINCT yields one row per language value, so films in two languages give exactly two
    // Language items however many films share each.
    final String _sql = "SELECT DISTINCT language from films";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Language>>() {
      @Override
      public List<Language> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The query returns only the one column, so index 0 is used instead of a name lookup.
          final int _cursorIndexOfLanguage = 0;
          final List<Language> _result = new ArrayList<Language>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Language _item = new Language();
            _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllFilms(final Continuation<? super List<Films>> continuation) {
    // Shares queryFilms with every films SELECT, so all film reads map columns the same way.
    return queryFilms(RoomSQLiteQuery.acquire("SELECT * from films", 0), continuation);
  }

  @Override
  public Object deleteAllFilms(final Continuation<? super Unit> continuation) {
    return executeShared(__preparedStmtOfDeleteAllFilms, continuation);
  }

  @Override
  public Object insertAllFilms(final List<Films> films,
      final Continuation<? super List<Long>> continuation) {
    return insertAll(__insertionAdapterOfFilms, films, continuation);
  }

  @Override
  public Object getAllCinemasList(final Continuation<? super List<Cinemas>> continuation) {
    // Shares queryCinemas with every cinemas SELECT; no arguments to bind.
    return queryCinemas(RoomSQLiteQuery.acquire("SELECT * from cinemas", 0), continuation);
  }

  @Override
  public Object deleteAllCinemas(final Continuation<? super Unit> continuation) {
    return executeShared(__preparedStmtOfDeleteAllCinemas, continuation);
  }

  /**
   * Updates every given cinema by its key in one transaction and returns the number of rows
   * changed.
   */
  @Override
  public Object updateAllCinemas(final List<Cinemas> cinemas,
      final Continuation<? super Integer> continuation) {
    // If handleMultiple throws, setTransactionSuccessful is skipped and endTransaction rolls back
    // every row of the batch.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the update once per cinema and sums the rows each
          // changed; for three cinemas of which one has an unknown id the total is 2.
          _total += __updateAdapterOfCinemas.handleMultiple(cinemas);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertAllCinemas(final List<Cinemas> cinemas,
      final Continuation<? super List<Long>> continuation) {
    return insertAll(__insertionAdapterOfCinemas, cinemas, continuation);
  }

  @Override
  public Object getCinemaById(final String cinemaId,
      final Continuation<? super List<Cinemas>> continuation) {
    // The answer is a list: empty when no cinema has this id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from cinemas WHERE cinema_id = ?", 1);
    bindText(_statement, 1, cinemaId);
    return queryCinemas(_statement, continuation);
  }

  /**
   * Returns the number of rows changed: 0 when no cinema has this id.
   */
  @Override
  public Object updateFavCinema(final String cinemaId, final boolean isFav,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Bound before the transaction starts: the flag as 1 or 0 at position 1, the id at
        // position 2.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavCinema.acquire();
        _stmt.bindLong(1, isFav ? 1 : 0);
        bindText(_stmt, 2, cinemaId);
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of changed rows, which becomes the method's
          // result.
          final int _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, so the shared statement is free for the next call
          // even when the update throws.
          __preparedStmtOfUpdateFavCinema.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllFavCinemas(final boolean isFav,
      final Continuation<? super List<Cinemas>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from cinemas WHERE is_fav_cinema = ?", 1);
    _statement.bindLong(1, isFav ? 1 : 0);
    return queryCinemas(_statement, continuation);
  }

  @Override
  public Object getAllComingSoonFilms(final boolean isComingSoon,
      final Continuation<? super List<Films>> continuation) {
    // Same SQL as getAllNowPlayingFilms; only the flag the caller passes decides which list comes
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from films WHERE is_coming_soon = ?", 1);
    _statement.bindLong(1, isComingSoon ? 1 : 0);
    return queryFilms(_statement, continuation);
  }

  @Override
  public Object getAllNowPlayingFilms(final boolean isComingSoon,
      final Continuation<? super List<Films>> continuation) {
    // Callers pass false here to get the films not marked coming soon.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from films WHERE is_coming_soon = ?", 1);
    _statement.bindLong(1, isComingSoon ? 1 : 0);
    return queryFilms(_statement, continuation);
  }

  @Override
  public Object getFilmById(final String filmId,
      final Continuation<? super List<Films>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from films WHERE film_id = ?", 1);
    // A null filmId binds NULL, which an = comparison never matches, so the result is then empty.
    bindText(_statement, 1, filmId);
    return queryFilms(_statement, continuation);
  }

  /**
   * The IN list has one placeholder per id, so the statement is built for each call.
   */
  @Override
  public Object updateFavFilms(final boolean isFavourite, final List<String> filDataList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE films SET is_fav_film = ? WHERE film_id IN (");
        // With no ids nothing is appended, leaving IN (), which SQLite treats as matching no row.
        final int _inputSize = filDataList.size();
        // Example with two ids: the SQL becomes UPDATE films SET is_fav_film = ? WHERE film_id IN
        // (?,?), the flag at position 1 and the ids at 2 and 3.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // Compiled straight from the database rather than from a shared statement, since the
        // placeholder count changes with the list.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        _stmt.bindLong(1, isFavourite ? 1 : 0);
        // Ids start at position 2 because position 1 holds the flag.
        int _argIndex = 2;
        for (String _item : filDataList) {
          bindText(_stmt, _argIndex, _item);
          _argIndex++;
        }
        // The statement is compiled and bound before the transaction begins; only its execution
        // runs inside it.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateFavFilm(final String filDataId, final boolean isFav,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, bind, transaction and release order as updateFavCinema, but the
        // changed-row count is dropped and Unit returned.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavFilm.acquire();
        _stmt.bindLong(1, isFav ? 1 : 0);
        bindText(_stmt, 2, filDataId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateFavFilm.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllFilteredFilms(final boolean isFav, final List<String> ids,
      final Continuation<? super List<Films>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // isFav is compared with is_coming_soon here, so true selects coming-soon films in the chosen
    // languages and false the now-playing ones.
    _stringBuilder.append("SELECT * from films WHERE is_coming_soon = ? AND language IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // Sized 1 plus the number of languages: for two languages the query takes three arguments, the
    // flag at 1 and the languages at 2 and 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 1 + _inputSize);
    _statement.bindLong(1, isFav ? 1 : 0);
    int _argIndex = 2;
    for (String _item : ids) {
      bindText(_statement, _argIndex, _item);
      _argIndex++;
    }
    return queryFilms(_statement, continuation);
  }

  @Override
  public Object getAllFavFilms(final boolean isFav,
      final Continuation<? super List<Films>> continuation) {
    // Favourites across both lists; coming-soon and now-playing rows match alike when their flag
    // is set.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from films WHERE is_fav_film = ?", 1);
    _statement.bindLong(1, isFav ? 1 : 0);
    return queryFilms(_statement, continuation);
  }

  // Overload for pooled queries, with the same null rule as the statement version above.
  private static void bindText(RoomSQLiteQuery statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  // Shared by the four insert methods; all rows go in one transaction, so a failing row rolls back
  // the whole list.
  private <T> Object insertAll(final EntityInsertionAdapter<T> adapter, final List<T> rows,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // One row id per input row, in input order; an empty list inserts nothing and returns an
          // empty list.
          List<Long> _result = adapter.insertAndReturnIdsList(rows);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs a no-argument shared statement, the bulk deletes, inside a transaction and returns Unit.
  private Object executeShared(final SharedSQLiteStatement statement,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally after it ends, so a failed
        // delete still hands the statement back.
        final SupportSQLiteStatement _stmt = statement.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  // Common reader for all cinemas SELECTs; the statement must arrive already bound and is released
  // here after the cursor closes, so callers must not reuse it.
  private Object queryCinemas(final RoomSQLiteQuery _statement,
      final Continuation<? super List<Cinemas>> continuation) {
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Cinemas>>() {
      @Override
      public List<Cinemas> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCinemaId = CursorUtil.getColumnIndexOrThrow(_cursor, "cinema_id");
          final int _cursorIndexOfCinemaName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsFavCinema = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fav_cinema");
          final int _cursorIndexOfIsFnbDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fnb_disabled");
          final int _cursorIndexOfUrlSafeName = CursorUtil.getColumnIndexOrThrow(_cursor, "url_safe_name");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final List<Cinemas> _result = new ArrayList<Cinemas>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Cinemas _item = new Cinemas();
            _item.setCinemaId(_cursor.getString(_cursorIndexOfCinemaId));
            _item.setCinemaName(_cursor.getString(_cursorIndexOfCinemaName));
            // Nonzero integers read back as true, matching the 1 or 0 written by bindCinema.
            _item.setFavCinema(_cursor.getInt(_cursorIndexOfIsFavCinema) != 0);
            _item.setFnbDisabled(_cursor.getInt(_cursorIndexOfIsFnbDisabled) != 0);
            _item.setUrlSafeName(_cursor.getString(_cursorIndexOfUrlSafeName));
            _item.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
            _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
            _item.setCity(_cursor.getString(_cursorIndexOfCity));
            _item.setDistance(_cursor.getDouble(_cursorIndexOfDistance));
            _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
            _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Common reader for every films SELECT; the caller binds the statement and this method releases
  // it once the cursor is closed.
  private Object queryFilms(final RoomSQLiteQuery _statement,
      final Continuation<? super List<Films>> continuation) {
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Films>>() {
      @Override
      public List<Films> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFilmId = CursorUtil.getColumnIndexOrThrow(_cursor, "film_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIsFavFilm = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fav_film");
          final int _cursorIndexOfIsComingSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_coming_soon");
          final int _cursorIndexOfFilmRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfRuntime = CursorUtil.getColumnIndexOrThrow(_cursor, "runtime");
          final int _cursorIndexOfTrailerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trailer_url");
          final int _cursorIndexOfOpeningDate = CursorUtil.getColumnIndexOrThrow(_cursor, "opening_date");
          final int _cursorIndexOfUrlSafeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "url_safe_title");
          final int _cursorIndexOfSynopsis = CursorUtil.getColumnIndexOrThrow(_cursor, "synopsis");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfEmblem = CursorUtil.getColumnIndexOrThrow(_cursor, "emblem");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfFilmExperiences = CursorUtil.getColumnIndexOrThrow(_cursor, "experiences");
          final int _cursorIndexOfFilmCinemas = CursorUtil.getColumnIndexOrThrow(_cursor, "cinemas");
          final int _cursorIndexOfCast = CursorUtil.getColumnIndexOrThrow(_cursor, "cast");
          final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
          final int _cursorIndexOfMovieCardImage = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_card_img");
          final int _cursorIndexOfMovieDetailsImage = CursorUtil.getColumnIndexOrThrow(_cursor, "movie_details_img");
          final List<Films> _result = new ArrayList<Films>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Films _item = new Films();
            _item.setFilmId(_cursor.getString(_cursorIndexOfFilmId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setFavFilm(_cursor.getInt(_cursorIndexOfIsFavFilm) != 0);
            _item.setComingSoon(_cursor.getInt(_cursorIndexOfIsComingSoon) != 0);
            // The rating, genres, experiences and cinemas columns are parsed back by the same
            // converter instances that wrote them, so write and read formats stay paired.
            _item.setFilmRating(__ratingConverter.toRatingList(_cursor.getString(_cursorIndexOfFilmRating)));
            _item.setRuntime(_cursor.getString(_cursorIndexOfRuntime));
            _item.setTrailerUrl(_cursor.getString(_cursorIndexOfTrailerUrl));
            _item.setOpeningDate(_cursor.getString(_cursorIndexOfOpeningDate));
            _item.setUrlSafeTitle(_cursor.getString(_cursorIndexOfUrlSafeTitle));
            _item.setSynopsis(_cursor.getString(_cursorIndexOfSynopsis));
            _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
            _item.setSubTitle(_cursor.getString(_cursorIndexOfSubTitle));
            _item.setEmblem(_cursor.getString(_cursorIndexOfEmblem));
            _item.setGenres(__stringConverter.toExpList(_cursor.getString(_cursorIndexOfGenres)));
            _item.setFilmExperiences(__expConverter.toExpList(_cursor.getString(_cursorIndexOfFilmExperiences)));
            _item.setFilmCinemas(__cinemaConverter.toCinemaList(_cursor.getString(_cursorIndexOfFilmCinemas)));
            _item.setCast(_cursor.getString(_cursorIndexOfCast));
            _item.setDirector(_cursor.getString(_cursorIndexOfDirector));
            _item.setMovieCardImage(_cursor.getString(_cursorIndexOfMovieCardImage));
            _item.setMovieDetailsImage(_cursor.getString(_cursorIndexOfMovieDetailsImage));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing returns the query object to Room's pool; it must not be touched after this
          // point.
          _statement.release();
        }
      }
    }, continuation);
  }
}
