/*
 * Stores and reads ticket choices and food-and-beverage rows in two SQLite tables, tickets and
 * fnbs, through the RoomDatabase passed to the constructor. The constructor builds two insert
 * adapters and a set of reusable update and delete statements once. Each DAO method then runs its
 * work on a coroutine through CoroutinesRoom.execute: it binds arguments, executes, and releases
 * the statement or query object. All writes, and three of the reads, run inside a transaction.
 * Reads map each cursor row, column by column, into FnB, Tickets, RowsColumns or SeatsQuantity
 * objects, turning stored 1/0 integers back into booleans. List-valued FnB columns pass through
 * the two converter fields, which writes and reads share.
 */
package com.zentenia.amc.network.datamodel.foodAndBeverages.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.zentenia.amc.network.datamodel.FNBItem;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements every AMCFnBDao operation with hand-bound SQL against the fnbs and tickets tables. It
 * holds no cached rows, so each call reads or writes the database afresh. The insert adapter
 * fields use the raw EntityInsertionAdapter type, so calls on them are unchecked, and the
 * annotation silences those warnings.
 */
@SuppressWarnings("unchecked")
public final class AMCFnBDao_Impl implements AMCFnBDao {
  /**
   * Database that every statement, query and transaction in this class runs against. The
   * constructor sets it once and nothing replaces it later, so all adapters and shared statements
   * are tied to this one instance.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter for the tickets table. Both insertTicket and insertAllTicketTypes use it, so
   * any change to its column list affects single and bulk inserts alike.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTickets;

  /**
   * Insert adapter for the fnbs table, used only by insertFnB. Its bind order must match the
   * column list in its createQuery, and the read mappers further down must cover the same columns.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFnB;

  /**
   * Each SharedSQLiteStatement field below backs exactly one DAO method. That method acquires the
   * statement, binds it, executes it and releases it, so the compiled SQL is reused across calls
   * instead of being compiled every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTicket;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTickets;

  /**
   * Sets item_selected_count on rows matched by the text item_id column. Compare
   * __preparedStmtOfUpdateFnbByItemId, which sets the same column but matches on the numeric id
   * column.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFnbById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFnbSuggestionListById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsSuggestiveSellById;

  /**
   * Sets item_selected_count on rows matched by the numeric id column. Compare
   * __preparedStmtOfUpdateFnbById, which matches on item_id text.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFnbByItemId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFnB;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFnbByItemId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFnbById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFnBs;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsLastSelected;

  /**
   * Converts modifier lists to one string column and back again. The same instance handles both
   * the modifiers and alternate_item_modifiers columns, on insert and on every FnB read, so both
   * columns share one stored format.
   */
  private final DataConverter __dataConverter = new DataConverter();

  /**
   * Converts lists of FNBItem to the suggestive_selling_item_list string and back again. The FnB
   * insert, updateFnbSuggestionListById and every FnB read use it.
   */
  private final FnBListConverter __fnBListConverter = new FnBListConverter();

