/*
 * Implements PassengerGuardianDao over a Room database. It pairs SQL text with code that binds
 * PassengerGuardian fields to statement parameters and copies cursor columns back into new
 * objects. The constructor builds the insert, delete, update and delete-all statements once. Each
 * write method runs its statement inside its own transaction and commits only if the statement
 * returns without throwing. Each read method takes a pooled query, binds any integer argument and
 * walks the cursor, then closes the cursor and releases the query in a finally block.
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

import com.app.ulendowathu.models.PassengerGuardian;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PassengerGuardianDao_Impl implements PassengerGuardianDao {
  /**
   * Database that every statement and query here runs against; its transaction calls wrap each
   * write method.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT text and its binding; built once in the constructor and reused by every
   * insertGuardian call.
   */
  private final EntityInsertionAdapter<PassengerGuardian> __insertionAdapterOfPassengerGuardian;

  /**
   * Holds the DELETE-by-key statement used by deleteGuardian.
   */
  private final EntityDeletionOrUpdateAdapter<PassengerGuardian> __deletionAdapterOfPassengerGuardian;

  /**
   * Holds the UPDATE-by-key statement used by updateGuardian.
   */
  private final EntityDeletionOrUpdateAdapter<PassengerGuardian> __updateAdapterOfPassengerGuardian;

  /**
   * One compiled DELETE of every row, handed out by acquire and returned by release so repeated
   * calls reuse the same statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPassengerGuardians;

  public PassengerGuardianDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPassengerGuardian = new EntityInsertionAdapter<PassengerGuardian>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a room_guardian_id of 0 into NULL, so a new object left at 0 lets
        // SQLite choose the key, while a value such as 7 is stored as 7. OR ABORT makes a
        // constraint conflict, such as a repeated key, throw and undo this statement.
        return "INSERT OR ABORT INTO `PassengerGuardian` (`room_guardian_id`,`guardian_id`,`user_id`,`phone`,`fullname`,`address`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PassengerGuardian value) {
        // Parameter numbers follow the column order in the INSERT text; reordering either side
        // alone would put values into the wrong columns.
        stmt.bindLong(1, value.room_guardian_id);
        stmt.bindLong(2, value.guardian_id);
        stmt.bindLong(3, value.user_id);
        // A null string is bound as SQL NULL rather than as text, so it reads back as null; the
        // same pattern covers the other four string fields.
        if (value.phone == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.phone);
        }
        if (value.fullname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fullname);
        }
        if (value.address == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.address);
        }
        if (value.date_created == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.date_created);
        }
        if (value.date_updated == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.date_updated);
        }
      }
    };
    this.__deletionAdapterOfPassengerGuardian = new EntityDeletionOrUpdateAdapter<PassengerGuardian>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by room_guardian_id; the object's other fields are ignored, and an
        // id with no row deletes nothing and raises no error.
        return "DELETE FROM `PassengerGuardian` WHERE `room_guardian_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PassengerGuardian value) {
        stmt.bindLong(1, value.room_guardian_id);
      }
    };
    this.__updateAdapterOfPassengerGuardian = new EntityDeletionOrUpdateAdapter<PassengerGuardian>(__db) {
      @Override
      public String createQuery() {
        // The key is set from the same field it is matched on, so the update rewrites the row with
        // that id and cannot move it to another id; no matching row means zero rows changed, not
        // an error.
        return "UPDATE OR ABORT `PassengerGuardian` SET `room_guardian_id` = ?,`guardian_id` = ?,`user_id` = ?,`phone` = ?,`fullname` = ?,`address` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_guardian_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PassengerGuardian value) {
        stmt.bindLong(1, value.room_guardian_id);
        stmt.bindLong(2, value.guardian_id);
        stmt.bindLong(3, value.user_id);
        if (value.phone == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.phone);
        }
        if (value.fullname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fullname);
        }
        if (value.address == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.address);
        }
        if (value.date_created == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.date_created);
        }
        if (value.date_updated == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.date_updated);
        }
        // The ninth parameter feeds the WHERE clause; with room_guardian_id 5, parameters 1 and 9
        // are both 5.
        stmt.bindLong(9, value.room_guardian_id);
      }
    };
    this.__preparedStmtOfDeleteAllPassengerGuardians = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM passengerguardian";
        return _query;
      }
    };
  }

  @Override
  public void insertGuardian(final PassengerGuardian passengerguardian) {
    // Throws before any work starts if this call is made from the context of a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPassengerGuardian.insert(passengerguardian);
      // Reached only when the insert did not throw; without it, endTransaction rolls the insert
      // back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is never left open.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGuardian(final PassengerGuardian passengerguardian) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object and executes the DELETE; the number of rows it affected is not
      // returned to the caller.
      __deletionAdapterOfPassengerGuardian.handle(passengerguardian);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGuardian(final PassengerGuardian passengerguardian) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint conflict from OR ABORT throws here, skipping the commit so the update is
      // rolled back.
      __updateAdapterOfPassengerGuardian.handle(passengerguardian);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllPassengerGuardians() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPassengerGuardians.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPassengerGuardians.release(_stmt);
    }
  }

  @Override
  public List<PassengerGuardian> getAllPassengerGuardians() {
    final String _sql = "SELECT *FROM passengerguardian";
    // Takes a pooled query object for zero arguments; the release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor (false) and without a cancellation signal (null).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong position.
      final int _cursorIndexOfRoomGuardianId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_guardian_id");
      final int _cursorIndexOfGuardianId = CursorUtil.getColumnIndexOrThrow(_cursor, "guardian_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfFullname = CursorUtil.getColumnIndexOrThrow(_cursor, "fullname");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Sized by the row count; an empty table gives an empty list, never null.
      final List<PassengerGuardian> _result = new ArrayList<PassengerGuardian>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PassengerGuardian _item;
        _item = new PassengerGuardian();
        // Each row gets a fresh object, so the returned items share no state.
        _item.room_guardian_id = _cursor.getInt(_cursorIndexOfRoomGuardianId);
        _item.guardian_id = _cursor.getInt(_cursorIndexOfGuardianId);
        _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
        // isNull keeps a NULL column as a null field instead of reading a string from it.
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _item.phone = null;
        } else {
          _item.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        if (_cursor.isNull(_cursorIndexOfFullname)) {
          _item.fullname = null;
        } else {
          _item.fullname = _cursor.getString(_cursorIndexOfFullname);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.address = null;
        } else {
          _item.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _item.date_created = null;
        } else {
          _item.date_created = _cursor.getString(_cursorIndexOfDateCreated);
        }
        if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
          _item.date_updated = null;
        } else {
          _item.date_updated = _cursor.getString(_cursorIndexOfDateUpdated);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on both the return path and
      // the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PassengerGuardian> getAllPassengerGuardiansByUserId(final int user_id) {
    final String _sql = "SELECT *FROM passengerguardian WHERE user_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Index 1 matches the single ? in the SQL.
    _statement.bindLong(_argIndex, user_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomGuardianId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_guardian_id");
      final int _cursorIndexOfGuardianId = CursorUtil.getColumnIndexOrThrow(_cursor, "guardian_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfFullname = CursorUtil.getColumnIndexOrThrow(_cursor, "fullname");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final List<PassengerGuardian> _result = new ArrayList<PassengerGuardian>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PassengerGuardian _item;
        _item = new PassengerGuardian();
        _item.room_guardian_id = _cursor.getInt(_cursorIndexOfRoomGuardianId);
        _item.guardian_id = _cursor.getInt(_cursorIndexOfGuardianId);
        _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _item.phone = null;
        } else {
          _item.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        if (_cursor.isNull(_cursorIndexOfFullname)) {
          _item.fullname = null;
        } else {
          _item.fullname = _cursor.getString(_cursorIndexOfFullname);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.address = null;
        } else {
          _item.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _item.date_created = null;
        } else {
          _item.date_created = _cursor.getString(_cursorIndexOfDateCreated);
        }
        if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
          _item.date_updated = null;
        } else {
          _item.date_updated = _cursor.getString(_cursorIndexOfDateUpdated);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PassengerGuardian findByUserId(final int id) {
    final String _sql = "SELECT * FROM passengerguardian WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomGuardianId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_guardian_id");
      final int _cursorIndexOfGuardianId = CursorUtil.getColumnIndexOrThrow(_cursor, "guardian_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfFullname = CursorUtil.getColumnIndexOrThrow(_cursor, "fullname");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final PassengerGuardian _result;
      if (_cursor.moveToFirst()) {
        _result = new PassengerGuardian();
        _result.room_guardian_id = _cursor.getInt(_cursorIndexOfRoomGuardianId);
        _result.guardian_id = _cursor.getInt(_cursorIndexOfGuardianId);
        _result.user_id = _cursor.getInt(_cursorIndexOfUserId);
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _result.phone = null;
        } else {
          _result.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        if (_cursor.isNull(_cursorIndexOfFullname)) {
          _result.fullname = null;
        } else {
          _result.fullname = _cursor.getString(_cursorIndexOfFullname);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _result.date_created = null;
        } else {
          _result.date_created = _cursor.getString(_cursorIndexOfDateCreated);
        }
        if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
          _result.date_updated = null;
        } else {
          _result.date_updated = _cursor.getString(_cursorIndexOfDateUpdated);
        }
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
  public int getSingleGuardianCount(final int id) {
    final String _sql = "SELECT COUNT(*) FROM passengerguardian WHERE guardian_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even when nothing matches, so the 0 fallback is reached only if
      // the cursor comes back empty.
      if (_cursor.moveToFirst()) {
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
  public int getSingleGuardianCountByUserId(final int user_id) {
    final String _sql = "SELECT COUNT(*) FROM passengerguardian WHERE user_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
  public int countAllPassengerGuardians() {
    final String _sql = "SELECT COUNT(*) FROM passengerguardian ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
   * No type converters are needed, since every mapped field is an int or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
