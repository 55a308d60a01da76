/*
 * Reads and writes DepartureBookOptions rows in the departurebookoptions table of the Room
 * database passed in; each row holds a local id, a departure booking id and an option id. Writes
 * go through adapters or a shared statement built once in the constructor. Each write runs inside
 * its own transaction, committed only if no exception escapes. Queries take a pooled statement and
 * bind booking and option ids as needed. They then map cursor rows onto the model's public fields
 * or read a single count, releasing the cursor and statement in finally blocks.
 */
package com.app.ulendowathu.room_db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.ulendowathu.models.DepartureBookOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DepartureBookOptionsDao_Impl implements DepartureBookOptionsDao {
  /**
   * Every adapter, statement and query in this class runs against this database.
   */
  private final RoomDatabase __db;

  /**
   * Binds the model's three public int fields into a compiled insert.
   */
  private final EntityInsertionAdapter<DepartureBookOptions> __insertionAdapterOfDepartureBookOptions;

  /**
   * Deletes by the local id only; the booking and option ids of the passed object are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<DepartureBookOptions> __deletionAdapterOfDepartureBookOptions;

  /**
   * Overwrites all three columns of the row with the same local id.
   */
  private final EntityDeletionOrUpdateAdapter<DepartureBookOptions> __updateAdapterOfDepartureBookOptions;

  /**
   * Clears the table; kept and reused because it takes no arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDepartureBookOptionss;

  public DepartureBookOptionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDepartureBookOptions = new EntityInsertionAdapter<DepartureBookOptions>(__db) {
      @Override
      public String createQuery() {
        // A local id of 0 passes through nullif and is inserted as NULL, any other id as given; OR
        // ABORT makes a clash throw and undo the statement.
        return "INSERT OR ABORT INTO `departurebookoptions` (`room_departure_book_option_id`,`departure_booking_id`,`option_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartureBookOptions value) {
        // All three fields are primitive ints, so no null check is needed before binding.
        stmt.bindLong(1, value.room_departure_book_option_id);
        stmt.bindLong(2, value.departure_booking_id);
        stmt.bindLong(3, value.option_id);
      }
    };
    this.__deletionAdapterOfDepartureBookOptions = new EntityDeletionOrUpdateAdapter<DepartureBookOptions>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `departurebookoptions` WHERE `room_departure_book_option_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartureBookOptions value) {
        stmt.bindLong(1, value.room_departure_book_option_id);
      }
    };
    this.__updateAdapterOfDepartureBookOptions = new EntityDeletionOrUpdateAdapter<DepartureBookOptions>(__db) {
      @Override
      public String createQuery() {
        // The local id is bound both as the written value and in WHERE, so it never changes, and a
        // missing row means zero rows updated without an error.
        return "UPDATE OR ABORT `departurebookoptions` SET `room_departure_book_option_id` = ?,`departure_booking_id` = ?,`option_id` = ? WHERE `room_departure_book_option_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartureBookOptions value) {
        stmt.bindLong(1, value.room_departure_book_option_id);
        stmt.bindLong(2, value.departure_booking_id);
        stmt.bindLong(3, value.option_id);
        // WHERE key, equal to the first binding.
        stmt.bindLong(4, value.room_departure_book_option_id);
      }
    };
    this.__preparedStmtOfDeleteAllDepartureBookOptionss = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM departurebookoptions";
        return _query;
      }
    };
  }

  @Override
  public void insertDepartureBookOptions(final DepartureBookOptions departurebookoptionss) {
    // Throws if called from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDepartureBookOptions.insert(departurebookoptionss);
      // Reached only when insert returned normally; otherwise endTransaction rolls the insert
      // back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on failure, so the transaction never stays open after an exception.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDepartureBookOptions(final DepartureBookOptions departurebookoptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row with this object's local id; no match changes nothing.
      __deletionAdapterOfDepartureBookOptions.handle(departurebookoptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDepartureBookOptions(final DepartureBookOptions departurebookoptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches by local id; an abort-level conflict throws and leaves the table unchanged.
      __updateAdapterOfDepartureBookOptions.handle(departurebookoptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDepartureBookOptionss() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it in finally, so the compiled statement
    // is reusable whatever happens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDepartureBookOptionss.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDepartureBookOptionss.release(_stmt);
    }
  }

  @Override
  public List<DepartureBookOptions> getAllDepartureBookOptionss() {
    // Whole table in no set order; the list is empty, not null, when the table is empty.
    final String _sql = "SELECT *FROM departurebookoptions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Cursor used directly rather than copied, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name; a missing column throws.
      final int _cursorIndexOfRoomDepartureBookOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_book_option_id");
      final int _cursorIndexOfDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_booking_id");
      final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "option_id");
      // Presized to the row count so adding every row needs no regrowth.
      final List<DepartureBookOptions> _result = new ArrayList<DepartureBookOptions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartureBookOptions _item;
        _item = new DepartureBookOptions();
        _item.room_departure_book_option_id = _cursor.getInt(_cursorIndexOfRoomDepartureBookOptionId);
        _item.departure_booking_id = _cursor.getInt(_cursorIndexOfDepartureBookingId);
        _item.option_id = _cursor.getInt(_cursorIndexOfOptionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DepartureBookOptions> getAllDepartureBookOptionByDepartureBookId(
      final int departure_booking_id) {
    // Returns every option row for one booking; for example, booking 5 with options 1 and 3 yields
    // two objects, and no match yields an empty list.
    final String _sql = "SELECT *FROM departurebookoptions WHERE departure_booking_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, departure_booking_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureBookOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_book_option_id");
      final int _cursorIndexOfDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_booking_id");
      final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "option_id");
      final List<DepartureBookOptions> _result = new ArrayList<DepartureBookOptions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartureBookOptions _item;
        _item = new DepartureBookOptions();
        _item.room_departure_book_option_id = _cursor.getInt(_cursorIndexOfRoomDepartureBookOptionId);
        _item.departure_booking_id = _cursor.getInt(_cursorIndexOfDepartureBookingId);
        _item.option_id = _cursor.getInt(_cursorIndexOfOptionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DepartureBookOptions findByDepartureBookOptionsId(final int id) {
    // Same filter as the list query above, but only the first row the cursor yields is kept, so
    // with several options on one booking the others are dropped.
    final String _sql = "SELECT * FROM departurebookoptions WHERE departure_booking_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureBookOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_book_option_id");
      final int _cursorIndexOfDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_booking_id");
      final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "option_id");
      final DepartureBookOptions _result;
      // No matching row gives null.
      if(_cursor.moveToFirst()) {
        _result = new DepartureBookOptions();
        _result.room_departure_book_option_id = _cursor.getInt(_cursorIndexOfRoomDepartureBookOptionId);
        _result.departure_booking_id = _cursor.getInt(_cursorIndexOfDepartureBookingId);
        _result.option_id = _cursor.getInt(_cursorIndexOfOptionId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DepartureBookOptions findByDepartureBookIDOptionsId(final int id, final int option_id) {
    // Both ids must match; id binds to the first placeholder and option_id to the second, in that
    // order.
    final String _sql = "SELECT * FROM departurebookoptions WHERE departure_booking_id = ? AND option_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, option_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureBookOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_book_option_id");
      final int _cursorIndexOfDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_booking_id");
      final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "option_id");
      final DepartureBookOptions _result;
      // First matching row only; null when the pair is absent.
      if(_cursor.moveToFirst()) {
        _result = new DepartureBookOptions();
        _result.room_departure_book_option_id = _cursor.getInt(_cursorIndexOfRoomDepartureBookOptionId);
        _result.departure_booking_id = _cursor.getInt(_cursorIndexOfDepartureBookingId);
        _result.option_id = _cursor.getInt(_cursorIndexOfOptionId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSingleDepartureBookOptionsCount(final int id) {
    // Number of option rows for the booking id, 0 if none.
    final String _sql = "SELECT COUNT(*) FROM departurebookoptions WHERE departure_booking_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even with no matches, so this reads 0 then; the else branch
      // covers only an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSingleDepartureIdOptionIDCount(final int id, final int option_id) {
    // Counts rows holding exactly this booking and option pair, so a result above 0 means the pair
    // is already stored.
    final String _sql = "SELECT COUNT(*) FROM departurebookoptions WHERE departure_booking_id = ? AND option_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, option_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countAllDepartureBookOptionss() {
    // Total rows in the table; the trailing space changes nothing.
    final String _sql = "SELECT COUNT(*) FROM departurebookoptions ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column is an int and needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
