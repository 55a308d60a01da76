/*
 * Stores and reads SubDepartureBookOptions objects as rows of the subdeparturebookoptions table
 * through one RoomDatabase. Writes go through three entity adapters and one shared DELETE
 * statement, all built once in the constructor. Each write method wraps its single call in its own
 * transaction, which commits only if the call returns without throwing. Each read method acquires
 * a RoomSQLiteQuery, binds its int arguments by position and runs it. It then copies each cursor
 * row into a new object column by column, and closes the cursor and releases the query in a
 * finally block. Every data method first asserts it is not inside a suspending transaction.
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

import com.app.ulendowathu.models.SubDepartureBookOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one database and four reusable write helpers, all final and bound to that database in the
 * constructor, so one instance serves every call made against that database.
 */
@SuppressWarnings("unchecked")
public final class SubDepartureBookOptionsDao_Impl implements SubDepartureBookOptionsDao {
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT for a single entity; only insertDepartureBookOptions uses it.
   */
  private final EntityInsertionAdapter<SubDepartureBookOptions> __insertionAdapterOfSubDepartureBookOptions;

  /**
   * Deletes by the local key room_sub_dept_booking_option_id alone; every other field of the
   * passed object is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<SubDepartureBookOptions> __deletionAdapterOfSubDepartureBookOptions;

  /**
   * Rewrites all six columns of the row whose local key equals the object's local key.
   */
  private final EntityDeletionOrUpdateAdapter<SubDepartureBookOptions> __updateAdapterOfSubDepartureBookOptions;

