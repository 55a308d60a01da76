/*
 * Stores and reads DriverRoute rows in SQLite through Room. The constructor builds reusable
 * insert, delete, update and delete-all statements tied to the shared RoomDatabase, and each write
 * method runs one of them in its own transaction. Each read method gets a pooled RoomSQLiteQuery,
 * binds its integer argument, copies each cursor row field by field into a new DriverRoute, then
 * closes the cursor and releases the query in a finally block. Count methods read column 0 of a
 * COUNT(*) result. Each overridden method first asserts that no suspending transaction is active.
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

import com.app.ulendowathu.models.DriverRoute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DriverRouteDao_Impl implements DriverRouteDao {
  // Every statement and query runs against this database, which also owns the transactions the
  // write methods open.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DriverRoute> __insertionAdapterOfDriverRoute;

  private final EntityDeletionOrUpdateAdapter<DriverRoute> __deletionAdapterOfDriverRoute;

  private final EntityDeletionOrUpdateAdapter<DriverRoute> __updateAdapterOfDriverRoute;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStatement;

  public DriverRouteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDriverRoute = new EntityInsertionAdapter<DriverRoute>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound key of 0 into NULL, so an unsaved object with room_route_id 0
        // inserts NULL for the key, while room_route_id 5 is inserted as 5. OR ABORT makes a
        // constraint conflict abort the statement and throw.
        return "INSERT OR ABORT INTO `DriverRoute` (`room_route_id`,`route_id`,`user_id`,`from_location_id`,`to_location_id`,`route_type`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverRoute value) {
        // Slot numbers must follow the column order in createQuery, with slot 1 as the key.
        stmt.bindLong(1, value.room_route_id);
        stmt.bindLong(2, value.route_id);
        stmt.bindLong(3, value.user_id);
        stmt.bindLong(4, value.from_location_id);
        stmt.bindLong(5, value.to_location_id);
        // Null strings are bound with bindNull because Android's bindString does not accept null.
        if (value.route_type == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.route_type);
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
    this.__deletionAdapterOfDriverRoute = new EntityDeletionOrUpdateAdapter<DriverRoute>(__db) {
      @Override
      public String createQuery() {
        // Only the key identifies the row, so the other fields of the passed object play no part
        // in a delete.
        return "DELETE FROM `DriverRoute` WHERE `room_route_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverRoute value) {
        stmt.bindLong(1, value.room_route_id);
      }
    };
    this.__updateAdapterOfDriverRoute = new EntityDeletionOrUpdateAdapter<DriverRoute>(__db) {
      @Override
      public String createQuery() {
        // The key is written back to itself and also used in the WHERE clause, so the update
        // overwrites the row that has the object's current room_route_id.
        return "UPDATE OR ABORT `DriverRoute` SET `room_route_id` = ?,`route_id` = ?,`user_id` = ?,`from_location_id` = ?,`to_location_id` = ?,`route_type` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_route_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverRoute value) {
        stmt.bindLong(1, value.room_route_id);
        stmt.bindLong(2, value.route_id);
        stmt.bindLong(3, value.user_id);
        stmt.bindLong(4, value.from_location_id);
        stmt.bindLong(5, value.to_location_id);
        if (value.route_type == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.route_type);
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
        // Slot 9 is the WHERE key, bound to the same room_route_id as slot 1.
        stmt.bindLong(9, value.room_route_id);
      }
    };
    this.__preparedStmtOfDeleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed. The lowercase table name still
        // matches `DriverRoute` because SQLite table names are case-insensitive.
        final String _query = "DELETE FROM driverroute";
        return _query;
      }
    };
  }

  @Override
  public void insertDriverRoute(final DriverRoute driverroute) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDriverRoute.insert(driverroute);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRoute(final DriverRoute driverroute) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is ignored here, so deleting a route
      // that is not stored raises no error.
      __deletionAdapterOfDriverRoute.handle(driverroute);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRoute(final DriverRoute driverroute) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has the object's room_route_id, nothing changes and no exception is raised.
      __updateAdapterOfDriverRoute.handle(driverroute);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDriverRoute() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<DriverRoute> getAllDriverRoute() {
    // Without ORDER BY, the row order of the returned list is not fixed.
    final String _sql = "SELECT *FROM driverroute";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter, and a
      // missing column throws.
      final int _cursorIndexOfRoomRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_route_id");
      final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "route_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "route_type");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // getCount sizes the list in advance; an empty table gives an empty list, never null.
      final List<DriverRoute> _result = new ArrayList<DriverRoute>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DriverRoute _item;
        _item = new DriverRoute();
        _item.room_route_id = _cursor.getInt(_cursorIndexOfRoomRouteId);
        _item.route_id = _cursor.getInt(_cursorIndexOfRouteId);
        _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.from_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _item.to_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        // Each text column is checked with isNull so that SQL NULL comes back as a Java null.
        if (_cursor.isNull(_cursorIndexOfRouteType)) {
          _item.route_type = null;
        } else {
          _item.route_type = _cursor.getString(_cursorIndexOfRouteType);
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
      // The cursor is closed before the query is released back to the pool, on both normal and
      // exceptional exit.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DriverRoute> getAllDriverRouteByUserId(final int user_id) {
    // Builds rows the same way as getAllDriverRoute, but only those whose user_id equals the bound
    // argument.
    final String _sql = "SELECT *FROM driverroute WHERE user_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_route_id");
      final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "route_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "route_type");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final List<DriverRoute> _result = new ArrayList<DriverRoute>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DriverRoute _item;
        _item = new DriverRoute();
        _item.room_route_id = _cursor.getInt(_cursorIndexOfRoomRouteId);
        _item.route_id = _cursor.getInt(_cursorIndexOfRouteId);
        _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.from_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _item.to_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        if (_cursor.isNull(_cursorIndexOfRouteType)) {
          _item.route_type = null;
        } else {
          _item.route_type = _cursor.getString(_cursorIndexOfRouteType);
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
  public DriverRoute findByUserId(final int id) {
    final String _sql = "SELECT * FROM driverroute WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_route_id");
      final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "route_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "route_type");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final DriverRoute _result;
      // Only the first matching row is read. With several routes for one user, which row comes
      // back is not fixed because there is no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new DriverRoute();
        _result.room_route_id = _cursor.getInt(_cursorIndexOfRoomRouteId);
        _result.route_id = _cursor.getInt(_cursorIndexOfRouteId);
        _result.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _result.from_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _result.to_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        if (_cursor.isNull(_cursorIndexOfRouteType)) {
          _result.route_type = null;
        } else {
          _result.route_type = _cursor.getString(_cursorIndexOfRouteType);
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
        // No row for this user gives null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSingleRouteCount(final int id) {
    // Filters on route_id, not user_id, despite the parameter name; two rows with route_id 7 give
    // 2.
    final String _sql = "SELECT COUNT(*) FROM driverroute WHERE route_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so the 0 branch is only a fallback.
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
  public int getSingleRouteCountByUserId(final int user_id) {
    final String _sql = "SELECT COUNT(*) FROM driverroute WHERE user_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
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
  public int countAllDriverRoute() {
    final String _sql = "SELECT COUNT(*) FROM driverroute ";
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

  // Returns an empty list because every mapped column is read and bound directly as an int or a
  // string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
