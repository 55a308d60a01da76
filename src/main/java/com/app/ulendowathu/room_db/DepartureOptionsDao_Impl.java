/*
 * Implements DepartureOptionsDao over the departureoptions table using Room's statement helpers.
 * The constructor builds an insert adapter, a delete adapter, an update adapter and a shared
 * delete-all statement, all bound to the same RoomDatabase. Each write method runs one of them
 * inside a begin, commit and end transaction. The read methods build a one-off RoomSQLiteQuery,
 * copy cursor rows into DepartureOptions objects column by column, and close the cursor and
 * release the query in finally. Every instance method depends on the database and adapters the
 * constructor stores.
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

import com.app.ulendowathu.models.DepartureOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DepartureOptionsDao_Impl implements DepartureOptionsDao {
  /**
   * Database that every adapter and query in this class runs against; each write begins and ends
   * its transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT text and the binding of one DepartureOptions into its six placeholders;
   * insertDepartureOptions reuses it on each call.
   */
  private final EntityInsertionAdapter<DepartureOptions> __insertionAdapterOfDepartureOptions;

  private final EntityDeletionOrUpdateAdapter<DepartureOptions> __deletionAdapterOfDepartureOptions;

  /**
   * Used by updateDepartureOptions to rewrite every column of the row whose room_option_id matches
   * the entity's.
   */
  private final EntityDeletionOrUpdateAdapter<DepartureOptions> __updateAdapterOfDepartureOptions;

  /**
   * Compiled on demand and reused across calls to deleteAllDepartureOptionss, so each acquire must
   * be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDepartureOptionss;

  public DepartureOptionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDepartureOptions = new EntityInsertionAdapter<DepartureOptions>(__db) {
      @Override
      public String createQuery() {
        // A room_option_id of 0 is bound through nullif as NULL, so SQLite generates the key. Any
        // other value is inserted as given, and with OR IGNORE a row whose key already exists is
        // skipped without an error.
        return "INSERT OR IGNORE INTO `departureoptions` (`room_option_id`,`option_id`,`option_name`,`option_price`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartureOptions entity) {
        stmt.bindLong(1, entity.getRoom_option_id());
        stmt.bindLong(2, entity.getOption_id());
        // Each text column is bound as SQL NULL when its getter returns null, because bindString
        // does not accept null; the two ids go through bindLong with no such check.
        if (entity.getOption_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getOption_name());
        }
        if (entity.getOption_price() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getOption_price());
        }
        if (entity.getDate_created() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getDate_created());
        }
        if (entity.getDate_updated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getDate_updated());
        }
      }
    };
    this.__deletionAdapterOfDepartureOptions = new EntityDeletionOrUpdateAdapter<DepartureOptions>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is matched, so the other fields of the passed object don't affect
        // which row is removed; a key that matches no row deletes nothing.
        return "DELETE FROM `departureoptions` WHERE `room_option_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartureOptions entity) {
        stmt.bindLong(1, entity.getRoom_option_id());
      }
    };
    this.__updateAdapterOfDepartureOptions = new EntityDeletionOrUpdateAdapter<DepartureOptions>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation throws and undoes this statement. The key appears
        // both in SET and in WHERE.
        return "UPDATE OR ABORT `departureoptions` SET `room_option_id` = ?,`option_id` = ?,`option_name` = ?,`option_price` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_option_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartureOptions entity) {
        stmt.bindLong(1, entity.getRoom_option_id());
        stmt.bindLong(2, entity.getOption_id());
        if (entity.getOption_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getOption_name());
        }
        if (entity.getOption_price() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getOption_price());
        }
        if (entity.getDate_created() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getDate_created());
        }
        if (entity.getDate_updated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getDate_updated());
        }
        // The seventh placeholder is the WHERE key and reads the same getter as placeholder 1, so
        // the row keeps its key. For example, an object with room_option_id 4 rewrites only the
        // row keyed 4, and nothing changes if no such row exists.
        stmt.bindLong(7, entity.getRoom_option_id());
      }
    };
    this.__preparedStmtOfDeleteAllDepartureOptionss = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed.
        final String _query = "DELETE FROM departureoptions";
        return _query;
      }
    };
  }

  @Override
  public void insertDepartureOptions(final DepartureOptions departureoptionss) {
    // This throws if called inside a suspending transaction. setTransactionSuccessful is reached
    // only if the insert returns; otherwise endTransaction in finally rolls back, so a failed bind
    // or insert leaves the table unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDepartureOptions.insert(departureoptionss);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDepartureOptions(final DepartureOptions departureoptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this entity's key into the DELETE and runs it. The commit happens only if it
      // returns, as in insertDepartureOptions.
      __deletionAdapterOfDepartureOptions.handle(departureoptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDepartureOptions(final DepartureOptions departureoptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same commit-or-rollback pattern; an OR ABORT constraint failure propagates to the caller
      // after the rollback.
      __updateAdapterOfDepartureOptions.handle(departureoptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDepartureOptionss() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it goes back for reuse whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDepartureOptionss.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDepartureOptionss.release(_stmt);
    }
  }

  @Override
  public List<DepartureOptions> getAllDepartureOptionss() {
    // Highest room_option_id comes first; for example, keys 3, 7 and 5 come back as 7, 5, 3.
    final String _sql = "SELECT *FROM departureoptions ORDER BY room_option_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false reads the cursor directly without first copying it, and null means no cancellation
    // signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, so the column order of SELECT
      // * doesn't matter. A missing column throws instead of reading the wrong field.
      final int _cursorIndexOfRoomOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_option_id");
      final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "option_id");
      final int _cursorIndexOfOptionName = CursorUtil.getColumnIndexOrThrow(_cursor, "option_name");
      final int _cursorIndexOfOptionPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "option_price");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<DepartureOptions> _result = new ArrayList<DepartureOptions>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DepartureOptions _item;
        _item = new DepartureOptions();
        final int _tmpRoom_option_id;
        _tmpRoom_option_id = _cursor.getInt(_cursorIndexOfRoomOptionId);
        _item.setRoom_option_id(_tmpRoom_option_id);
        final int _tmpOption_id;
        _tmpOption_id = _cursor.getInt(_cursorIndexOfOptionId);
        _item.setOption_id(_tmpOption_id);
        final String _tmpOption_name;
        // Each text column is checked with isNull so that a stored NULL reaches the setter as Java
        // null.
        if (_cursor.isNull(_cursorIndexOfOptionName)) {
          _tmpOption_name = null;
        } else {
          _tmpOption_name = _cursor.getString(_cursorIndexOfOptionName);
        }
        _item.setOption_name(_tmpOption_name);
        final String _tmpOption_price;
        if (_cursor.isNull(_cursorIndexOfOptionPrice)) {
          _tmpOption_price = null;
        } else {
          _tmpOption_price = _cursor.getString(_cursorIndexOfOptionPrice);
        }
        _item.setOption_price(_tmpOption_price);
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
  public DepartureOptions findByDepartureOptionsId(final int id) {
    // This matches option_id, not the room_option_id key, so several rows may match. With no ORDER
    // BY, the first row the cursor yields is returned and the rest are ignored.
    final String _sql = "SELECT * FROM departureoptions WHERE option_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_option_id");
      final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "option_id");
      final int _cursorIndexOfOptionName = CursorUtil.getColumnIndexOrThrow(_cursor, "option_name");
      final int _cursorIndexOfOptionPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "option_price");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final DepartureOptions _result;
      // No matching row gives null, so callers must check the result before using it.
      if(_cursor.moveToFirst()) {
        _result = new DepartureOptions();
        final int _tmpRoom_option_id;
        _tmpRoom_option_id = _cursor.getInt(_cursorIndexOfRoomOptionId);
        _result.setRoom_option_id(_tmpRoom_option_id);
        final int _tmpOption_id;
        _tmpOption_id = _cursor.getInt(_cursorIndexOfOptionId);
        _result.setOption_id(_tmpOption_id);
        final String _tmpOption_name;
        if (_cursor.isNull(_cursorIndexOfOptionName)) {
          _tmpOption_name = null;
        } else {
          _tmpOption_name = _cursor.getString(_cursorIndexOfOptionName);
        }
        _result.setOption_name(_tmpOption_name);
        final String _tmpOption_price;
        if (_cursor.isNull(_cursorIndexOfOptionPrice)) {
          _tmpOption_price = null;
        } else {
          _tmpOption_price = _cursor.getString(_cursorIndexOfOptionPrice);
        }
        _result.setOption_price(_tmpOption_price);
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSingleDepartureOptionsCount(final int id) {
    // Counts the rows that share one option_id; a result of 0 means findByDepartureOptionsId would
    // return null for the same id.
    final String _sql = "SELECT COUNT(*) FROM departureoptions WHERE option_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 branch only guards against an empty cursor.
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
  public int countAllDepartureOptionss() {
    // Counts every row, whatever its option_id.
    final String _sql = "SELECT COUNT(*) FROM departureoptions ";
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
   * Empty because every column is read directly as an int or a String, so no type converter is
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
