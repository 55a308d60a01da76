/*
 * Maps User objects to and from rows of the user table through Android Room. The constructor
 * builds one insert, one delete, one update and one delete-all statement against the shared
 * database, and each write method runs its statement inside its own transaction. Reads hand their
 * SQL and arguments to __list or __count, which bind them through __acquire, run the query and
 * close the cursor and release the query in finally. __first reduces a list to its first row, or
 * to null when the list is empty.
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

import com.app.ulendowathu.models.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the user table, written by hand in the form room-compiler gives. Each write runs in
 * its own transaction; each read releases its cursor and query in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUsers;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert binds all seven columns through __bindColumns. Because of OR ABORT, a
    // room_user_id that already exists makes the insert throw rather than replace the row.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a key of 0 into NULL, so SQLite assigns a new one.
        return "INSERT OR ABORT INTO `user` (`room_user_id`,`user_id`,`firstname`,`lastname`,`email`,`phone`,`photo`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        __bindColumns(stmt, value);
      }
    };
    // Deletes match on room_user_id alone, so the other fields of the passed User do not matter. A
    // key with no row deletes nothing.
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `room_user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getRoom_user_id());
      }
    };
    // The update rewrites all seven columns, then binds the current room_user_id to position 8 for
    // the WHERE clause, so the row is found by the key it already has.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user` SET `room_user_id` = ?,`user_id` = ?,`firstname` = ?,`lastname` = ?,`email` = ?,`phone` = ?,`photo` = ? WHERE `room_user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        __bindColumns(stmt, value);
        stmt.bindLong(8, value.getRoom_user_id());
      }
    };
    this.__preparedStmtOfDeleteAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  // Positions 1 to 7 follow the column list of the insert and of the update's SET.
  private static void __bindColumns(SupportSQLiteStatement stmt, User value) {
    stmt.bindLong(1, value.getRoom_user_id());
    stmt.bindLong(2, value.getUser_id());
    // The five text fields go to positions 3 to 7 in this order, and a null field becomes SQL
    // NULL; for example, a User with no email binds NULL at position 5.
    final String[] _texts = {value.getFirstname(), value.getLastname(), value.getEmail(), value.getPhone(), value.getPhoto()};
    for (int _i = 0; _i < _texts.length; _i++) {
      if (_texts[_i] == null) {
        stmt.bindNull(3 + _i);
      } else {
        stmt.bindString(3 + _i, _texts[_i]);
      }
    }
  }

  private static User __entityCursorConverter_comAppUlendowathuModelsUser(Cursor _cursor) {
    final User _entity = new User();
    _entity.setRoom_user_id(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "room_user_id")));
    _entity.setUser_id(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "user_id")));
    _entity.setFirstname(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "firstname")));
    _entity.setLastname(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "lastname")));
    _entity.setEmail(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "email")));
    _entity.setPhone(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "phone")));
    _entity.setPhoto(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "photo")));
    return _entity;
  }

  @Override
  public void insertUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls the write back.
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllUsers() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back only after the
    // transaction ends, so it is never released while still executing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUsers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUsers.release(_stmt);
    }
  }

  @Override
  public List<User> getAllUsers() {
    // Returns every row in the order SQLite gives them; an empty table gives an empty list.
    return __list("SELECT * FROM user");
  }

  @Override
  public User findByUserId(final int id) {
    // LIMIT 1 leaves at most one row, so __first gives that user, or null when no user_id matches.
    return __first(__list("SELECT * FROM user WHERE user_id = ? LIMIT 1", id));
  }

  @Override
  public User findUserByEmail(final String email) {
    // A null email binds NULL, and since email = NULL is never true in SQL, the result is then
    // null.
    return __first(__list("SELECT * FROM user WHERE email = ? LIMIT 1", email));
  }

  @Override
  public int getSingleUserCount(final int id) {
    // COUNT(*) always returns one row, so the result is 0 or more; it can exceed 1 when several
    // rows share the same user_id.
    return __count("SELECT COUNT(*) FROM user WHERE user_id = ?", id);
  }

  @Override
  public int countAllUsers() {
    return __count("SELECT COUNT(*) FROM user");
  }

  // Arguments are bound in order: an Integer as a long, a String as text, null as NULL.
  private static RoomSQLiteQuery __acquire(final String _sql, final Object... args) {
    // Positions are 1-based, so args[0] goes to position 1. A non-null argument that is not an
    // Integer is cast to String, so any other type throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int _i = 0; _i < args.length; _i++) {
      if (args[_i] == null) {
        _statement.bindNull(_i + 1);
      } else if (args[_i] instanceof Integer) {
        _statement.bindLong(_i + 1, (Integer) args[_i]);
      } else {
        _statement.bindString(_i + 1, (String) args[_i]);
      }
    }
    return _statement;
  }

  private List<User> __list(final String _sql, final Object... args) {
    final RoomSQLiteQuery _statement = __acquire(_sql, args);
    __db.assertNotSuspendingTransaction();
    // The cursor and the pooled query are freed in finally even when converting a row throws, so
    // the query must not be used after return.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comAppUlendowathuModelsUser(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Null when no row matches.
  private static User __first(final List<User> rows) {
    return rows.isEmpty() ? null : rows.get(0);
  }

  private int __count(final String _sql, final Object... args) {
    final RoomSQLiteQuery _statement = __acquire(_sql, args);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