  /**
   * Builds both insert adapters and all shared statements up front. None of them touches the
   * database here: each only supplies SQL through createQuery, and Room compiles that SQL when the
   * statement is first acquired.
   */
  public AMCFnBDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a Tickets object to the 18 placeholders of the tickets insert. Each bind index must
    // equal the position of its column in the list returned by createQuery.
    this.__insertionAdapterOfTickets = new EntityInsertionAdapter<Tickets>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 18 placeholders must stay in step with the bind indexes below.
        // nullif(?, 0) sends an id of 0 as NULL instead of the literal 0, while an id of 5 is
        // inserted as 5. OR IGNORE skips a row that breaks a constraint, such as a duplicate key,
        // instead of failing the statement.
        return "INSERT OR IGNORE INTO `tickets` (`id`,`ticket_type`,`ticket_code`,`seats`,`ticket_min_quantity`,`ticket_max_quantity`,`ticket_quantity`,`offer_ticket_type`,`is_max_reached`,`is_package_chosen`,`ticket_identity_type`,`ticket_type_position`,`ticket_amount`,`currency`,`lock_code`,`selected_ticket_type`,`selected_row`,`selected_column`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tickets value) {
        // Index 1 feeds nullif(?, 0), so the id is bound as a plain long here and the SQL decides
        // whether it becomes NULL.
        stmt.bindLong(1, value.getId());
        // bindString does not accept null, so each nullable string is checked first and bound with
        // bindNull when absent. This keeps SQL NULL distinct from an empty string.
        if (value.getTicketType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTicketType());
        }
        if (value.getTicketCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTicketCode());
        }
        if (value.getSeats() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSeats());
        }
        // The minimum, maximum and current quantities are bound as longs at indexes 5, 6 and 7,
        // with no null check and no check that the quantity lies between min and max.
        stmt.bindLong(5, value.getTicketMinQty());
        stmt.bindLong(6, value.getTicketMaxQty());
        stmt.bindLong(7, value.getTicketQuantity());
        final int _tmp;
        // offer_ticket_type, is_max_reached and is_package_chosen are stored as 1 or 0. The read
        // mappers turn any non-zero value back into true.
        _tmp = value.getOfferTicketType() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isMaxTicketReached() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isPackageChosen() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getTicketIdentityType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTicketIdentityType());
        }
        stmt.bindLong(12, value.getTicketTypePosition());
        // ticket_amount is the one column of this insert bound as a double. updateTicket later
        // overwrites the same column from its price argument.
        stmt.bindDouble(13, value.getTicketAmount());
        if (value.getCurrency() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCurrency());
        }
        if (value.getLockCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLockCode());
        }
        if (value.getSelectedTicketType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSelectedTicketType());
        }
        if (value.getSelectedRow() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSelectedRow());
        }
        if (value.getSelectedColumn() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSelectedColumn());
        }
      }
    };
    // Binds an FnB object to the 23 placeholders of the fnbs insert. Plain fields bind directly,
    // and list fields go through the two converter fields first.
    this.__insertionAdapterOfFnB = new EntityInsertionAdapter<FnB>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indexes below. The nullif(?, 0) and OR IGNORE rules
        // work the same way as in the tickets insert: an id of 0 goes in as NULL, and a
        // conflicting row is skipped.
        return "INSERT OR IGNORE INTO `fnbs` (`id`,`header_tab_id`,`header_tab_position`,`item_id`,`item_name`,`item_details`,`subitem_id`,`subitem_name`,`subitem_details`,`item_selected_count`,`item_max_count`,`item_amount`,`currency`,`compare_code`,`modifier_compare_code`,`is_last_selected`,`item_position`,`sub_item_position`,`recognition_id`,`modifiers`,`alternate_item_modifiers`,`is_suggestive_sell_item`,`suggestive_selling_item_list`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FnB value) {
        stmt.bindLong(1, value.getId());
        if (value.getHeaderTabId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHeaderTabId());
        }
        stmt.bindLong(3, value.getHeaderTabPosition());
        if (value.getItemId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getItemId());
        }
        if (value.getItemName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemName());
        }
        if (value.getItemDetails() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getItemDetails());
        }
        if (value.getSubItemId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubItemId());
        }
        if (value.getSubItemName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSubItemName());
        }
        if (value.getSubItemDetails() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSubItemDetails());
        }
        // item_selected_count and item_max_count are bound unconditionally at indexes 10 and 11.
        // updateFnbById, updateFnbByItemId and updateFnB later change only the selected count.
        stmt.bindLong(10, value.getItemSelectedCount());
        stmt.bindLong(11, value.getItemMaxCount());
        // item_amount is bound as text, unlike the ticket amount, which is bound as a double.
        // Readers get it back with getString.
        if (value.getItemAmount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getItemAmount());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCurrency());
        }
        if (value.getCompareCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCompareCode());
        }
        if (value.getModifierCompareCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getModifierCompareCode());
        }
        // is_last_selected is stored as 1 or 0. updateFnB and updateIsLastSelected rewrite this
        // flag, and getLastItemSelected filters on it.
        final int _tmp;
        _tmp = value.isLastSelected() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        stmt.bindLong(17, value.getItemPosition());
        stmt.bindLong(18, value.getSubItemPosition());
        if (value.getRecognitionId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRecognitionId());
        }
        final String _tmp_1;
        // The converter's string, or null, becomes the modifiers column value. A null result is
        // stored as SQL NULL, and on read that NULL is handed back to toModifierList as a Java
        // null.
        _tmp_1 = __dataConverter.fromModifierList(value.getModifiers());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_1);
        }
        final String _tmp_2;
        // Alternate item modifiers go through the same fromModifierList method as the main
        // modifiers, so both columns hold the same string format and are read back with the same
        // toModifierList.
        _tmp_2 = __dataConverter.fromModifierList(value.getAlternateItemsModifiers());
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.isSuggestiveSellItem() ? 1 : 0;
        stmt.bindLong(22, _tmp_3);
        final String _tmp_4;
        // The suggestion list is serialized with FnBListConverter. updateFnbSuggestionListById
        // writes this same column later with the same converter, so the insert and the update
        // produce the same format.
        _tmp_4 = __fnBListConverter.fromFnBList(value.getSuggestiveSellingItemList());
        if (_tmp_4 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_4);
        }
      }
    };
    // Overwrites nine columns on every tickets row whose ticket_type equals the tenth placeholder.
    // The SET placeholders come first and the WHERE value comes last, which decides the indexes
    // updateTicket binds.
    this.__preparedStmtOfUpdateTicket = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tickets SET ticket_amount = ?, seats = ?, lock_code = ?, selected_ticket_type = ?, selected_row = ?, selected_column = ?, ticket_quantity = ?, is_package_chosen = ?, is_max_reached = ? WHERE ticket_type = ?";
        return _query;
      }
    };
    // Removes every tickets row and takes no arguments, so one compiled statement serves every
    // call.
    this.__preparedStmtOfDeleteAllTickets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from tickets";
        return _query;
      }
    };
    // Sets item_selected_count on every row sharing the given item_id, whatever its subitem_id or
    // id.
    this.__preparedStmtOfUpdateFnbById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE fnbs SET item_selected_count = ? WHERE item_id = ?";
        return _query;
      }
    };
    // Replaces the serialized suggestion list on all rows whose item_id matches. The doubled space
    // in the SQL text has no effect on the statement.
    this.__preparedStmtOfUpdateFnbSuggestionListById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE fnbs SET suggestive_selling_item_list = ?  WHERE item_id = ?";
        return _query;
      }
    };
    // Sets the suggestive-sell flag on all rows with the given item_id. The flag is stored as 1 or
    // 0 like the other booleans.
    this.__preparedStmtOfUpdateIsSuggestiveSellById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE fnbs SET is_suggestive_sell_item = ?  WHERE item_id = ?";
        return _query;
      }
    };
    // Matches on the numeric id column rather than the item_id text, so it targets rows by the key
    // the inserts return.
    this.__preparedStmtOfUpdateFnbByItemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE fnbs SET item_selected_count = ? WHERE id = ?";
        return _query;
      }
    };
    // A row changes only when both compare_code and modifier_compare_code equal the arguments.
    // Rows where either column is NULL never match, because equality with NULL is never true in
    // SQL.
    this.__preparedStmtOfUpdateFnB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE fnbs SET item_selected_count = ?, is_last_selected = ? WHERE compare_code = ? AND modifier_compare_code = ?";
        return _query;
      }
    };
    // Deletes every fnbs row with the given item_id, which can be several rows at once.
    this.__preparedStmtOfDeleteFnbByItemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from fnbs WHERE item_id = ?";
        return _query;
      }
    };
    // Deletes fnbs rows by the numeric id column.
    this.__preparedStmtOfDeleteFnbById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from fnbs WHERE id = ?";
        return _query;
      }
    };
    // Empties the fnbs table. It leaves tickets untouched; deleteAllTickets clears that table
    // separately.
    this.__preparedStmtOfDeleteAllFnBs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from fnbs";
        return _query;
      }
    };
    // Sets only the is_last_selected flag for a row chosen by numeric id and leaves
    // item_selected_count as it is, unlike updateFnB, which sets both.
    this.__preparedStmtOfUpdateIsLastSelected = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE fnbs SET is_last_selected = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Reports no converters for Room to supply from outside. The two converters this class uses are
   * created as its own fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts the whole list inside one transaction, so if any insert throws, none of the list is
   * kept. The returned ids follow the list order, and a row skipped by OR IGNORE gives -1 under
   * the Android SQLite framework. For example, three tickets whose second clashes with an existing
   * key return three ids with -1 in the middle.
   */
  @Override
  public Object insertAllTicketTypes(final List<Tickets> ticketsList,
      final Continuation<? super List<Long>> continuation) {
    // The true flag makes Room run the callable on its transaction executor. The Object return
    // type and the trailing Continuation are how a Kotlin suspend function looks from Java: the
    // value is either the result or a suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // endTransaction sits in finally. If insertAndReturnIdsList throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back any rows this call
        // already inserted.
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfTickets.insertAndReturnIdsList(ticketsList);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Inserts one FnB and returns its row id, or -1 when OR IGNORE skipped the row. The result is a
   * primitive long that is boxed for the suspend result.
   */
  @Override
  public Object insertFnB(final FnB fnB, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfFnB.insertAndReturnId(fnB);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Single-ticket counterpart of insertAllTicketTypes. It uses the same adapter and the same
   * transaction pattern, and returns one id instead of a list.
   */
  @Override
  public Object insertTicket(final Tickets tickets, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfTickets.insertAndReturnId(tickets);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * The SQL order differs from the parameter order. price binds first, to ticket_amount, and
   * ticketType binds last, into the WHERE clause. Every SET column is overwritten, so a null
   * argument clears that column to NULL rather than leaving it unchanged.
   */
  @Override
  public Object updateTicket(final String ticketType, final String seats, final String lockCode,
      final String selectedTicketType, final String selectedRow, final String selectedColumn,
      final Double price, final Integer ticketQuantity, final Boolean isPackageChosen,
      final Boolean isMaxTicketReached, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the cached compiled statement, or a fresh one if another call holds
        // it. The matching release in finally returns it for reuse.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTicket.acquire();
        int _argIndex = 1;
        // Index 1 is ticket_amount, taken from price. A null price stores NULL.
        if (price == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindDouble(_argIndex, price);
        }
        _argIndex = 2;
        if (seats == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, seats);
        }
        _argIndex = 3;
        if (lockCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, lockCode);
        }
        _argIndex = 4;
        if (selectedTicketType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, selectedTicketType);
        }
        _argIndex = 5;
        if (selectedRow == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, selectedRow);
        }
        _argIndex = 6;
        if (selectedColumn == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, selectedColumn);
        }
        // ticketQuantity is unboxed to a long only when it is not null. A null quantity stores
        // NULL in ticket_quantity.
        _argIndex = 7;
        if (ticketQuantity == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, ticketQuantity);
        }
        _argIndex = 8;
        // A nullable Boolean is bound in two steps: first it becomes an Integer (TRUE to 1, FALSE
        // to 0, null stays null), then that Integer is bound as a long or as NULL.
        final Integer _tmp;
        if (isPackageChosen == null) {
          _tmp = null;
        } else {
          _tmp = isPackageChosen ? 1 : 0;
        }
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 9;
        final Integer _tmp_1;
        if (isMaxTicketReached == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = isMaxTicketReached ? 1 : 0;
        }
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_1);
        }
        // ticketType feeds WHERE ticket_type = ?. With a null ticketType the comparison with NULL
        // is never true, so the call changes no row and still completes normally.
        _argIndex = 10;
        if (ticketType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, ticketType);
        }
        // All binding finishes before the transaction opens, and only the execution runs inside
        // it.
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of changed rows, and that count is dropped
          // here. Callers get Unit whether zero or many tickets matched.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction runs before release, so the statement goes back to the pool only after
          // the commit or rollback. Both calls are in finally, so a failed update still returns
          // it.
          __db.endTransaction();
          __preparedStmtOfUpdateTicket.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Empties tickets with one DELETE inside a transaction. On an empty table it changes nothing and
   * returns Unit as usual.
   */
  @Override
  public Object deleteAllTickets(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // No arguments to bind, so the acquired statement is executed as it is.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTickets.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllTickets.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Matches on the item_id text column, and itemCount is a primitive int, so it is always bound.
   * For example, ("A1", 3) sets item_selected_count to 3 on every row whose item_id is A1,
   * whatever its subitem_id.
   */
  @Override
  public Object updateFnbById(final String itemId, final int itemCount,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFnbById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, itemCount);
        _argIndex = 2;
        if (itemId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, itemId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateFnbById.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Serializes suggestionList with FnBListConverter before binding. If the converter returns null,
   * the column is set to NULL on every row matched by itemId.
   */
  @Override
  public Object updateFnbSuggestionListById(final String itemId, final List<FNBItem> suggestionList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFnbSuggestionListById.acquire();
        int _argIndex = 1;
        final String _tmp;
        // Converting first and binding second keeps the converter call outside the transaction.
        _tmp = __fnBListConverter.fromFnBList(suggestionList);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (itemId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, itemId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateFnbSuggestionListById.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Writes 1 or 0 into is_suggestive_sell_item for all rows with the given item_id. The primitive
   * boolean means a value is always bound.
   */
  @Override
  public Object updateIsSuggestiveSellById(final String itemId,
      final boolean isSuggestiveSellingItem, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsSuggestiveSellById.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = isSuggestiveSellingItem ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (itemId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, itemId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateIsSuggestiveSellById.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Matches the numeric id column, not item_id. A null id binds NULL, matches nothing and updates
   * no row.
   */
  @Override
  public Object updateFnbByItemId(final Long id, final int itemCount,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFnbByItemId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, itemCount);
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateFnbByItemId.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Sets the count and the last-selected flag together on rows identified by the compare-code
   * pair. For example, ("C", "M", 2, true) sets item_selected_count to 2 and is_last_selected to 1
   * on each row with compare_code C and modifier_compare_code M.
   */
  @Override
  public Object updateFnB(final String compareCode, final String modCompareCode, final int itemCount,
      final boolean isLastSelected, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFnB.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, itemCount);
        _argIndex = 2;
        final int _tmp;
        _tmp = isLastSelected ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        if (compareCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, compareCode);
        }
        _argIndex = 4;
        if (modCompareCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, modCompareCode);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateFnB.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Sets only the last-selected flag, 1 or 0, on rows with the given numeric id. A null id matches
   * no row.
   */
  @Override
  public Object updateIsLastSelected(final Long id, final boolean isLastSelected,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsLastSelected.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = isLastSelected ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateIsLastSelected.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Deletes by the text item_id. A null itemId binds NULL, matches no row and deletes nothing.
   */
  @Override
  public Object deleteFnbByItemId(final String itemId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFnbByItemId.acquire();
        int _argIndex = 1;
        if (itemId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, itemId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteFnbByItemId.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Deletes by the numeric id. A null id matches nothing, so nothing is removed.
   */
  @Override
  public Object deleteFnbById(final Long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFnbById.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteFnbById.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Clears fnbs within a transaction. Running it twice in a row is allowed, and the second call
   * changes nothing.
   */
  @Override
  public Object deleteAllFnBs(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFnBs.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllFnBs.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Reads every fnbs row inside a transaction (the execute flag is true and beginTransaction is
   * called), unlike the filtered FnB reads below, which run a plain query. There is no ORDER BY,
   * so rows come back in whatever order SQLite yields.
   */
  @Override
  public Object getAllFoodAndDrinks(final Continuation<? super List<FnB>> continuation) {
    final String _sql = "SELECT * from fnbs";
    // acquire takes the number of placeholders, here 0, and borrows a pooled query object. The
    // inner finally returns it with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, true, DBUtil.createCancellationSignal(), new Callable<List<FnB>>() {
      @Override
      public List<FnB> call() throws Exception {
        __db.beginTransaction();
        try {
          // Passing false means the cursor is used directly rather than first copied into memory.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column positions are looked up by name once per query, so the order of the SELECT *
            // columns does not matter. A missing column throws IllegalArgumentException before any
            // row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfHeaderTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "header_tab_id");
            final int _cursorIndexOfHeaderTabPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "header_tab_position");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
            final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
            final int _cursorIndexOfItemDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "item_details");
            final int _cursorIndexOfSubItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "subitem_id");
            final int _cursorIndexOfSubItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "subitem_name");
            final int _cursorIndexOfSubItemDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "subitem_details");
            final int _cursorIndexOfItemSelectedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_selected_count");
            final int _cursorIndexOfItemMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_max_count");
            final int _cursorIndexOfItemAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_amount");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfCompareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "compare_code");
            final int _cursorIndexOfModifierCompareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "modifier_compare_code");
            final int _cursorIndexOfIsLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_last_selected");
            final int _cursorIndexOfItemPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "item_position");
            final int _cursorIndexOfSubItemPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_item_position");
            final int _cursorIndexOfRecognitionId = CursorUtil.getColumnIndexOrThrow(_cursor, "recognition_id");
            final int _cursorIndexOfModifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiers");
            final int _cursorIndexOfAlternateItemsModifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_item_modifiers");
            final int _cursorIndexOfIsSuggestiveSellItem = CursorUtil.getColumnIndexOrThrow(_cursor, "is_suggestive_sell_item");
            final int _cursorIndexOfSuggestiveSellingItemList = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestive_selling_item_list");
            // The list is pre-sized from getCount. An empty table gives an empty list, never null.
            final List<FnB> _result = new ArrayList<FnB>(_cursor.getCount());
            // The cursor starts before the first row. Each moveToNext advances one row, and on an
            // empty result the loop body never runs.
            while (_cursor.moveToNext()) {
              final FnB _item;
              // Each row builds a fresh FnB through its setters. Text columns are checked with
              // isNull first, so SQL NULL becomes Java null instead of a string read from a NULL
              // cell.
              _item = new FnB();
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpHeaderTabId;
              if (_cursor.isNull(_cursorIndexOfHeaderTabId)) {
                _tmpHeaderTabId = null;
              } else {
                _tmpHeaderTabId = _cursor.getString(_cursorIndexOfHeaderTabId);
              }
              _item.setHeaderTabId(_tmpHeaderTabId);
              final int _tmpHeaderTabPosition;
              // header_tab_position is read with getInt and has no null check, unlike the text
              // columns around it.
              _tmpHeaderTabPosition = _cursor.getInt(_cursorIndexOfHeaderTabPosition);
              _item.setHeaderTabPosition(_tmpHeaderTabPosition);
              final String _tmpItemId;
              if (_cursor.isNull(_cursorIndexOfItemId)) {
                _tmpItemId = null;
              } else {
                _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
              }
              _item.setItemId(_tmpItemId);
              final String _tmpItemName;
              if (_cursor.isNull(_cursorIndexOfItemName)) {
                _tmpItemName = null;
              } else {
                _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
              }
              _item.setItemName(_tmpItemName);
              final String _tmpItemDetails;
              if (_cursor.isNull(_cursorIndexOfItemDetails)) {
                _tmpItemDetails = null;
              } else {
                _tmpItemDetails = _cursor.getString(_cursorIndexOfItemDetails);
              }
              _item.setItemDetails(_tmpItemDetails);
              final String _tmpSubItemId;
              if (_cursor.isNull(_cursorIndexOfSubItemId)) {
                _tmpSubItemId = null;
              } else {
                _tmpSubItemId = _cursor.getString(_cursorIndexOfSubItemId);
              }
              _item.setSubItemId(_tmpSubItemId);
              final String _tmpSubItemName;
              if (_cursor.isNull(_cursorIndexOfSubItemName)) {
                _tmpSubItemName = null;
              } else {
                _tmpSubItemName = _cursor.getString(_cursorIndexOfSubItemName);
              }
              _item.setSubItemName(_tmpSubItemName);
              final String _tmpSubItemDetails;
              if (_cursor.isNull(_cursorIndexOfSubItemDetails)) {
                _tmpSubItemDetails = null;
              } else {
                _tmpSubItemDetails = _cursor.getString(_cursorIndexOfSubItemDetails);
              }
              _item.setSubItemDetails(_tmpSubItemDetails);
              final int _tmpItemSelectedCount;
              _tmpItemSelectedCount = _cursor.getInt(_cursorIndexOfItemSelectedCount);
              _item.setItemSelectedCount(_tmpItemSelectedCount);
              final int _tmpItemMaxCount;
              _tmpItemMaxCount = _cursor.getInt(_cursorIndexOfItemMaxCount);
              _item.setItemMaxCount(_tmpItemMaxCount);
              final String _tmpItemAmount;
              if (_cursor.isNull(_cursorIndexOfItemAmount)) {
                _tmpItemAmount = null;
              } else {
                _tmpItemAmount = _cursor.getString(_cursorIndexOfItemAmount);
              }
              _item.setItemAmount(_tmpItemAmount);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              _item.setCurrency(_tmpCurrency);
              final String _tmpCompareCode;
              if (_cursor.isNull(_cursorIndexOfCompareCode)) {
                _tmpCompareCode = null;
              } else {
                _tmpCompareCode = _cursor.getString(_cursorIndexOfCompareCode);
              }
              _item.setCompareCode(_tmpCompareCode);
              final String _tmpModifierCompareCode;
              if (_cursor.isNull(_cursorIndexOfModifierCompareCode)) {
                _tmpModifierCompareCode = null;
              } else {
                _tmpModifierCompareCode = _cursor.getString(_cursorIndexOfModifierCompareCode);
              }
              _item.setModifierCompareCode(_tmpModifierCompareCode);
              final boolean _tmpIsLastSelected;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsLastSelected);
              // Any non-zero stored value reads as true, and 0 reads as false.
              _tmpIsLastSelected = _tmp != 0;
              _item.setLastSelected(_tmpIsLastSelected);
              final int _tmpItemPosition;
              _tmpItemPosition = _cursor.getInt(_cursorIndexOfItemPosition);
              _item.setItemPosition(_tmpItemPosition);
              final int _tmpSubItemPosition;
              _tmpSubItemPosition = _cursor.getInt(_cursorIndexOfSubItemPosition);
              _item.setSubItemPosition(_tmpSubItemPosition);
              final String _tmpRecognitionId;
              if (_cursor.isNull(_cursorIndexOfRecognitionId)) {
                _tmpRecognitionId = null;
              } else {
                _tmpRecognitionId = _cursor.getString(_cursorIndexOfRecognitionId);
              }
              _item.setRecognitionId(_tmpRecognitionId);
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfModifiers)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfModifiers);
              }
              // The stored modifier string, or null, goes through DataConverter.toModifierList.
              // What that method returns for null is decided by the converter, not here.
              _item.setModifiers(__dataConverter.toModifierList(_tmp_1));
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfAlternateItemsModifiers)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfAlternateItemsModifiers);
              }
              _item.setAlternateItemsModifiers(__dataConverter.toModifierList(_tmp_2));
              final boolean _tmpIsSuggestiveSellItem;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsSuggestiveSellItem);
              _tmpIsSuggestiveSellItem = _tmp_3 != 0;
              _item.setSuggestiveSellItem(_tmpIsSuggestiveSellItem);
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfSuggestiveSellingItemList)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfSuggestiveSellingItemList);
              }
              // The suggestion list is rebuilt with FnBListConverter, the reverse of the
              // conversion used on insert.
              _item.setSuggestiveSellingItemList(__fnBListConverter.toFnBList(_tmp_4));
              _result.add(_item);
            }
            // setTransactionSuccessful is reached only after every row is mapped. An exception
            // mid-loop ends the transaction without marking it successful.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closing the cursor and releasing the pooled query happen in the inner finally,
            // before endTransaction runs in the outer one.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Arguments are bound on the calling thread before execute suspends, and the callable only runs
   * the query. For example, ("A1", true) binds A1 and 1 and returns the rows with item_id A1 and
   * is_last_selected 1.
   */
  @Override
  public Object getLastItemSelected(final String itemId, final boolean isLastSelected,
      final Continuation<? super List<FnB>> continuation) {
    final String _sql = "SELECT * from fnbs WHERE item_id= ? AND is_last_selected= ?";
    // The count of 2 matches the two placeholders. If it were lower, binding index 2 would fail.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = isLastSelected ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<FnB>>() {
      @Override
      public List<FnB> call() throws Exception {
        // No transaction here: the read is a single SELECT, and the execute flag is false.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHeaderTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "header_tab_id");
          final int _cursorIndexOfHeaderTabPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "header_tab_position");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
          final int _cursorIndexOfItemDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "item_details");
          final int _cursorIndexOfSubItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "subitem_id");
          final int _cursorIndexOfSubItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "subitem_name");
          final int _cursorIndexOfSubItemDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "subitem_details");
          final int _cursorIndexOfItemSelectedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_selected_count");
          final int _cursorIndexOfItemMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_max_count");
          final int _cursorIndexOfItemAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_amount");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfCompareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "compare_code");
          final int _cursorIndexOfModifierCompareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "modifier_compare_code");
          final int _cursorIndexOfIsLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_last_selected");
          final int _cursorIndexOfItemPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "item_position");
          final int _cursorIndexOfSubItemPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_item_position");
          final int _cursorIndexOfRecognitionId = CursorUtil.getColumnIndexOrThrow(_cursor, "recognition_id");
          final int _cursorIndexOfModifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiers");
          final int _cursorIndexOfAlternateItemsModifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_item_modifiers");
          final int _cursorIndexOfIsSuggestiveSellItem = CursorUtil.getColumnIndexOrThrow(_cursor, "is_suggestive_sell_item");
          final int _cursorIndexOfSuggestiveSellingItemList = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestive_selling_item_list");
          // Even a lookup expected to hit one row returns a List, sized from the cursor count.
          final List<FnB> _result = new ArrayList<FnB>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FnB _item;
            _item = new FnB();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // id is read with getLong. It is the same value insertFnB returned and the value
            // updateIsLastSelected and deleteFnbById match on.
            _item.setId(_tmpId);
            final String _tmpHeaderTabId;
            if (_cursor.isNull(_cursorIndexOfHeaderTabId)) {
              _tmpHeaderTabId = null;
            } else {
              _tmpHeaderTabId = _cursor.getString(_cursorIndexOfHeaderTabId);
            }
            _item.setHeaderTabId(_tmpHeaderTabId);
            final int _tmpHeaderTabPosition;
            _tmpHeaderTabPosition = _cursor.getInt(_cursorIndexOfHeaderTabPosition);
            _item.setHeaderTabPosition(_tmpHeaderTabPosition);
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            _item.setItemId(_tmpItemId);
            final String _tmpItemName;
            if (_cursor.isNull(_cursorIndexOfItemName)) {
              _tmpItemName = null;
            } else {
              _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
            }
            _item.setItemName(_tmpItemName);
            final String _tmpItemDetails;
            if (_cursor.isNull(_cursorIndexOfItemDetails)) {
              _tmpItemDetails = null;
            } else {
              _tmpItemDetails = _cursor.getString(_cursorIndexOfItemDetails);
            }
            _item.setItemDetails(_tmpItemDetails);
            final String _tmpSubItemId;
            if (_cursor.isNull(_cursorIndexOfSubItemId)) {
              _tmpSubItemId = null;
            } else {
              _tmpSubItemId = _cursor.getString(_cursorIndexOfSubItemId);
            }
            _item.setSubItemId(_tmpSubItemId);
            final String _tmpSubItemName;
            if (_cursor.isNull(_cursorIndexOfSubItemName)) {
              _tmpSubItemName = null;
            } else {
              _tmpSubItemName = _cursor.getString(_cursorIndexOfSubItemName);
            }
            _item.setSubItemName(_tmpSubItemName);
            final String _tmpSubItemDetails;
            if (_cursor.isNull(_cursorIndexOfSubItemDetails)) {
              _tmpSubItemDetails = null;
            } else {
              _tmpSubItemDetails = _cursor.getString(_cursorIndexOfSubItemDetails);
            }
            _item.setSubItemDetails(_tmpSubItemDetails);
            final int _tmpItemSelectedCount;
            _tmpItemSelectedCount = _cursor.getInt(_cursorIndexOfItemSelectedCount);
            _item.setItemSelectedCount(_tmpItemSelectedCount);
            final int _tmpItemMaxCount;
            _tmpItemMaxCount = _cursor.getInt(_cursorIndexOfItemMaxCount);
            _item.setItemMaxCount(_tmpItemMaxCount);
            final String _tmpItemAmount;
            if (_cursor.isNull(_cursorIndexOfItemAmount)) {
              _tmpItemAmount = null;
            } else {
              _tmpItemAmount = _cursor.getString(_cursorIndexOfItemAmount);
            }
            _item.setItemAmount(_tmpItemAmount);
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            _item.setCurrency(_tmpCurrency);
            final String _tmpCompareCode;
            if (_cursor.isNull(_cursorIndexOfCompareCode)) {
              _tmpCompareCode = null;
            } else {
              _tmpCompareCode = _cursor.getString(_cursorIndexOfCompareCode);
            }
            _item.setCompareCode(_tmpCompareCode);
            final String _tmpModifierCompareCode;
            if (_cursor.isNull(_cursorIndexOfModifierCompareCode)) {
              _tmpModifierCompareCode = null;
            } else {
              _tmpModifierCompareCode = _cursor.getString(_cursorIndexOfModifierCompareCode);
            }
            _item.setModifierCompareCode(_tmpModifierCompareCode);
            final boolean _tmpIsLastSelected;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLastSelected);
            _tmpIsLastSelected = _tmp_1 != 0;
            _item.setLastSelected(_tmpIsLastSelected);
            final int _tmpItemPosition;
            _tmpItemPosition = _cursor.getInt(_cursorIndexOfItemPosition);
            _item.setItemPosition(_tmpItemPosition);
            final int _tmpSubItemPosition;
            _tmpSubItemPosition = _cursor.getInt(_cursorIndexOfSubItemPosition);
            _item.setSubItemPosition(_tmpSubItemPosition);
            final String _tmpRecognitionId;
            if (_cursor.isNull(_cursorIndexOfRecognitionId)) {
              _tmpRecognitionId = null;
            } else {
              _tmpRecognitionId = _cursor.getString(_cursorIndexOfRecognitionId);
            }
            _item.setRecognitionId(_tmpRecognitionId);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfModifiers)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfModifiers);
            }
            _item.setModifiers(__dataConverter.toModifierList(_tmp_2));
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAlternateItemsModifiers)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAlternateItemsModifiers);
            }
            _item.setAlternateItemsModifiers(__dataConverter.toModifierList(_tmp_3));
            final boolean _tmpIsSuggestiveSellItem;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSuggestiveSellItem);
            _tmpIsSuggestiveSellItem = _tmp_4 != 0;
            _item.setSuggestiveSellItem(_tmpIsSuggestiveSellItem);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSuggestiveSellingItemList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSuggestiveSellingItemList);
            }
            _item.setSuggestiveSellingItemList(__fnBListConverter.toFnBList(_tmp_5));
            _result.add(_item);
          }
          // The returned list may be empty when no row matches. It is never null.
          return _result;
        } finally {
          // The cursor and the pooled query are released here, so a caller re-running this method
          // gets a fresh query object from acquire.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Binds itemIds as a single long to WHERE id = ?. A null argument binds NULL, which matches no
   * row, so the result is an empty list.
   */
  @Override
  public Object getItemById(final Long itemIds, final Continuation<? super List<FnB>> continuation) {
    final String _sql = "SELECT * from fnbs WHERE id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, itemIds);
    }
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<FnB>>() {
      @Override
      public List<FnB> call() throws Exception {
        // Same row-to-FnB mapping as the other FnB reads, run without a transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHeaderTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "header_tab_id");
          final int _cursorIndexOfHeaderTabPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "header_tab_position");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
          final int _cursorIndexOfItemDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "item_details");
          final int _cursorIndexOfSubItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "subitem_id");
          final int _cursorIndexOfSubItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "subitem_name");
          final int _cursorIndexOfSubItemDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "subitem_details");
          final int _cursorIndexOfItemSelectedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_selected_count");
          final int _cursorIndexOfItemMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_max_count");
          final int _cursorIndexOfItemAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_amount");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfCompareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "compare_code");
          final int _cursorIndexOfModifierCompareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "modifier_compare_code");
          final int _cursorIndexOfIsLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_last_selected");
          final int _cursorIndexOfItemPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "item_position");
          final int _cursorIndexOfSubItemPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_item_position");
          final int _cursorIndexOfRecognitionId = CursorUtil.getColumnIndexOrThrow(_cursor, "recognition_id");
          final int _cursorIndexOfModifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiers");
          final int _cursorIndexOfAlternateItemsModifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_item_modifiers");
          final int _cursorIndexOfIsSuggestiveSellItem = CursorUtil.getColumnIndexOrThrow(_cursor, "is_suggestive_sell_item");
          final int _cursorIndexOfSuggestiveSellingItemList = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestive_selling_item_list");
          final List<FnB> _result = new ArrayList<FnB>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FnB _item;
            _item = new FnB();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // id is copied first, then the text and number columns in schema order. Each value is
            // held in a final local before its setter is called.
            _item.setId(_tmpId);
            final String _tmpHeaderTabId;
            if (_cursor.isNull(_cursorIndexOfHeaderTabId)) {
              _tmpHeaderTabId = null;
            } else {
              _tmpHeaderTabId = _cursor.getString(_cursorIndexOfHeaderTabId);
            }
            _item.setHeaderTabId(_tmpHeaderTabId);
            final int _tmpHeaderTabPosition;
            _tmpHeaderTabPosition = _cursor.getInt(_cursorIndexOfHeaderTabPosition);
            _item.setHeaderTabPosition(_tmpHeaderTabPosition);
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            _item.setItemId(_tmpItemId);
            final String _tmpItemName;
            if (_cursor.isNull(_cursorIndexOfItemName)) {
              _tmpItemName = null;
            } else {
              _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
            }
            _item.setItemName(_tmpItemName);
            final String _tmpItemDetails;
            if (_cursor.isNull(_cursorIndexOfItemDetails)) {
              _tmpItemDetails = null;
            } else {
              _tmpItemDetails = _cursor.getString(_cursorIndexOfItemDetails);
            }
            _item.setItemDetails(_tmpItemDetails);
            final String _tmpSubItemId;
            if (_cursor.isNull(_cursorIndexOfSubItemId)) {
              _tmpSubItemId = null;
            } else {
              _tmpSubItemId = _cursor.getString(_cursorIndexOfSubItemId);
            }
            _item.setSubItemId(_tmpSubItemId);
            final String _tmpSubItemName;
            if (_cursor.isNull(_cursorIndexOfSubItemName)) {
              _tmpSubItemName = null;
            } else {
              _tmpSubItemName = _cursor.getString(_cursorIndexOfSubItemName);
            }
            _item.setSubItemName(_tmpSubItemName);
            final String _tmpSubItemDetails;
            if (_cursor.isNull(_cursorIndexOfSubItemDetails)) {
              _tmpSubItemDetails = null;
            } else {
              _tmpSubItemDetails = _cursor.getString(_cursorIndexOfSubItemDetails);
            }
            _item.setSubItemDetails(_tmpSubItemDetails);
            final int _tmpItemSelectedCount;
            _tmpItemSelectedCount = _cursor.getInt(_cursorIndexOfItemSelectedCount);
            _item.setItemSelectedCount(_tmpItemSelectedCount);
            final int _tmpItemMaxCount;
            _tmpItemMaxCount = _cursor.getInt(_cursorIndexOfItemMaxCount);
            _item.setItemMaxCount(_tmpItemMaxCount);
            final String _tmpItemAmount;
            if (_cursor.isNull(_cursorIndexOfItemAmount)) {
              _tmpItemAmount = null;
            } else {
              _tmpItemAmount = _cursor.getString(_cursorIndexOfItemAmount);
            }
            _item.setItemAmount(_tmpItemAmount);
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            _item.setCurrency(_tmpCurrency);
            final String _tmpCompareCode;
            if (_cursor.isNull(_cursorIndexOfCompareCode)) {
              _tmpCompareCode = null;
            } else {
              _tmpCompareCode = _cursor.getString(_cursorIndexOfCompareCode);
            }
            _item.setCompareCode(_tmpCompareCode);
            final String _tmpModifierCompareCode;
            if (_cursor.isNull(_cursorIndexOfModifierCompareCode)) {
              _tmpModifierCompareCode = null;
            } else {
              _tmpModifierCompareCode = _cursor.getString(_cursorIndexOfModifierCompareCode);
            }
            _item.setModifierCompareCode(_tmpModifierCompareCode);
            final boolean _tmpIsLastSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLastSelected);
            _tmpIsLastSelected = _tmp != 0;
            _item.setLastSelected(_tmpIsLastSelected);
            final int _tmpItemPosition;
            _tmpItemPosition = _cursor.getInt(_cursorIndexOfItemPosition);
            _item.setItemPosition(_tmpItemPosition);
            final int _tmpSubItemPosition;
            _tmpSubItemPosition = _cursor.getInt(_cursorIndexOfSubItemPosition);
            _item.setSubItemPosition(_tmpSubItemPosition);
            final String _tmpRecognitionId;
            if (_cursor.isNull(_cursorIndexOfRecognitionId)) {
              _tmpRecognitionId = null;
            } else {
              _tmpRecognitionId = _cursor.getString(_cursorIndexOfRecognitionId);
            }
            _item.setRecognitionId(_tmpRecognitionId);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifiers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfModifiers);
            }
            _item.setModifiers(__dataConverter.toModifierList(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAlternateItemsModifiers)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAlternateItemsModifiers);
            }
            _item.setAlternateItemsModifiers(__dataConverter.toModifierList(_tmp_2));
            final boolean _tmpIsSuggestiveSellItem;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSuggestiveSellItem);
            _tmpIsSuggestiveSellItem = _tmp_3 != 0;
            _item.setSuggestiveSellItem(_tmpIsSuggestiveSellItem);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSuggestiveSellingItemList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfSuggestiveSellingItemList);
            }
            _item.setSuggestiveSellingItemList(__fnBListConverter.toFnBList(_tmp_4));
            _result.add(_item);
          }
          // The result holds every row with that id, usually zero or one depending on how ids were
          // inserted.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns all fnbs rows with the given subitem_id text. A null subItemId matches nothing and
   * returns an empty list.
   */
  @Override
  public Object getItemBySubItemId(final String subItemId,
      final Continuation<? super List<FnB>> continuation) {
    final String _sql = "SELECT * from fnbs WHERE subitem_id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (subItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subItemId);
    }
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<FnB>>() {
      @Override
      public List<FnB> call() throws Exception {
        // Uses the plain non-transactional query path, like the other filtered FnB reads.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHeaderTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "header_tab_id");
          final int _cursorIndexOfHeaderTabPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "header_tab_position");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
          final int _cursorIndexOfItemDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "item_details");
          final int _cursorIndexOfSubItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "subitem_id");
          final int _cursorIndexOfSubItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "subitem_name");
          final int _cursorIndexOfSubItemDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "subitem_details");
          final int _cursorIndexOfItemSelectedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_selected_count");
          final int _cursorIndexOfItemMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_max_count");
          final int _cursorIndexOfItemAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_amount");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfCompareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "compare_code");
          final int _cursorIndexOfModifierCompareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "modifier_compare_code");
          final int _cursorIndexOfIsLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_last_selected");
          final int _cursorIndexOfItemPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "item_position");
          final int _cursorIndexOfSubItemPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_item_position");
          final int _cursorIndexOfRecognitionId = CursorUtil.getColumnIndexOrThrow(_cursor, "recognition_id");
          final int _cursorIndexOfModifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiers");
          final int _cursorIndexOfAlternateItemsModifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_item_modifiers");
          final int _cursorIndexOfIsSuggestiveSellItem = CursorUtil.getColumnIndexOrThrow(_cursor, "is_suggestive_sell_item");
          final int _cursorIndexOfSuggestiveSellingItemList = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestive_selling_item_list");
          // Sized from getCount before the loop, so the list holds exactly one FnB per matched
          // row.
          final List<FnB> _result = new ArrayList<FnB>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FnB _item;
            _item = new FnB();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpHeaderTabId;
            if (_cursor.isNull(_cursorIndexOfHeaderTabId)) {
              _tmpHeaderTabId = null;
            } else {
              _tmpHeaderTabId = _cursor.getString(_cursorIndexOfHeaderTabId);
            }
            _item.setHeaderTabId(_tmpHeaderTabId);
            final int _tmpHeaderTabPosition;
            _tmpHeaderTabPosition = _cursor.getInt(_cursorIndexOfHeaderTabPosition);
            _item.setHeaderTabPosition(_tmpHeaderTabPosition);
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            _item.setItemId(_tmpItemId);
            final String _tmpItemName;
            if (_cursor.isNull(_cursorIndexOfItemName)) {
              _tmpItemName = null;
            } else {
              _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
            }
            _item.setItemName(_tmpItemName);
            final String _tmpItemDetails;
            if (_cursor.isNull(_cursorIndexOfItemDetails)) {
              _tmpItemDetails = null;
            } else {
              _tmpItemDetails = _cursor.getString(_cursorIndexOfItemDetails);
            }
            _item.setItemDetails(_tmpItemDetails);
            final String _tmpSubItemId;
            if (_cursor.isNull(_cursorIndexOfSubItemId)) {
              _tmpSubItemId = null;
            } else {
              _tmpSubItemId = _cursor.getString(_cursorIndexOfSubItemId);
            }
            _item.setSubItemId(_tmpSubItemId);
            final String _tmpSubItemName;
            if (_cursor.isNull(_cursorIndexOfSubItemName)) {
              _tmpSubItemName = null;
            } else {
              _tmpSubItemName = _cursor.getString(_cursorIndexOfSubItemName);
            }
            _item.setSubItemName(_tmpSubItemName);
            final String _tmpSubItemDetails;
            if (_cursor.isNull(_cursorIndexOfSubItemDetails)) {
              _tmpSubItemDetails = null;
            } else {
              _tmpSubItemDetails = _cursor.getString(_cursorIndexOfSubItemDetails);
            }
            _item.setSubItemDetails(_tmpSubItemDetails);
            final int _tmpItemSelectedCount;
            _tmpItemSelectedCount = _cursor.getInt(_cursorIndexOfItemSelectedCount);
            _item.setItemSelectedCount(_tmpItemSelectedCount);
            final int _tmpItemMaxCount;
            _tmpItemMaxCount = _cursor.getInt(_cursorIndexOfItemMaxCount);
            _item.setItemMaxCount(_tmpItemMaxCount);
            final String _tmpItemAmount;
            if (_cursor.isNull(_cursorIndexOfItemAmount)) {
              _tmpItemAmount = null;
            } else {
              _tmpItemAmount = _cursor.getString(_cursorIndexOfItemAmount);
            }
            _item.setItemAmount(_tmpItemAmount);
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            _item.setCurrency(_tmpCurrency);
            final String _tmpCompareCode;
            if (_cursor.isNull(_cursorIndexOfCompareCode)) {
              _tmpCompareCode = null;
            } else {
              _tmpCompareCode = _cursor.getString(_cursorIndexOfCompareCode);
            }
            _item.setCompareCode(_tmpCompareCode);
            final String _tmpModifierCompareCode;
            if (_cursor.isNull(_cursorIndexOfModifierCompareCode)) {
              _tmpModifierCompareCode = null;
            } else {
              _tmpModifierCompareCode = _cursor.getString(_cursorIndexOfModifierCompareCode);
            }
            _item.setModifierCompareCode(_tmpModifierCompareCode);
            final boolean _tmpIsLastSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLastSelected);
            _tmpIsLastSelected = _tmp != 0;
            _item.setLastSelected(_tmpIsLastSelected);
            final int _tmpItemPosition;
            _tmpItemPosition = _cursor.getInt(_cursorIndexOfItemPosition);
            _item.setItemPosition(_tmpItemPosition);
            final int _tmpSubItemPosition;
            _tmpSubItemPosition = _cursor.getInt(_cursorIndexOfSubItemPosition);
            _item.setSubItemPosition(_tmpSubItemPosition);
            final String _tmpRecognitionId;
            if (_cursor.isNull(_cursorIndexOfRecognitionId)) {
              _tmpRecognitionId = null;
            } else {
              _tmpRecognitionId = _cursor.getString(_cursorIndexOfRecognitionId);
            }
            _item.setRecognitionId(_tmpRecognitionId);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifiers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfModifiers);
            }
            _item.setModifiers(__dataConverter.toModifierList(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAlternateItemsModifiers)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAlternateItemsModifiers);
            }
            _item.setAlternateItemsModifiers(__dataConverter.toModifierList(_tmp_2));
            final boolean _tmpIsSuggestiveSellItem;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSuggestiveSellItem);
            _tmpIsSuggestiveSellItem = _tmp_3 != 0;
            _item.setSuggestiveSellItem(_tmpIsSuggestiveSellItem);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSuggestiveSellingItemList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfSuggestiveSellingItemList);
            }
            _item.setSuggestiveSellingItemList(__fnBListConverter.toFnBList(_tmp_4));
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

  /**
   * Returns every fnbs row whose item_id equals the argument. This is the same match that
   * updateFnbById, updateFnbSuggestionListById and deleteFnbByItemId use, so it shows which rows
   * those calls would touch.
   */
  @Override
  public Object getItemByItemId(final String itemId, final Continuation<? super List<FnB>> continuation) {
    final String _sql = "SELECT * from fnbs WHERE item_id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<FnB>>() {
      @Override
      public List<FnB> call() throws Exception {
        // The bound itemId stays on the pooled statement until release in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHeaderTabId = CursorUtil.getColumnIndexOrThrow(_cursor, "header_tab_id");
          final int _cursorIndexOfHeaderTabPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "header_tab_position");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
          final int _cursorIndexOfItemDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "item_details");
          final int _cursorIndexOfSubItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "subitem_id");
          final int _cursorIndexOfSubItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "subitem_name");
          final int _cursorIndexOfSubItemDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "subitem_details");
          final int _cursorIndexOfItemSelectedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_selected_count");
          final int _cursorIndexOfItemMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_max_count");
          final int _cursorIndexOfItemAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_amount");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfCompareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "compare_code");
          final int _cursorIndexOfModifierCompareCode = CursorUtil.getColumnIndexOrThrow(_cursor, "modifier_compare_code");
          final int _cursorIndexOfIsLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_last_selected");
          final int _cursorIndexOfItemPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "item_position");
          final int _cursorIndexOfSubItemPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_item_position");
          final int _cursorIndexOfRecognitionId = CursorUtil.getColumnIndexOrThrow(_cursor, "recognition_id");
          final int _cursorIndexOfModifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiers");
          final int _cursorIndexOfAlternateItemsModifiers = CursorUtil.getColumnIndexOrThrow(_cursor, "alternate_item_modifiers");
          final int _cursorIndexOfIsSuggestiveSellItem = CursorUtil.getColumnIndexOrThrow(_cursor, "is_suggestive_sell_item");
          final int _cursorIndexOfSuggestiveSellingItemList = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestive_selling_item_list");
          // Each matched row becomes its own FnB object, so rows sharing an item_id appear as
          // separate entries.
          final List<FnB> _result = new ArrayList<FnB>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FnB _item;
            _item = new FnB();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpHeaderTabId;
            if (_cursor.isNull(_cursorIndexOfHeaderTabId)) {
              _tmpHeaderTabId = null;
            } else {
              _tmpHeaderTabId = _cursor.getString(_cursorIndexOfHeaderTabId);
            }
            _item.setHeaderTabId(_tmpHeaderTabId);
            final int _tmpHeaderTabPosition;
            _tmpHeaderTabPosition = _cursor.getInt(_cursorIndexOfHeaderTabPosition);
            _item.setHeaderTabPosition(_tmpHeaderTabPosition);
            final String _tmpItemId;
            if (_cursor.isNull(_cursorIndexOfItemId)) {
              _tmpItemId = null;
            } else {
              _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            }
            _item.setItemId(_tmpItemId);
            final String _tmpItemName;
            if (_cursor.isNull(_cursorIndexOfItemName)) {
              _tmpItemName = null;
            } else {
              _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
            }
            _item.setItemName(_tmpItemName);
            final String _tmpItemDetails;
            if (_cursor.isNull(_cursorIndexOfItemDetails)) {
              _tmpItemDetails = null;
            } else {
              _tmpItemDetails = _cursor.getString(_cursorIndexOfItemDetails);
            }
            _item.setItemDetails(_tmpItemDetails);
            final String _tmpSubItemId;
            if (_cursor.isNull(_cursorIndexOfSubItemId)) {
              _tmpSubItemId = null;
            } else {
              _tmpSubItemId = _cursor.getString(_cursorIndexOfSubItemId);
            }
            _item.setSubItemId(_tmpSubItemId);
            final String _tmpSubItemName;
            if (_cursor.isNull(_cursorIndexOfSubItemName)) {
              _tmpSubItemName = null;
            } else {
              _tmpSubItemName = _cursor.getString(_cursorIndexOfSubItemName);
            }
            _item.setSubItemName(_tmpSubItemName);
            final String _tmpSubItemDetails;
            if (_cursor.isNull(_cursorIndexOfSubItemDetails)) {
              _tmpSubItemDetails = null;
            } else {
              _tmpSubItemDetails = _cursor.getString(_cursorIndexOfSubItemDetails);
            }
            _item.setSubItemDetails(_tmpSubItemDetails);
            final int _tmpItemSelectedCount;
            _tmpItemSelectedCount = _cursor.getInt(_cursorIndexOfItemSelectedCount);
            _item.setItemSelectedCount(_tmpItemSelectedCount);
            final int _tmpItemMaxCount;
            _tmpItemMaxCount = _cursor.getInt(_cursorIndexOfItemMaxCount);
            _item.setItemMaxCount(_tmpItemMaxCount);
            final String _tmpItemAmount;
            if (_cursor.isNull(_cursorIndexOfItemAmount)) {
              _tmpItemAmount = null;
            } else {
              _tmpItemAmount = _cursor.getString(_cursorIndexOfItemAmount);
            }
            _item.setItemAmount(_tmpItemAmount);
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            _item.setCurrency(_tmpCurrency);
            final String _tmpCompareCode;
            if (_cursor.isNull(_cursorIndexOfCompareCode)) {
              _tmpCompareCode = null;
            } else {
              _tmpCompareCode = _cursor.getString(_cursorIndexOfCompareCode);
            }
            _item.setCompareCode(_tmpCompareCode);
            final String _tmpModifierCompareCode;
            if (_cursor.isNull(_cursorIndexOfModifierCompareCode)) {
              _tmpModifierCompareCode = null;
            } else {
              _tmpModifierCompareCode = _cursor.getString(_cursorIndexOfModifierCompareCode);
            }
            _item.setModifierCompareCode(_tmpModifierCompareCode);
            final boolean _tmpIsLastSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLastSelected);
            _tmpIsLastSelected = _tmp != 0;
            _item.setLastSelected(_tmpIsLastSelected);
            final int _tmpItemPosition;
            _tmpItemPosition = _cursor.getInt(_cursorIndexOfItemPosition);
            _item.setItemPosition(_tmpItemPosition);
            final int _tmpSubItemPosition;
            _tmpSubItemPosition = _cursor.getInt(_cursorIndexOfSubItemPosition);
            _item.setSubItemPosition(_tmpSubItemPosition);
            final String _tmpRecognitionId;
            if (_cursor.isNull(_cursorIndexOfRecognitionId)) {
              _tmpRecognitionId = null;
            } else {
              _tmpRecognitionId = _cursor.getString(_cursorIndexOfRecognitionId);
            }
            _item.setRecognitionId(_tmpRecognitionId);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifiers)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfModifiers);
            }
            _item.setModifiers(__dataConverter.toModifierList(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAlternateItemsModifiers)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAlternateItemsModifiers);
            }
            _item.setAlternateItemsModifiers(__dataConverter.toModifierList(_tmp_2));
            final boolean _tmpIsSuggestiveSellItem;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSuggestiveSellItem);
            _tmpIsSuggestiveSellItem = _tmp_3 != 0;
            _item.setSuggestiveSellItem(_tmpIsSuggestiveSellItem);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSuggestiveSellingItemList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfSuggestiveSellingItemList);
            }
            _item.setSuggestiveSellingItemList(__fnBListConverter.toFnBList(_tmp_4));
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

  /**
   * Returns only item_selected_count for rows in the given header tab, one Integer per row. For
   * example, three rows in tab T with counts 1, 0 and 2 give those three values, in whatever order
   * SQLite returns them.
   */
  @Override
  public Object getTabId(final String tabId, final Continuation<? super List<Integer>> continuation) {
    final String _sql = "SELECT item_selected_count from fnbs WHERE header_tab_id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tabId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tabId);
    }
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            // The result has a single column, so index 0 is read directly. A NULL count is kept as
            // a null entry, so the list size equals the row count.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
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

  /**
   * Returns every ticket's lock_code, ordered by ticket_type_position from low to high. NULL lock
   * codes stay in the list as nulls, so the positions of the entries line up with the ticket rows.
   */
  @Override
  public Object getAllLockCode(final Continuation<? super List<String>> continuation) {
    final String _sql = "SELECT lock_code from tickets ORDER BY ticket_type_position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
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

  /**
   * Selects every tickets column but copies only seats, lock_code, selected_ticket_type,
   * selected_row and selected_column into RowsColumns. The other columns are ignored, and the
   * ordering by ticket_type_position matches getAllLockCode.
   */
  @Override
  public Object getAllSelectedRowColumn(final Continuation<? super List<RowsColumns>> continuation) {
    final String _sql = "SELECT * from tickets ORDER BY ticket_type_position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<RowsColumns>>() {
      @Override
      public List<RowsColumns> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the five columns that RowsColumns uses are looked up by name. A missing one of
          // these throws, but extra columns are ignored.
          final int _cursorIndexOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "seats");
          final int _cursorIndexOfLockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_code");
          final int _cursorIndexOfSelectedTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_ticket_type");
          final int _cursorIndexOfSelectedRow = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_row");
          final int _cursorIndexOfSelectedColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_column");
          final List<RowsColumns> _result = new ArrayList<RowsColumns>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RowsColumns _item;
            _item = new RowsColumns();
            final String _tmpSeats;
            if (_cursor.isNull(_cursorIndexOfSeats)) {
              _tmpSeats = null;
            } else {
              _tmpSeats = _cursor.getString(_cursorIndexOfSeats);
            }
            _item.setSeats(_tmpSeats);
            final String _tmpLockCode;
            if (_cursor.isNull(_cursorIndexOfLockCode)) {
              _tmpLockCode = null;
            } else {
              _tmpLockCode = _cursor.getString(_cursorIndexOfLockCode);
            }
            _item.setLockCode(_tmpLockCode);
            final String _tmpSelectedTicketType;
            if (_cursor.isNull(_cursorIndexOfSelectedTicketType)) {
              _tmpSelectedTicketType = null;
            } else {
              _tmpSelectedTicketType = _cursor.getString(_cursorIndexOfSelectedTicketType);
            }
            _item.setSelectedTicketType(_tmpSelectedTicketType);
            final String _tmpSelectedRow;
            if (_cursor.isNull(_cursorIndexOfSelectedRow)) {
              _tmpSelectedRow = null;
            } else {
              _tmpSelectedRow = _cursor.getString(_cursorIndexOfSelectedRow);
            }
            _item.setSelectedRow(_tmpSelectedRow);
            final String _tmpSelectedColumn;
            if (_cursor.isNull(_cursorIndexOfSelectedColumn)) {
              _tmpSelectedColumn = null;
            } else {
              _tmpSelectedColumn = _cursor.getString(_cursorIndexOfSelectedColumn);
            }
            _item.setSelectedColumn(_tmpSelectedColumn);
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

  /**
   * Reduces each ticket row to its ticket_type and ticket_quantity, in ticket_type_position order.
   * ticket_quantity is read as a plain int.
   */
  @Override
  public Object getAllSeatsQty(final Continuation<? super List<SeatsQuantity>> continuation) {
    final String _sql = "SELECT * from tickets ORDER BY ticket_type_position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<SeatsQuantity>>() {
      @Override
      public List<SeatsQuantity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_type");
          final int _cursorIndexOfTicketQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_quantity");
          final List<SeatsQuantity> _result = new ArrayList<SeatsQuantity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SeatsQuantity _item;
            _item = new SeatsQuantity();
            final String _tmpTicketType;
            if (_cursor.isNull(_cursorIndexOfTicketType)) {
              _tmpTicketType = null;
            } else {
              _tmpTicketType = _cursor.getString(_cursorIndexOfTicketType);
            }
            _item.setTicketType(_tmpTicketType);
            final int _tmpTicketQuantity;
            // ticket_quantity is read with getInt and has no null check, mirroring the unchecked
            // long bind used on insert.
            _tmpTicketQuantity = _cursor.getInt(_cursorIndexOfTicketQuantity);
            _item.setTicketQuantity(_tmpTicketQuantity);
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

  /**
   * Sorts by offer_ticket_type descending, so rows flagged 1 come before rows flagged 0. With
   * flags 0, 1, 0 the flagged row is first, and ties come back in no guaranteed order. It runs
   * inside a transaction, like getAllFoodAndDrinks.
   */
  @Override
  public Object getAllSortedTicketList(final Continuation<? super List<Tickets>> continuation) {
    final String _sql = "SELECT * from tickets ORDER BY offer_ticket_type DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, true, DBUtil.createCancellationSignal(), new Callable<List<Tickets>>() {
      @Override
      public List<Tickets> call() throws Exception {
        // The transaction spans both the query and the whole mapping loop, and
        // setTransactionSuccessful is called only after the last row is added.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_type");
            final int _cursorIndexOfTicketCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_code");
            final int _cursorIndexOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "seats");
            final int _cursorIndexOfTicketMinQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_min_quantity");
            final int _cursorIndexOfTicketMaxQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_max_quantity");
            final int _cursorIndexOfTicketQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_quantity");
            final int _cursorIndexOfOfferTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_ticket_type");
            final int _cursorIndexOfIsMaxTicketReached = CursorUtil.getColumnIndexOrThrow(_cursor, "is_max_reached");
            final int _cursorIndexOfIsPackageChosen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_package_chosen");
            final int _cursorIndexOfTicketIdentityType = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_identity_type");
            final int _cursorIndexOfTicketTypePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_type_position");
            final int _cursorIndexOfTicketAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_amount");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfLockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_code");
            final int _cursorIndexOfSelectedTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_ticket_type");
            final int _cursorIndexOfSelectedRow = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_row");
            final int _cursorIndexOfSelectedColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_column");
            final List<Tickets> _result = new ArrayList<Tickets>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Tickets _item;
              _item = new Tickets();
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpTicketType;
              if (_cursor.isNull(_cursorIndexOfTicketType)) {
                _tmpTicketType = null;
              } else {
                _tmpTicketType = _cursor.getString(_cursorIndexOfTicketType);
              }
              _item.setTicketType(_tmpTicketType);
              final String _tmpTicketCode;
              if (_cursor.isNull(_cursorIndexOfTicketCode)) {
                _tmpTicketCode = null;
              } else {
                _tmpTicketCode = _cursor.getString(_cursorIndexOfTicketCode);
              }
              _item.setTicketCode(_tmpTicketCode);
              final String _tmpSeats;
              if (_cursor.isNull(_cursorIndexOfSeats)) {
                _tmpSeats = null;
              } else {
                _tmpSeats = _cursor.getString(_cursorIndexOfSeats);
              }
              _item.setSeats(_tmpSeats);
              final int _tmpTicketMinQty;
              // The minimum, maximum and current quantities are read as ints. Nothing here checks
              // that the quantity lies between the minimum and the maximum.
              _tmpTicketMinQty = _cursor.getInt(_cursorIndexOfTicketMinQty);
              _item.setTicketMinQty(_tmpTicketMinQty);
              final int _tmpTicketMaxQty;
              _tmpTicketMaxQty = _cursor.getInt(_cursorIndexOfTicketMaxQty);
              _item.setTicketMaxQty(_tmpTicketMaxQty);
              final int _tmpTicketQuantity;
              _tmpTicketQuantity = _cursor.getInt(_cursorIndexOfTicketQuantity);
              _item.setTicketQuantity(_tmpTicketQuantity);
              final boolean _tmpOfferTicketType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfOfferTicketType);
              // Each of the three stored flags turns back into a boolean: non-zero gives true and
              // 0 gives false.
              _tmpOfferTicketType = _tmp != 0;
              _item.setOfferTicketType(_tmpOfferTicketType);
              final boolean _tmpIsMaxTicketReached;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsMaxTicketReached);
              _tmpIsMaxTicketReached = _tmp_1 != 0;
              _item.setMaxTicketReached(_tmpIsMaxTicketReached);
              final boolean _tmpIsPackageChosen;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPackageChosen);
              _tmpIsPackageChosen = _tmp_2 != 0;
              _item.setPackageChosen(_tmpIsPackageChosen);
              final String _tmpTicketIdentityType;
              if (_cursor.isNull(_cursorIndexOfTicketIdentityType)) {
                _tmpTicketIdentityType = null;
              } else {
                _tmpTicketIdentityType = _cursor.getString(_cursorIndexOfTicketIdentityType);
              }
              _item.setTicketIdentityType(_tmpTicketIdentityType);
              final int _tmpTicketTypePosition;
              _tmpTicketTypePosition = _cursor.getInt(_cursorIndexOfTicketTypePosition);
              _item.setTicketTypePosition(_tmpTicketTypePosition);
              final double _tmpTicketAmount;
              // ticket_amount is read back with getDouble. It was written by the insert or by
              // updateTicket's price argument.
              _tmpTicketAmount = _cursor.getDouble(_cursorIndexOfTicketAmount);
              _item.setTicketAmount(_tmpTicketAmount);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              _item.setCurrency(_tmpCurrency);
              final String _tmpLockCode;
              if (_cursor.isNull(_cursorIndexOfLockCode)) {
                _tmpLockCode = null;
              } else {
                _tmpLockCode = _cursor.getString(_cursorIndexOfLockCode);
              }
              _item.setLockCode(_tmpLockCode);
              final String _tmpSelectedTicketType;
              if (_cursor.isNull(_cursorIndexOfSelectedTicketType)) {
                _tmpSelectedTicketType = null;
              } else {
                _tmpSelectedTicketType = _cursor.getString(_cursorIndexOfSelectedTicketType);
              }
              _item.setSelectedTicketType(_tmpSelectedTicketType);
              final String _tmpSelectedRow;
              if (_cursor.isNull(_cursorIndexOfSelectedRow)) {
                _tmpSelectedRow = null;
              } else {
                _tmpSelectedRow = _cursor.getString(_cursorIndexOfSelectedRow);
              }
              _item.setSelectedRow(_tmpSelectedRow);
              final String _tmpSelectedColumn;
              if (_cursor.isNull(_cursorIndexOfSelectedColumn)) {
                _tmpSelectedColumn = null;
              } else {
                _tmpSelectedColumn = _cursor.getString(_cursorIndexOfSelectedColumn);
              }
              _item.setSelectedColumn(_tmpSelectedColumn);
              _result.add(_item);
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
    }, continuation);
  }

  /**
   * Orders by ticket_type_position ascending, then puts offer rows first within each position. For
   * example, rows (2,0), (1,0) and (1,1) as (position, offer) come back as (1,1), (1,0), (2,0).
   */
  @Override
  public Object getAllTicketList(final Continuation<? super List<Tickets>> continuation) {
    final String _sql = "SELECT * from tickets ORDER BY ticket_type_position ASC, offer_ticket_type DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, true, DBUtil.createCancellationSignal(), new Callable<List<Tickets>>() {
      @Override
      public List<Tickets> call() throws Exception {
        __db.beginTransaction();
        try {
          // Wrapped in a transaction the same way as getAllSortedTicketList. Only the ORDER BY
          // differs.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_type");
            final int _cursorIndexOfTicketCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_code");
            final int _cursorIndexOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "seats");
            final int _cursorIndexOfTicketMinQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_min_quantity");
            final int _cursorIndexOfTicketMaxQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_max_quantity");
            final int _cursorIndexOfTicketQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_quantity");
            final int _cursorIndexOfOfferTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_ticket_type");
            final int _cursorIndexOfIsMaxTicketReached = CursorUtil.getColumnIndexOrThrow(_cursor, "is_max_reached");
            final int _cursorIndexOfIsPackageChosen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_package_chosen");
            final int _cursorIndexOfTicketIdentityType = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_identity_type");
            final int _cursorIndexOfTicketTypePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_type_position");
            final int _cursorIndexOfTicketAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_amount");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
            final int _cursorIndexOfLockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_code");
            final int _cursorIndexOfSelectedTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_ticket_type");
            final int _cursorIndexOfSelectedRow = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_row");
            final int _cursorIndexOfSelectedColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_column");
            // A ticket table with no rows gives an empty list.
            final List<Tickets> _result = new ArrayList<Tickets>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Tickets _item;
              _item = new Tickets();
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpTicketType;
              if (_cursor.isNull(_cursorIndexOfTicketType)) {
                _tmpTicketType = null;
              } else {
                _tmpTicketType = _cursor.getString(_cursorIndexOfTicketType);
              }
              _item.setTicketType(_tmpTicketType);
              final String _tmpTicketCode;
              if (_cursor.isNull(_cursorIndexOfTicketCode)) {
                _tmpTicketCode = null;
              } else {
                _tmpTicketCode = _cursor.getString(_cursorIndexOfTicketCode);
              }
              _item.setTicketCode(_tmpTicketCode);
              final String _tmpSeats;
              if (_cursor.isNull(_cursorIndexOfSeats)) {
                _tmpSeats = null;
              } else {
                _tmpSeats = _cursor.getString(_cursorIndexOfSeats);
              }
              _item.setSeats(_tmpSeats);
              final int _tmpTicketMinQty;
              _tmpTicketMinQty = _cursor.getInt(_cursorIndexOfTicketMinQty);
              _item.setTicketMinQty(_tmpTicketMinQty);
              final int _tmpTicketMaxQty;
              _tmpTicketMaxQty = _cursor.getInt(_cursorIndexOfTicketMaxQty);
              _item.setTicketMaxQty(_tmpTicketMaxQty);
              final int _tmpTicketQuantity;
              _tmpTicketQuantity = _cursor.getInt(_cursorIndexOfTicketQuantity);
              _item.setTicketQuantity(_tmpTicketQuantity);
              final boolean _tmpOfferTicketType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfOfferTicketType);
              _tmpOfferTicketType = _tmp != 0;
              _item.setOfferTicketType(_tmpOfferTicketType);
              final boolean _tmpIsMaxTicketReached;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsMaxTicketReached);
              _tmpIsMaxTicketReached = _tmp_1 != 0;
              _item.setMaxTicketReached(_tmpIsMaxTicketReached);
              final boolean _tmpIsPackageChosen;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPackageChosen);
              _tmpIsPackageChosen = _tmp_2 != 0;
              _item.setPackageChosen(_tmpIsPackageChosen);
              final String _tmpTicketIdentityType;
              if (_cursor.isNull(_cursorIndexOfTicketIdentityType)) {
                _tmpTicketIdentityType = null;
              } else {
                _tmpTicketIdentityType = _cursor.getString(_cursorIndexOfTicketIdentityType);
              }
              _item.setTicketIdentityType(_tmpTicketIdentityType);
              final int _tmpTicketTypePosition;
              _tmpTicketTypePosition = _cursor.getInt(_cursorIndexOfTicketTypePosition);
              _item.setTicketTypePosition(_tmpTicketTypePosition);
              final double _tmpTicketAmount;
              _tmpTicketAmount = _cursor.getDouble(_cursorIndexOfTicketAmount);
              _item.setTicketAmount(_tmpTicketAmount);
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              _item.setCurrency(_tmpCurrency);
              final String _tmpLockCode;
              if (_cursor.isNull(_cursorIndexOfLockCode)) {
                _tmpLockCode = null;
              } else {
                _tmpLockCode = _cursor.getString(_cursorIndexOfLockCode);
              }
              _item.setLockCode(_tmpLockCode);
              final String _tmpSelectedTicketType;
              if (_cursor.isNull(_cursorIndexOfSelectedTicketType)) {
                _tmpSelectedTicketType = null;
              } else {
                _tmpSelectedTicketType = _cursor.getString(_cursorIndexOfSelectedTicketType);
              }
              _item.setSelectedTicketType(_tmpSelectedTicketType);
              final String _tmpSelectedRow;
              if (_cursor.isNull(_cursorIndexOfSelectedRow)) {
                _tmpSelectedRow = null;
              } else {
                _tmpSelectedRow = _cursor.getString(_cursorIndexOfSelectedRow);
              }
              _item.setSelectedRow(_tmpSelectedRow);
              final String _tmpSelectedColumn;
              if (_cursor.isNull(_cursorIndexOfSelectedColumn)) {
                _tmpSelectedColumn = null;
              } else {
                _tmpSelectedColumn = _cursor.getString(_cursorIndexOfSelectedColumn);
              }
              _item.setSelectedColumn(_tmpSelectedColumn);
              _result.add(_item);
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
    }, continuation);
  }

  /**
   * A null argument binds NULL, and offer_ticket_type = NULL never matches, so a null argument
   * returns an empty list. true binds 1 and false binds 0.
   */
  @Override
  public Object getItemByOfferTicketType(final Boolean offerTicketType,
      final Continuation<? super List<Tickets>> continuation) {
    final String _sql = "SELECT * from tickets WHERE offer_ticket_type= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The nullable Boolean becomes an Integer first, so null can stay null instead of failing to
    // unbox.
    final Integer _tmp;
    if (offerTicketType == null) {
      _tmp = null;
    } else {
      _tmp = offerTicketType ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Tickets>>() {
      @Override
      public List<Tickets> call() throws Exception {
        // No transaction: the query runs alone, with the argument already bound before execute was
        // called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_type");
          final int _cursorIndexOfTicketCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_code");
          final int _cursorIndexOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "seats");
          final int _cursorIndexOfTicketMinQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_min_quantity");
          final int _cursorIndexOfTicketMaxQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_max_quantity");
          final int _cursorIndexOfTicketQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_quantity");
          final int _cursorIndexOfOfferTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_ticket_type");
          final int _cursorIndexOfIsMaxTicketReached = CursorUtil.getColumnIndexOrThrow(_cursor, "is_max_reached");
          final int _cursorIndexOfIsPackageChosen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_package_chosen");
          final int _cursorIndexOfTicketIdentityType = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_identity_type");
          final int _cursorIndexOfTicketTypePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_type_position");
          final int _cursorIndexOfTicketAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_amount");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfLockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_code");
          final int _cursorIndexOfSelectedTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_ticket_type");
          final int _cursorIndexOfSelectedRow = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_row");
          final int _cursorIndexOfSelectedColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_column");
          final List<Tickets> _result = new ArrayList<Tickets>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Tickets _item;
            _item = new Tickets();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTicketType;
            if (_cursor.isNull(_cursorIndexOfTicketType)) {
              _tmpTicketType = null;
            } else {
              _tmpTicketType = _cursor.getString(_cursorIndexOfTicketType);
            }
            _item.setTicketType(_tmpTicketType);
            final String _tmpTicketCode;
            if (_cursor.isNull(_cursorIndexOfTicketCode)) {
              _tmpTicketCode = null;
            } else {
              _tmpTicketCode = _cursor.getString(_cursorIndexOfTicketCode);
            }
            _item.setTicketCode(_tmpTicketCode);
            final String _tmpSeats;
            if (_cursor.isNull(_cursorIndexOfSeats)) {
              _tmpSeats = null;
            } else {
              _tmpSeats = _cursor.getString(_cursorIndexOfSeats);
            }
            _item.setSeats(_tmpSeats);
            final int _tmpTicketMinQty;
            _tmpTicketMinQty = _cursor.getInt(_cursorIndexOfTicketMinQty);
            _item.setTicketMinQty(_tmpTicketMinQty);
            final int _tmpTicketMaxQty;
            _tmpTicketMaxQty = _cursor.getInt(_cursorIndexOfTicketMaxQty);
            _item.setTicketMaxQty(_tmpTicketMaxQty);
            final int _tmpTicketQuantity;
            _tmpTicketQuantity = _cursor.getInt(_cursorIndexOfTicketQuantity);
            _item.setTicketQuantity(_tmpTicketQuantity);
            final boolean _tmpOfferTicketType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOfferTicketType);
            _tmpOfferTicketType = _tmp != 0;
            _item.setOfferTicketType(_tmpOfferTicketType);
            final boolean _tmpIsMaxTicketReached;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMaxTicketReached);
            _tmpIsMaxTicketReached = _tmp_1 != 0;
            _item.setMaxTicketReached(_tmpIsMaxTicketReached);
            final boolean _tmpIsPackageChosen;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPackageChosen);
            _tmpIsPackageChosen = _tmp_2 != 0;
            _item.setPackageChosen(_tmpIsPackageChosen);
            final String _tmpTicketIdentityType;
            if (_cursor.isNull(_cursorIndexOfTicketIdentityType)) {
              _tmpTicketIdentityType = null;
            } else {
              _tmpTicketIdentityType = _cursor.getString(_cursorIndexOfTicketIdentityType);
            }
            _item.setTicketIdentityType(_tmpTicketIdentityType);
            final int _tmpTicketTypePosition;
            _tmpTicketTypePosition = _cursor.getInt(_cursorIndexOfTicketTypePosition);
            _item.setTicketTypePosition(_tmpTicketTypePosition);
            final double _tmpTicketAmount;
            _tmpTicketAmount = _cursor.getDouble(_cursorIndexOfTicketAmount);
            _item.setTicketAmount(_tmpTicketAmount);
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            _item.setCurrency(_tmpCurrency);
            final String _tmpLockCode;
            if (_cursor.isNull(_cursorIndexOfLockCode)) {
              _tmpLockCode = null;
            } else {
              _tmpLockCode = _cursor.getString(_cursorIndexOfLockCode);
            }
            _item.setLockCode(_tmpLockCode);
            final String _tmpSelectedTicketType;
            if (_cursor.isNull(_cursorIndexOfSelectedTicketType)) {
              _tmpSelectedTicketType = null;
            } else {
              _tmpSelectedTicketType = _cursor.getString(_cursorIndexOfSelectedTicketType);
            }
            _item.setSelectedTicketType(_tmpSelectedTicketType);
            final String _tmpSelectedRow;
            if (_cursor.isNull(_cursorIndexOfSelectedRow)) {
              _tmpSelectedRow = null;
            } else {
              _tmpSelectedRow = _cursor.getString(_cursorIndexOfSelectedRow);
            }
            _item.setSelectedRow(_tmpSelectedRow);
            final String _tmpSelectedColumn;
            if (_cursor.isNull(_cursorIndexOfSelectedColumn)) {
              _tmpSelectedColumn = null;
            } else {
              _tmpSelectedColumn = _cursor.getString(_cursorIndexOfSelectedColumn);
            }
            _item.setSelectedColumn(_tmpSelectedColumn);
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

  /**
   * Filters on both offer_ticket_type and is_package_chosen, each bound as 1, 0 or NULL. If either
   * argument is null, no row can match. For example, (true, false) returns rows with offer 1 and
   * package 0.
   */
  @Override
  public Object getItemByOfferTypeAndPosition(final Boolean offerTicketType,
      final Boolean packageChosen, final Continuation<? super List<Tickets>> continuation) {
    final String _sql = "SELECT * from tickets WHERE offer_ticket_type= ? AND is_package_chosen= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Integer _tmp;
    if (offerTicketType == null) {
      _tmp = null;
    } else {
      _tmp = offerTicketType ? 1 : 0;
    }
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // The second Boolean goes through the same null, 1 or 0 conversion and fills placeholder 2,
    // the is_package_chosen test.
    _argIndex = 2;
    final Integer _tmp_1;
    if (packageChosen == null) {
      _tmp_1 = null;
    } else {
      _tmp_1 = packageChosen ? 1 : 0;
    }
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Tickets>>() {
      @Override
      public List<Tickets> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_type");
          final int _cursorIndexOfTicketCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_code");
          final int _cursorIndexOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "seats");
          final int _cursorIndexOfTicketMinQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_min_quantity");
          final int _cursorIndexOfTicketMaxQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_max_quantity");
          final int _cursorIndexOfTicketQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_quantity");
          final int _cursorIndexOfOfferTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_ticket_type");
          final int _cursorIndexOfIsMaxTicketReached = CursorUtil.getColumnIndexOrThrow(_cursor, "is_max_reached");
          final int _cursorIndexOfIsPackageChosen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_package_chosen");
          final int _cursorIndexOfTicketIdentityType = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_identity_type");
          final int _cursorIndexOfTicketTypePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_type_position");
          final int _cursorIndexOfTicketAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_amount");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfLockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_code");
          final int _cursorIndexOfSelectedTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_ticket_type");
          final int _cursorIndexOfSelectedRow = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_row");
          final int _cursorIndexOfSelectedColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_column");
          final List<Tickets> _result = new ArrayList<Tickets>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Tickets _item;
            _item = new Tickets();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTicketType;
            if (_cursor.isNull(_cursorIndexOfTicketType)) {
              _tmpTicketType = null;
            } else {
              _tmpTicketType = _cursor.getString(_cursorIndexOfTicketType);
            }
            _item.setTicketType(_tmpTicketType);
            final String _tmpTicketCode;
            if (_cursor.isNull(_cursorIndexOfTicketCode)) {
              _tmpTicketCode = null;
            } else {
              _tmpTicketCode = _cursor.getString(_cursorIndexOfTicketCode);
            }
            _item.setTicketCode(_tmpTicketCode);
            final String _tmpSeats;
            if (_cursor.isNull(_cursorIndexOfSeats)) {
              _tmpSeats = null;
            } else {
              _tmpSeats = _cursor.getString(_cursorIndexOfSeats);
            }
            _item.setSeats(_tmpSeats);
            final int _tmpTicketMinQty;
            _tmpTicketMinQty = _cursor.getInt(_cursorIndexOfTicketMinQty);
            _item.setTicketMinQty(_tmpTicketMinQty);
            final int _tmpTicketMaxQty;
            _tmpTicketMaxQty = _cursor.getInt(_cursorIndexOfTicketMaxQty);
            _item.setTicketMaxQty(_tmpTicketMaxQty);
            final int _tmpTicketQuantity;
            _tmpTicketQuantity = _cursor.getInt(_cursorIndexOfTicketQuantity);
            _item.setTicketQuantity(_tmpTicketQuantity);
            final boolean _tmpOfferTicketType;
            // The flag temporaries are numbered from _tmp_2, since _tmp and _tmp_1 already hold
            // the two bound arguments in this method.
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfOfferTicketType);
            _tmpOfferTicketType = _tmp_2 != 0;
            _item.setOfferTicketType(_tmpOfferTicketType);
            final boolean _tmpIsMaxTicketReached;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMaxTicketReached);
            _tmpIsMaxTicketReached = _tmp_3 != 0;
            _item.setMaxTicketReached(_tmpIsMaxTicketReached);
            final boolean _tmpIsPackageChosen;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPackageChosen);
            _tmpIsPackageChosen = _tmp_4 != 0;
            _item.setPackageChosen(_tmpIsPackageChosen);
            final String _tmpTicketIdentityType;
            if (_cursor.isNull(_cursorIndexOfTicketIdentityType)) {
              _tmpTicketIdentityType = null;
            } else {
              _tmpTicketIdentityType = _cursor.getString(_cursorIndexOfTicketIdentityType);
            }
            _item.setTicketIdentityType(_tmpTicketIdentityType);
            final int _tmpTicketTypePosition;
            _tmpTicketTypePosition = _cursor.getInt(_cursorIndexOfTicketTypePosition);
            _item.setTicketTypePosition(_tmpTicketTypePosition);
            final double _tmpTicketAmount;
            _tmpTicketAmount = _cursor.getDouble(_cursorIndexOfTicketAmount);
            _item.setTicketAmount(_tmpTicketAmount);
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            _item.setCurrency(_tmpCurrency);
            final String _tmpLockCode;
            if (_cursor.isNull(_cursorIndexOfLockCode)) {
              _tmpLockCode = null;
            } else {
              _tmpLockCode = _cursor.getString(_cursorIndexOfLockCode);
            }
            _item.setLockCode(_tmpLockCode);
            final String _tmpSelectedTicketType;
            if (_cursor.isNull(_cursorIndexOfSelectedTicketType)) {
              _tmpSelectedTicketType = null;
            } else {
              _tmpSelectedTicketType = _cursor.getString(_cursorIndexOfSelectedTicketType);
            }
            _item.setSelectedTicketType(_tmpSelectedTicketType);
            final String _tmpSelectedRow;
            if (_cursor.isNull(_cursorIndexOfSelectedRow)) {
              _tmpSelectedRow = null;
            } else {
              _tmpSelectedRow = _cursor.getString(_cursorIndexOfSelectedRow);
            }
            _item.setSelectedRow(_tmpSelectedRow);
            final String _tmpSelectedColumn;
            if (_cursor.isNull(_cursorIndexOfSelectedColumn)) {
              _tmpSelectedColumn = null;
            } else {
              _tmpSelectedColumn = _cursor.getString(_cursorIndexOfSelectedColumn);
            }
            _item.setSelectedColumn(_tmpSelectedColumn);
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

  /**
   * Returns every tickets row whose ticket_type equals the argument. This is the same match
   * updateTicket uses, so it shows which rows an update with that ticketType would change.
   */
  @Override
  public Object getItemByTicketType(final String ticketType,
      final Continuation<? super List<Tickets>> continuation) {
    final String _sql = "SELECT * from tickets WHERE ticket_type= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ticketType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ticketType);
    }
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Tickets>>() {
      @Override
      public List<Tickets> call() throws Exception {
        // The plain query path, with no transaction and the argument bound before execute.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_type");
          final int _cursorIndexOfTicketCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_code");
          final int _cursorIndexOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "seats");
          final int _cursorIndexOfTicketMinQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_min_quantity");
          final int _cursorIndexOfTicketMaxQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_max_quantity");
          final int _cursorIndexOfTicketQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_quantity");
          final int _cursorIndexOfOfferTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_ticket_type");
          final int _cursorIndexOfIsMaxTicketReached = CursorUtil.getColumnIndexOrThrow(_cursor, "is_max_reached");
          final int _cursorIndexOfIsPackageChosen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_package_chosen");
          final int _cursorIndexOfTicketIdentityType = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_identity_type");
          final int _cursorIndexOfTicketTypePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_type_position");
          final int _cursorIndexOfTicketAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket_amount");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfLockCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_code");
          final int _cursorIndexOfSelectedTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_ticket_type");
          final int _cursorIndexOfSelectedRow = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_row");
          final int _cursorIndexOfSelectedColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_column");
          // The list is sized from the cursor's row count and filled in cursor order.
          final List<Tickets> _result = new ArrayList<Tickets>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Tickets _item;
            _item = new Tickets();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTicketType;
            if (_cursor.isNull(_cursorIndexOfTicketType)) {
              _tmpTicketType = null;
            } else {
              _tmpTicketType = _cursor.getString(_cursorIndexOfTicketType);
            }
            _item.setTicketType(_tmpTicketType);
            final String _tmpTicketCode;
            if (_cursor.isNull(_cursorIndexOfTicketCode)) {
              _tmpTicketCode = null;
            } else {
              _tmpTicketCode = _cursor.getString(_cursorIndexOfTicketCode);
            }
            _item.setTicketCode(_tmpTicketCode);
            final String _tmpSeats;
            if (_cursor.isNull(_cursorIndexOfSeats)) {
              _tmpSeats = null;
            } else {
              _tmpSeats = _cursor.getString(_cursorIndexOfSeats);
            }
            _item.setSeats(_tmpSeats);
            final int _tmpTicketMinQty;
            _tmpTicketMinQty = _cursor.getInt(_cursorIndexOfTicketMinQty);
            _item.setTicketMinQty(_tmpTicketMinQty);
            final int _tmpTicketMaxQty;
            _tmpTicketMaxQty = _cursor.getInt(_cursorIndexOfTicketMaxQty);
            _item.setTicketMaxQty(_tmpTicketMaxQty);
            final int _tmpTicketQuantity;
            _tmpTicketQuantity = _cursor.getInt(_cursorIndexOfTicketQuantity);
            _item.setTicketQuantity(_tmpTicketQuantity);
            final boolean _tmpOfferTicketType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfOfferTicketType);
            _tmpOfferTicketType = _tmp != 0;
            _item.setOfferTicketType(_tmpOfferTicketType);
            final boolean _tmpIsMaxTicketReached;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMaxTicketReached);
            _tmpIsMaxTicketReached = _tmp_1 != 0;
            _item.setMaxTicketReached(_tmpIsMaxTicketReached);
            final boolean _tmpIsPackageChosen;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPackageChosen);
            _tmpIsPackageChosen = _tmp_2 != 0;
            _item.setPackageChosen(_tmpIsPackageChosen);
            final String _tmpTicketIdentityType;
            if (_cursor.isNull(_cursorIndexOfTicketIdentityType)) {
              _tmpTicketIdentityType = null;
            } else {
              _tmpTicketIdentityType = _cursor.getString(_cursorIndexOfTicketIdentityType);
            }
            _item.setTicketIdentityType(_tmpTicketIdentityType);
            final int _tmpTicketTypePosition;
            _tmpTicketTypePosition = _cursor.getInt(_cursorIndexOfTicketTypePosition);
            _item.setTicketTypePosition(_tmpTicketTypePosition);
            final double _tmpTicketAmount;
            _tmpTicketAmount = _cursor.getDouble(_cursorIndexOfTicketAmount);
            _item.setTicketAmount(_tmpTicketAmount);
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            _item.setCurrency(_tmpCurrency);
            final String _tmpLockCode;
            if (_cursor.isNull(_cursorIndexOfLockCode)) {
              _tmpLockCode = null;
            } else {
              _tmpLockCode = _cursor.getString(_cursorIndexOfLockCode);
            }
            _item.setLockCode(_tmpLockCode);
            final String _tmpSelectedTicketType;
            if (_cursor.isNull(_cursorIndexOfSelectedTicketType)) {
              _tmpSelectedTicketType = null;
            } else {
              _tmpSelectedTicketType = _cursor.getString(_cursorIndexOfSelectedTicketType);
            }
            _item.setSelectedTicketType(_tmpSelectedTicketType);
            final String _tmpSelectedRow;
            if (_cursor.isNull(_cursorIndexOfSelectedRow)) {
              _tmpSelectedRow = null;
            } else {
              _tmpSelectedRow = _cursor.getString(_cursorIndexOfSelectedRow);
            }
            _item.setSelectedRow(_tmpSelectedRow);
            final String _tmpSelectedColumn;
            if (_cursor.isNull(_cursorIndexOfSelectedColumn)) {
              _tmpSelectedColumn = null;
            } else {
              _tmpSelectedColumn = _cursor.getString(_cursorIndexOfSelectedColumn);
            }
            _item.setSelectedColumn(_tmpSelectedColumn);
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
}