  /**
   * Parameterless statement that empties the table; it is acquired and released around each
   * deleteAllDepartureBookOptionss call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDepartureBookOptionss;

  public SubDepartureBookOptionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubDepartureBookOptions = new EntityInsertionAdapter<SubDepartureBookOptions>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of a local key of 0, so an object never saved before
        // does not insert an explicit key of 0, while an object with key 7 is inserted as 7. OR
        // ABORT makes a clash on an explicit key throw, which also skips the commit in
        // insertDepartureBookOptions.
        return "INSERT OR ABORT INTO `subdeparturebookoptions` (`room_sub_dept_booking_option_id`,`sub_dept_booking_option_id`,`sub_departure_booking_id`,`option_id`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubDepartureBookOptions value) {
        // Parameter positions 1 to 6 follow the column order in the INSERT text; changing the
        // order on one side only would put values in the wrong columns.
        stmt.bindLong(1, value.getRoom_sub_dept_booking_option_id());
        stmt.bindLong(2, value.getSub_dept_booking_option_id());
        stmt.bindLong(3, value.getSub_departure_booking_id());
        stmt.bindLong(4, value.getOption_id());
        // A null date is bound with bindNull so the column stores SQL NULL rather than reaching
        // bindString; column 6 follows the same rule.
        if (value.getDate_created() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate_created());
        }
        if (value.getDate_updated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate_updated());
        }
      }
    };
    this.__deletionAdapterOfSubDepartureBookOptions = new EntityDeletionOrUpdateAdapter<SubDepartureBookOptions>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `subdeparturebookoptions` WHERE `room_sub_dept_booking_option_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubDepartureBookOptions value) {
        // Only the key is bound, so a row whose key differs from the object's key is untouched,
        // and an object still holding key 0 deletes nothing unless some row has key 0.
        stmt.bindLong(1, value.getRoom_sub_dept_booking_option_id());
      }
    };
    this.__updateAdapterOfSubDepartureBookOptions = new EntityDeletionOrUpdateAdapter<SubDepartureBookOptions>(__db) {
      @Override
      public String createQuery() {
        // The key column is both set by parameter 1 and matched by parameter 7 from the same
        // getter, so an update never moves a row to another key; OR ABORT makes a constraint
        // failure throw.
        return "UPDATE OR ABORT `subdeparturebookoptions` SET `room_sub_dept_booking_option_id` = ?,`sub_dept_booking_option_id` = ?,`sub_departure_booking_id` = ?,`option_id` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_sub_dept_booking_option_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubDepartureBookOptions value) {
        stmt.bindLong(1, value.getRoom_sub_dept_booking_option_id());
        stmt.bindLong(2, value.getSub_dept_booking_option_id());
        stmt.bindLong(3, value.getSub_departure_booking_id());
        stmt.bindLong(4, value.getOption_id());
        // As in the insert adapter, null dates become SQL NULL instead of going through
        // bindString.
        if (value.getDate_created() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate_created());
        }
        if (value.getDate_updated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate_updated());
        }
        // Parameter 7 fills the WHERE clause; because it reads the same key as parameter 1, the
        // row is found by the key it already has.
        stmt.bindLong(7, value.getRoom_sub_dept_booking_option_id());
      }
    };
    this.__preparedStmtOfDeleteAllDepartureBookOptionss = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM subdeparturebookoptions";
        return _query;
      }
    };
  }

  @Override
  public void insertDepartureBookOptions(final SubDepartureBookOptions departurebookoptionss) {
    // Throws if the calling thread is inside a suspending transaction, since this method blocks.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert all-or-nothing: if insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubDepartureBookOptions.insert(departurebookoptionss);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed, and it commits only when it was
      // marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDepartureBookOptions(final SubDepartureBookOptions subdeparturebookoptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE bound to this object's key; when no row has that key nothing is
      // removed and no error is raised.
      __deletionAdapterOfSubDepartureBookOptions.handle(subdeparturebookoptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDepartureBookOptions(final SubDepartureBookOptions subdeparturebookoptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as delete; an object whose key matches no row changes nothing and
      // raises no error.
      __updateAdapterOfSubDepartureBookOptions.handle(subdeparturebookoptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDepartureBookOptionss() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it becomes reusable again even when the delete throws.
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
  public List<SubDepartureBookOptions> getAllDepartureBookOptionss() {
    // Reads the whole table with no ORDER BY, so the list order is whatever SQLite returns.
    final String _sql = "SELECT *FROM subdeparturebookoptions";
    // The second argument is the number of ? placeholders, here none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // instead of silently reading the wrong field.
      final int _cursorIndexOfRoomSubDeptBookingOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_dept_booking_option_id");
      final int _cursorIndexOfSubDeptBookingOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_dept_booking_option_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "option_id");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Sized from the row count; an empty table yields an empty list, never null.
      final List<SubDepartureBookOptions> _result = new ArrayList<SubDepartureBookOptions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubDepartureBookOptions _item;
        _item = new SubDepartureBookOptions();
        final int _tmpRoom_sub_dept_booking_option_id;
        // The four integer columns are copied without null checks, unlike the two date columns
        // below.
        _tmpRoom_sub_dept_booking_option_id = _cursor.getInt(_cursorIndexOfRoomSubDeptBookingOptionId);
        _item.setRoom_sub_dept_booking_option_id(_tmpRoom_sub_dept_booking_option_id);
        final int _tmpSub_dept_booking_option_id;
        _tmpSub_dept_booking_option_id = _cursor.getInt(_cursorIndexOfSubDeptBookingOptionId);
        _item.setSub_dept_booking_option_id(_tmpSub_dept_booking_option_id);
        final int _tmpSub_departure_booking_id;
        _tmpSub_departure_booking_id = _cursor.getInt(_cursorIndexOfSubDepartureBookingId);
        _item.setSub_departure_booking_id(_tmpSub_departure_booking_id);
        final int _tmpOption_id;
        _tmpOption_id = _cursor.getInt(_cursorIndexOfOptionId);
        _item.setOption_id(_tmpOption_id);
        final String _tmpDate_created;
        // The isNull check keeps a stored NULL as a Java null instead of reading it through
        // getString.
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDate_created = null;
        } else {
          _tmpDate_created = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _item.setDate_created(_tmpDate_created);
        final String _tmpDate_updated;
        if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
          _tmpDate_updated = null;
        } else {
          _tmpDate_updated = _cursor.getString(_cursorIndexOfDateUpdated);
        }
        _item.setDate_updated(_tmpDate_updated);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally happens on success and on a read
      // error alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SubDepartureBookOptions> getAllDepartureBookOptionByDepartureBookId(final int sub_departure_booking_id) {
    // Returns every option row for one booking, possibly none; an id with no rows gives an empty
    // list.
    final String _sql = "SELECT *FROM subdeparturebookoptions WHERE sub_departure_booking_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Position 1 is the only ?; the int id is widened to long by bindLong.
    _statement.bindLong(_argIndex, sub_departure_booking_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubDeptBookingOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_dept_booking_option_id");
      final int _cursorIndexOfSubDeptBookingOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_dept_booking_option_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "option_id");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final List<SubDepartureBookOptions> _result = new ArrayList<SubDepartureBookOptions>(_cursor.getCount());
      // Same row-to-object copy as getAllDepartureBookOptionss.
      while(_cursor.moveToNext()) {
        final SubDepartureBookOptions _item;
        _item = new SubDepartureBookOptions();
        final int _tmpRoom_sub_dept_booking_option_id;
        _tmpRoom_sub_dept_booking_option_id = _cursor.getInt(_cursorIndexOfRoomSubDeptBookingOptionId);
        _item.setRoom_sub_dept_booking_option_id(_tmpRoom_sub_dept_booking_option_id);
        final int _tmpSub_dept_booking_option_id;
        _tmpSub_dept_booking_option_id = _cursor.getInt(_cursorIndexOfSubDeptBookingOptionId);
        _item.setSub_dept_booking_option_id(_tmpSub_dept_booking_option_id);
        final int _tmpSub_departure_booking_id;
        _tmpSub_departure_booking_id = _cursor.getInt(_cursorIndexOfSubDepartureBookingId);
        _item.setSub_departure_booking_id(_tmpSub_departure_booking_id);
        final int _tmpOption_id;
        _tmpOption_id = _cursor.getInt(_cursorIndexOfOptionId);
        _item.setOption_id(_tmpOption_id);
        final String _tmpDate_created;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDate_created = null;
        } else {
          _tmpDate_created = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _item.setDate_created(_tmpDate_created);
        final String _tmpDate_updated;
        if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
          _tmpDate_updated = null;
        } else {
          _tmpDate_updated = _cursor.getString(_cursorIndexOfDateUpdated);
        }
        _item.setDate_updated(_tmpDate_updated);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SubDepartureBookOptions findByDepartureBookOptionsId(final int id) {
    // Matches on sub_departure_booking_id, the same column as
    // getAllDepartureBookOptionByDepartureBookId, but keeps only one row.
    final String _sql = "SELECT * FROM subdeparturebookoptions WHERE sub_departure_booking_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubDeptBookingOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_dept_booking_option_id");
      final int _cursorIndexOfSubDeptBookingOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_dept_booking_option_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "option_id");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final SubDepartureBookOptions _result;
      // moveToFirst takes the first row SQLite returns; with no ORDER BY, which of several rows
      // for one booking comes back is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new SubDepartureBookOptions();
        final int _tmpRoom_sub_dept_booking_option_id;
        _tmpRoom_sub_dept_booking_option_id = _cursor.getInt(_cursorIndexOfRoomSubDeptBookingOptionId);
        _result.setRoom_sub_dept_booking_option_id(_tmpRoom_sub_dept_booking_option_id);
        final int _tmpSub_dept_booking_option_id;
        _tmpSub_dept_booking_option_id = _cursor.getInt(_cursorIndexOfSubDeptBookingOptionId);
        _result.setSub_dept_booking_option_id(_tmpSub_dept_booking_option_id);
        final int _tmpSub_departure_booking_id;
        _tmpSub_departure_booking_id = _cursor.getInt(_cursorIndexOfSubDepartureBookingId);
        _result.setSub_departure_booking_id(_tmpSub_departure_booking_id);
        final int _tmpOption_id;
        _tmpOption_id = _cursor.getInt(_cursorIndexOfOptionId);
        _result.setOption_id(_tmpOption_id);
        final String _tmpDate_created;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDate_created = null;
        } else {
          _tmpDate_created = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _result.setDate_created(_tmpDate_created);
        final String _tmpDate_updated;
        if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
          _tmpDate_updated = null;
        } else {
          _tmpDate_updated = _cursor.getString(_cursorIndexOfDateUpdated);
        }
        _result.setDate_updated(_tmpDate_updated);
      } else {
        // No matching row yields null, so callers must check the result before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SubDepartureBookOptions findByDepartureBookIDOptionsId(final int id, final int option_id) {
    // Filters on booking id and option id together and keeps at most the first match.
    final String _sql = "SELECT * FROM subdeparturebookoptions WHERE sub_departure_booking_id = ? AND option_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Positions follow the order of ? in the SQL text: booking id at 1, option id at 2.
    _argIndex = 2;
    _statement.bindLong(_argIndex, option_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubDeptBookingOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_dept_booking_option_id");
      final int _cursorIndexOfSubDeptBookingOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_dept_booking_option_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "option_id");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final SubDepartureBookOptions _result;
      if(_cursor.moveToFirst()) {
        _result = new SubDepartureBookOptions();
        final int _tmpRoom_sub_dept_booking_option_id;
        _tmpRoom_sub_dept_booking_option_id = _cursor.getInt(_cursorIndexOfRoomSubDeptBookingOptionId);
        _result.setRoom_sub_dept_booking_option_id(_tmpRoom_sub_dept_booking_option_id);
        final int _tmpSub_dept_booking_option_id;
        _tmpSub_dept_booking_option_id = _cursor.getInt(_cursorIndexOfSubDeptBookingOptionId);
        _result.setSub_dept_booking_option_id(_tmpSub_dept_booking_option_id);
        final int _tmpSub_departure_booking_id;
        _tmpSub_departure_booking_id = _cursor.getInt(_cursorIndexOfSubDepartureBookingId);
        _result.setSub_departure_booking_id(_tmpSub_departure_booking_id);
        final int _tmpOption_id;
        _tmpOption_id = _cursor.getInt(_cursorIndexOfOptionId);
        _result.setOption_id(_tmpOption_id);
        final String _tmpDate_created;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDate_created = null;
        } else {
          _tmpDate_created = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _result.setDate_created(_tmpDate_created);
        final String _tmpDate_updated;
        if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
          _tmpDate_updated = null;
        } else {
          _tmpDate_updated = _cursor.getString(_cursorIndexOfDateUpdated);
        }
        _result.setDate_updated(_tmpDate_updated);
      } else {
        // null when this booking has no row for this option.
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
    // Counts option rows for one booking; the number is read from column 0 of the single result
    // row.
    final String _sql = "SELECT COUNT(*) FROM subdeparturebookoptions WHERE sub_departure_booking_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) without GROUP BY returns exactly one row, so the else branch yielding 0 serves
      // only as a fallback.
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
    // Counts rows for one booking and option pair; for example 0 means the pair is absent and 2
    // means it is stored twice.
    final String _sql = "SELECT COUNT(*) FROM subdeparturebookoptions WHERE sub_departure_booking_id = ? AND option_id =?";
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
    // Counts every row in the table, read the same way as the other counts.
    final String _sql = "SELECT COUNT(*) FROM subdeparturebookoptions ";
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
   * Empty list, because every column maps directly to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
