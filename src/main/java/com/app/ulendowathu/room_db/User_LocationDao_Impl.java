/*
 * Implements User_LocationDao over a RoomDatabase against the user_location table. Its rows carry
 * two integer ids, a user_id and four nullable text columns holding the coordinates and the dates.
 * Insert, update and delete go through adapters built once in the constructor, and clearing the
 * table goes through a reusable shared statement; each write runs in its own transaction that
 * commits only when the statement completes. Reads bind the user_id into a pooled RoomSQLiteQuery
 * and map each cursor row field by field, turning SQL NULL into Java null for the text columns.
 * They close the cursor and release the query in finally blocks.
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

import com.app.ulendowathu.models.User_Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class User_LocationDao_Impl implements User_LocationDao {
  // The source of transactions and query execution for every adapter and method below.
  private final RoomDatabase __db;

  // Unlike the userroles insert, this adapter aborts on a key conflict rather than replacing the
  // existing row.
  private final EntityInsertionAdapter<User_Location> __insertionAdapterOfUser_Location;

  // Locates the row to remove by room_user_location_id only; the object's other fields are not
  // used.
  private final EntityDeletionOrUpdateAdapter<User_Location> __deletionAdapterOfUser_Location;

  private final EntityDeletionOrUpdateAdapter<User_Location> __updateAdapterOfUser_Location;

  // A compiled DELETE shared across calls of deleteAllUser_Locations; each acquire must be matched
  // by a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUser_Locations;

  public User_LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser_Location = new EntityInsertionAdapter<User_Location>(__db) {
      @Override
      public String createQuery() {
        // nullif maps a room_user_location_id of 0 to NULL, so a new object with the default id
        // leaves the key to SQLite when that column is an integer primary key. OR ABORT makes an
        // id that already exists throw a constraint exception instead of overwriting, and
        // insertUser_Location then rolls its transaction back.
        return "INSERT OR ABORT INTO `user_location` (`room_user_location_id`,`user_location_id`,`user_id`,`latitude`,`longtude`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User_Location value) {
        // Positions 1 to 7 follow the column list in the INSERT text; reordering either side would
        // write values into the wrong columns.
        stmt.bindLong(1, value.getRoom_user_location_id());
        stmt.bindLong(2, value.getUser_location_id());
        stmt.bindLong(3, value.getUser_id());
        // Each nullable text field is checked first, so a Java null is stored as SQL NULL.
        // latitude and longtude are stored as text, exactly as the strings given.
        if (value.getLatitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLatitude());
        }
        if (value.getLongtude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLongtude());
        }
        if (value.getDate_created() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate_created());
        }
        if (value.getDate_updated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDate_updated());
        }
      }
    };
    this.__deletionAdapterOfUser_Location = new EntityDeletionOrUpdateAdapter<User_Location>(__db) {
      @Override
      public String createQuery() {
        // An id that matches no row deletes nothing and raises no error.
        return "DELETE FROM `user_location` WHERE `room_user_location_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User_Location value) {
        stmt.bindLong(1, value.getRoom_user_location_id());
      }
    };
    this.__updateAdapterOfUser_Location = new EntityDeletionOrUpdateAdapter<User_Location>(__db) {
      @Override
      public String createQuery() {
        // The key is set to itself and also used in WHERE, so an update never moves a row. The
        // other six columns take the object's current values, so a null field clears the stored
        // value to NULL.
        return "UPDATE OR ABORT `user_location` SET `room_user_location_id` = ?,`user_location_id` = ?,`user_id` = ?,`latitude` = ?,`longtude` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_user_location_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User_Location value) {
        stmt.bindLong(1, value.getRoom_user_location_id());
        stmt.bindLong(2, value.getUser_location_id());
        stmt.bindLong(3, value.getUser_id());
        if (value.getLatitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLatitude());
        }
        if (value.getLongtude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLongtude());
        }
        if (value.getDate_created() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate_created());
        }
        if (value.getDate_updated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDate_updated());
        }
        // Position 8 fills the WHERE clause with the same id bound at position 1.
        stmt.bindLong(8, value.getRoom_user_location_id());
      }
    };
    this.__preparedStmtOfDeleteAllUser_Locations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no condition, so this clears every stored location for every user.
        final String _query = "DELETE FROM user_location";
        return _query;
      }
    };
  }

  @Override
  public void insertUser_Location(final User_Location user_locations) {
    // If the insert aborts on a conflict, the exception skips setTransactionSuccessful,
    // endTransaction rolls back, and the exception reaches the caller.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser_Location.insert(user_locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser_Location(final User_Location user_location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The delete commits only when handle returns normally; a throw leaves endTransaction to
      // roll back.
      __deletionAdapterOfUser_Location.handle(user_location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUser_Location(final User_Location user_location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object whose id matches no row updates nothing and raises no error.
      __updateAdapterOfUser_Location.handle(user_location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllUser_Locations() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block, so it returns to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUser_Locations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUser_Locations.release(_stmt);
    }
  }

  @Override
  public List<User_Location> getAllUser_Locations() {
    // There is no ORDER BY, so row order is whatever SQLite returns; an empty table yields an
    // empty list, not null.
    final String _sql = "SELECT *FROM user_location";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by name once per query; a column absent from the result throws here,
      // before any row is read.
      final int _cursorIndexOfRoomUserLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_user_location_id");
      final int _cursorIndexOfUserLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_location_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "longtude");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final List<User_Location> _result = new ArrayList<User_Location>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User_Location _item;
        _item = new User_Location();
        final int _tmpRoom_user_location_id;
        _tmpRoom_user_location_id = _cursor.getInt(_cursorIndexOfRoomUserLocationId);
        _item.setRoom_user_location_id(_tmpRoom_user_location_id);
        final int _tmpUser_location_id;
        _tmpUser_location_id = _cursor.getInt(_cursorIndexOfUserLocationId);
        _item.setUser_location_id(_tmpUser_location_id);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.setUser_id(_tmpUser_id);
        final String _tmpLatitude;
        // SQL NULL in a text column becomes Java null; any stored value is read back as the same
        // text.
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongtude;
        if (_cursor.isNull(_cursorIndexOfLongtude)) {
          _tmpLongtude = null;
        } else {
          _tmpLongtude = _cursor.getString(_cursorIndexOfLongtude);
        }
        _item.setLongtude(_tmpLongtude);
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
  public List<User_Location> getAllUser_LocationsByUserId(final int user_id) {
    // Returns every location row for the user_id, in no fixed order; a user with no rows gives an
    // empty list.
    final String _sql = "SELECT *FROM user_location WHERE user_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomUserLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_user_location_id");
      final int _cursorIndexOfUserLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_location_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "longtude");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // The list is sized to the row count before mapping, so filling it never triggers a resize.
      final List<User_Location> _result = new ArrayList<User_Location>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User_Location _item;
        _item = new User_Location();
        final int _tmpRoom_user_location_id;
        _tmpRoom_user_location_id = _cursor.getInt(_cursorIndexOfRoomUserLocationId);
        _item.setRoom_user_location_id(_tmpRoom_user_location_id);
        final int _tmpUser_location_id;
        _tmpUser_location_id = _cursor.getInt(_cursorIndexOfUserLocationId);
        _item.setUser_location_id(_tmpUser_location_id);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.setUser_id(_tmpUser_id);
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongtude;
        if (_cursor.isNull(_cursorIndexOfLongtude)) {
          _tmpLongtude = null;
        } else {
          _tmpLongtude = _cursor.getString(_cursorIndexOfLongtude);
        }
        _item.setLongtude(_tmpLongtude);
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
  public User_Location getUser_LocationsByUserId(final int user_id) {
    // This is the same SQL as getAllUser_LocationsByUserId, but only the first row the cursor
    // returns is mapped. With no ORDER BY, which of several rows for one user comes first is not
    // fixed by this query.
    final String _sql = "SELECT *FROM user_location WHERE user_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomUserLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_user_location_id");
      final int _cursorIndexOfUserLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_location_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "longtude");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final User_Location _result;
      // When the user_id has no row, _result stays null and is returned as such.
      if(_cursor.moveToFirst()) {
        _result = new User_Location();
        final int _tmpRoom_user_location_id;
        _tmpRoom_user_location_id = _cursor.getInt(_cursorIndexOfRoomUserLocationId);
        _result.setRoom_user_location_id(_tmpRoom_user_location_id);
        final int _tmpUser_location_id;
        _tmpUser_location_id = _cursor.getInt(_cursorIndexOfUserLocationId);
        _result.setUser_location_id(_tmpUser_location_id);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUser_id(_tmpUser_id);
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
        final String _tmpLongtude;
        if (_cursor.isNull(_cursorIndexOfLongtude)) {
          _tmpLongtude = null;
        } else {
          _tmpLongtude = _cursor.getString(_cursorIndexOfLongtude);
        }
        _result.setLongtude(_tmpLongtude);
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
  public int getSingleUser_LocationCountByUserId(final int user_id) {
    // For example, if user 4 has two stored locations, a call with 4 returns 2.
    final String _sql = "SELECT COUNT(*) FROM user_location WHERE user_id =?";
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
        // COUNT(*) always produces a row, so this 0 only covers an empty cursor.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countAllUser_Locations() {
    // Counts all rows across every user; an empty table gives 0.
    final String _sql = "SELECT COUNT(*) FROM user_location ";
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

  // Empty because every column maps directly to int or String without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
