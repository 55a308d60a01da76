/*
 * Writes role names to the userrole table and looks them up through Android Room. insertUserRole
 * runs the insert adapter inside its own transaction. findByUserRoleId binds one role id, reads at
 * most one row, and frees the cursor and query in finally.
 */
package com.app.ulendowathu.room_db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.ulendowathu.models.UserRole;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the userrole table, written by hand in the form room-compiler gives.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserRoleDao_Impl implements UserRoleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserRole> __insertionAdapterOfUserRole;

  public UserRoleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR ABORT, an existing room_user_role_id makes the insert throw, and the transaction
    // open in insertUserRole then rolls back.
    this.__insertionAdapterOfUserRole = new EntityInsertionAdapter<UserRole>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a key of 0 into NULL, so SQLite assigns a new one.
        return "INSERT OR ABORT INTO `userrole` (`room_user_role_id`,`role_id`,`user_role`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserRole value) {
        stmt.bindLong(1, value.getRoom_user_role_id());
        stmt.bindLong(2, value.getRole_id());
        // A null role name is stored as SQL NULL.
        if (value.getUser_role() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_role());
        }
      }
    };
  }

  @Override
  public void insertUserRole(final UserRole userRole) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception from the insert skips setTransactionSuccessful, so the write is undone.
      __insertionAdapterOfUserRole.insert(userRole);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserRole findByUserRoleId(final int role_id) {
    // LIMIT 1 keeps only the first match when several rows share the role_id.
    final String _sql = "SELECT * FROM userrole WHERE role_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, role_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final UserRole _result;
      if(_cursor.moveToFirst()) {
        _result = new UserRole();
        // Columns are found by name, so a missing one throws, and the cursor is still closed in
        // finally.
        _result.setRoom_user_role_id(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "room_user_role_id")));
        _result.setRole_id(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "role_id")));
        _result.setUser_role(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "user_role")));
      } else {
        // No such role id gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Only ints and Strings are stored, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
