/*
 * Implements UserRolesDao over a RoomDatabase by running fixed SQL against the userroles table.
 * Writes go through adapters and a shared statement built once in the constructor. Each write runs
 * in its own transaction that commits only if the statement finishes without throwing. Reads bind
 * their arguments into pooled RoomSQLiteQuery objects and then walk the cursor to fill UserRoles
 * objects or to read one count. The cursor is closed and the query released in a finally block, so
 * that cleanup happens even when mapping throws.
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

import com.app.ulendowathu.models.UserRoles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserRolesDao_Impl implements UserRolesDao {
  // The database that every adapter, shared statement and query in this class is bound to; it
  // supplies the transactions and runs the queries.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserRoles> __insertionAdapterOfUserRoles;

  // The delete and update adapters both locate the row by room_userd_id alone, so for delete the
  // other fields of the passed object are ignored.
  private final EntityDeletionOrUpdateAdapter<UserRoles> __deletionAdapterOfUserRoles;

  private final EntityDeletionOrUpdateAdapter<UserRoles> __updateAdapterOfUserRoles;

  // Compiled once and reused; deleteAllUserRoles must pair each acquire with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUserRoles;

  public UserRolesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserRoles = new EntityInsertionAdapter<UserRoles>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a room_userd_id of 0 into NULL, so a new object with the default id lets
        // SQLite choose the key when that column is an integer primary key. OR REPLACE makes an
        // object whose id already exists overwrite that row instead of failing; for example, an
        // object with id 7 replaces the stored row 7.
        return "INSERT OR REPLACE INTO `userroles` (`room_userd_id`,`user_id`,`role_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserRoles value) {
        // Bind positions 1 to 3 must follow the column order in the INSERT text above, or values
        // land in the wrong columns.
        stmt.bindLong(1, value.getRoom_userd_id());
        stmt.bindLong(2, value.getUser_id());
        stmt.bindLong(3, value.getRole_id());
      }
    };
    this.__deletionAdapterOfUserRoles = new EntityDeletionOrUpdateAdapter<UserRoles>(__db) {
      @Override
      public String createQuery() {
        // An object whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `userroles` WHERE `room_userd_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserRoles value) {
        stmt.bindLong(1, value.getRoom_userd_id());
      }
    };
    this.__updateAdapterOfUserRoles = new EntityDeletionOrUpdateAdapter<UserRoles>(__db) {
      @Override
      public String createQuery() {
        // The key is set to itself and also used in WHERE, so an update never moves a row to a new
        // id. OR ABORT makes a constraint failure throw and undo the statement.
        return "UPDATE OR ABORT `userroles` SET `room_userd_id` = ?,`user_id` = ?,`role_id` = ? WHERE `room_userd_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserRoles value) {
        stmt.bindLong(1, value.getRoom_userd_id());
        stmt.bindLong(2, value.getUser_id());
        stmt.bindLong(3, value.getRole_id());
        // Position 4 fills the WHERE clause with the same id bound at position 1.
        stmt.bindLong(4, value.getRoom_userd_id());
      }
    };
    this.__preparedStmtOfDeleteAllUserRoles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of userroles is removed.
        final String _query = "DELETE FROM userroles";
        return _query;
      }
    };
  }

  @Override
  public void insertUserRoles(final UserRoles userroles) {
    // If the adapter throws, setTransactionSuccessful is skipped, endTransaction in the finally
    // block rolls the write back, and the exception reaches the caller.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserRoles.insert(userroles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUserRoles(final UserRoles userroles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserRoles.handle(userroles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserRoles(final UserRoles userroles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserRoles.handle(userroles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllUserRoles() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block, so it goes back for reuse whether or not the delete succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUserRoles.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUserRoles.release(_stmt);
    }
  }

  @Override
  public List<UserRoles> getAllUserRoles() {
    // Rows come back with the highest user_id first; an empty table gives an empty list, not null.
    final String _sql = "SELECT *FROM userroles ORDER BY user_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory first, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once before the loop; getColumnIndexOrThrow throws
      // if the result lacks one of these columns.
      final int _cursorIndexOfRoomUserdId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_userd_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      // The list is sized to the row count up front, so it does not regrow while being filled.
      final List<UserRoles> _result = new ArrayList<UserRoles>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserRoles _item;
        _item = new UserRoles();
        final int _tmpRoom_userd_id;
        _tmpRoom_userd_id = _cursor.getInt(_cursorIndexOfRoomUserdId);
        _item.setRoom_userd_id(_tmpRoom_userd_id);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.setUser_id(_tmpUser_id);
        final int _tmpRole_id;
        _tmpRole_id = _cursor.getInt(_cursorIndexOfRoleId);
        _item.setRole_id(_tmpRole_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserRoles findByUserRolesId(final int id) {
    // The id argument is matched against user_id, not room_userd_id. When several rows share that
    // user_id, only the first row the cursor returns is mapped.
    final String _sql = "SELECT * FROM userroles WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomUserdId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_userd_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final UserRoles _result;
      if(_cursor.moveToFirst()) {
        _result = new UserRoles();
        final int _tmpRoom_userd_id;
        _tmpRoom_userd_id = _cursor.getInt(_cursorIndexOfRoomUserdId);
        _result.setRoom_userd_id(_tmpRoom_userd_id);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUser_id(_tmpUser_id);
        final int _tmpRole_id;
        _tmpRole_id = _cursor.getInt(_cursorIndexOfRoleId);
        _result.setRole_id(_tmpRole_id);
      } else {
        // No matching row gives null, so callers have to check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSingleUserRolesCount(final int id) {
    // Counts the rows with the given user_id; for example, three rows with user_id 5 make a call
    // with 5 return 3.
    final String _sql = "SELECT COUNT(*) FROM userroles WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // COUNT(*) yields a row even when nothing matches, so this 0 covers only an empty cursor.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countAllUserRoles() {
    // Counts every row regardless of user or role, giving 0 for an empty table.
    final String _sql = "SELECT COUNT(*) FROM userroles ";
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

  // Returns an empty list because every column here maps directly to an int without a type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
