/*
 * Stores and reads location log rows for sub-departure bookings in the SQLite table
 * `driver_sub_departure_location_log` through Room. The constructor builds four reusable statement
 * holders on the one shared RoomDatabase: an insert, a delete by local key, a full-row update, and
 * a delete-all. Each write method runs its statement inside a transaction that is marked
 * successful only if the statement returns normally. Each read method builds its query per call,
 * maps cursor rows field by field into new DriverSubDepartureLogLocation objects, and closes the
 * cursor and releases the query in a finally block. Every public method first asserts that it is
 * not running inside a suspending transaction, because all of them block.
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

import com.app.ulendowathu.models.DriverSubDepartureLogLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DriverSubDepartureLogLocationDao_Impl implements DriverSubDepartureLogLocationDao {
  // The database every adapter and statement holder is built on; it also supplies the transactions
  // the write methods open.
  private final RoomDatabase __db;

  // Compiles its INSERT once and reuses it; bind order must match the column list in its query.
  private final EntityInsertionAdapter<DriverSubDepartureLogLocation> __insertionAdapterOfDriverSubDepartureLogLocation;

  // Removes a row matched only by its local key; the entity's other fields are never read.
  private final EntityDeletionOrUpdateAdapter<DriverSubDepartureLogLocation> __deletionAdapterOfDriverSubDepartureLogLocation;

  // Rewrites a whole row matched by its local key, using an 11-placeholder statement.
  private final EntityDeletionOrUpdateAdapter<DriverSubDepartureLogLocation> __updateAdapterOfDriverSubDepartureLogLocation;

  // Holds one compiled DELETE statement that is reused across calls, so each acquire must be
  // paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDriverSubDepartureLogLocations;

  public DriverSubDepartureLogLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDriverSubDepartureLogLocation = new EntityInsertionAdapter<DriverSubDepartureLogLocation>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a local key of 0 into NULL, so an unsaved object with key 0 is sent
        // without a key value, while a key such as 7 is written as 7. OR ABORT makes a constraint
        // violation throw, which undoes this statement.
        return "INSERT OR ABORT INTO `driver_sub_departure_location_log` (`room_driver_sub_departure_location_log`,`driver_sub_departure_location_log`,`sub_departure_booking_id`,`fulladdress`,`longtude`,`latitude`,`mins_to_destination`,`kms_to_destination`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverSubDepartureLogLocation value) {
        // Positions 1 to 10 follow the column order in the INSERT above, so adding or reordering a
        // column means changing both the query and these binds together.
        stmt.bindLong(1, value.getRoom_driver_sub_departure_location_log());
        stmt.bindLong(2, value.getDriver_sub_departure_location_log());
        stmt.bindLong(3, value.getSub_departure_booking_id());
        if (value.getFulladdress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFulladdress());
        }
        // Longitude is a primitive double and is always bound as REAL, while latitude at position
        // 6 is text and may be bound as NULL.
        stmt.bindDouble(5, value.getLongtude());
        if (value.getLatitude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLatitude());
        }
        if (value.getMins_to_destination() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMins_to_destination());
        }
        if (value.getKms_to_destination() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getKms_to_destination());
        }
        if (value.getDate_created() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDate_created());
        }
        if (value.getDate_updated() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDate_updated());
        }
      }
    };
    this.__deletionAdapterOfDriverSubDepartureLogLocation = new EntityDeletionOrUpdateAdapter<DriverSubDepartureLogLocation>(__db) {
      @Override
      public String createQuery() {
        // If no row has this key, nothing is deleted and no error is raised.
        return "DELETE FROM `driver_sub_departure_location_log` WHERE `room_driver_sub_departure_location_log` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverSubDepartureLogLocation value) {
        stmt.bindLong(1, value.getRoom_driver_sub_departure_location_log());
      }
    };
    this.__updateAdapterOfDriverSubDepartureLogLocation = new EntityDeletionOrUpdateAdapter<DriverSubDepartureLogLocation>(__db) {
      @Override
      public String createQuery() {
        // All ten columns are written, including the key itself; the key is bound again at
        // position 11 for the WHERE clause, so the row keeps its key and its other nine columns
        // are replaced.
        return "UPDATE OR ABORT `driver_sub_departure_location_log` SET `room_driver_sub_departure_location_log` = ?,`driver_sub_departure_location_log` = ?,`sub_departure_booking_id` = ?,`fulladdress` = ?,`longtude` = ?,`latitude` = ?,`mins_to_destination` = ?,`kms_to_destination` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_driver_sub_departure_location_log` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverSubDepartureLogLocation value) {
        // Binds positions 1 to 10 in the same order and with the same null handling as the insert
        // adapter.
        stmt.bindLong(1, value.getRoom_driver_sub_departure_location_log());
        stmt.bindLong(2, value.getDriver_sub_departure_location_log());
        stmt.bindLong(3, value.getSub_departure_booking_id());
        if (value.getFulladdress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFulladdress());
        }
        stmt.bindDouble(5, value.getLongtude());
        if (value.getLatitude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLatitude());
        }
        if (value.getMins_to_destination() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMins_to_destination());
        }
        if (value.getKms_to_destination() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getKms_to_destination());
        }
        if (value.getDate_created() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDate_created());
        }
        if (value.getDate_updated() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDate_updated());
        }
        // The 11th placeholder is the WHERE key. It takes the same key as position 1, so an object
        // whose key matches no row updates nothing.
        stmt.bindLong(11, value.getRoom_driver_sub_departure_location_log());
      }
    };
    this.__preparedStmtOfDeleteAllDriverSubDepartureLogLocations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table.
        final String _query = "DELETE FROM driver_sub_departure_location_log";
        return _query;
      }
    };
  }

  @Override
  public void insertDriverSubDepartureLogLocation(final DriverSubDepartureLogLocation cars) {
    // Room throws here if the call comes from inside a suspending transaction, because this method
    // blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls the transaction back.
      __insertionAdapterOfDriverSubDepartureLogLocation.insert(cars);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDriverSubDepartureLogLocation(
      final DriverSubDepartureLogLocation driver_sub_departure_location_log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object's local key and runs the DELETE; a key with no matching row leaves
      // the table unchanged.
      __deletionAdapterOfDriverSubDepartureLogLocation.handle(driver_sub_departure_location_log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDriverSubDepartureLogLocation(
      final DriverSubDepartureLogLocation driver_sub_departure_location_log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, only the local key chooses the row, and if the statement throws, the
      // transaction is rolled back.
      __updateAdapterOfDriverSubDepartureLogLocation.handle(driver_sub_departure_location_log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDriverSubDepartureLogLocations() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released after it ends, in
    // finally, so it goes back to the holder even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDriverSubDepartureLogLocations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDriverSubDepartureLogLocations.release(_stmt);
    }
  }

  @Override
  public List<DriverSubDepartureLogLocation> getAllDriverSubDepartureLogLocations() {
    // Has no ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT *FROM driver_sub_departure_location_log";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly, without being copied first, and null means the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the table lacks a column.
      final int _cursorIndexOfRoomDriverSubDepartureLocationLog = CursorUtil.getColumnIndexOrThrow(_cursor, "room_driver_sub_departure_location_log");
      final int _cursorIndexOfDriverSubDepartureLocationLog = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_sub_departure_location_log");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfFulladdress = CursorUtil.getColumnIndexOrThrow(_cursor, "fulladdress");
      final int _cursorIndexOfLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "longtude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfMinsToDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "mins_to_destination");
      final int _cursorIndexOfKmsToDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "kms_to_destination");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<DriverSubDepartureLogLocation> _result = new ArrayList<DriverSubDepartureLogLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DriverSubDepartureLogLocation _item;
        // A new object is built for each row and filled only through setters, so every column must
        // have a matching setter.
        _item = new DriverSubDepartureLogLocation();
        _item.setRoom_driver_sub_departure_location_log(_cursor.getInt(_cursorIndexOfRoomDriverSubDepartureLocationLog));
        _item.setDriver_sub_departure_location_log(_cursor.getInt(_cursorIndexOfDriverSubDepartureLocationLog));
        _item.setSub_departure_booking_id(_cursor.getInt(_cursorIndexOfSubDepartureBookingId));
        // Text columns are tested with isNull so that a stored NULL reaches the object as null.
        _item.setFulladdress(_cursor.isNull(_cursorIndexOfFulladdress) ? null : _cursor.getString(_cursorIndexOfFulladdress));
        _item.setLongtude(_cursor.getDouble(_cursorIndexOfLongtude));
        _item.setLatitude(_cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getString(_cursorIndexOfLatitude));
        _item.setMins_to_destination(_cursor.isNull(_cursorIndexOfMinsToDestination) ? null : _cursor.getString(_cursorIndexOfMinsToDestination));
        _item.setKms_to_destination(_cursor.isNull(_cursorIndexOfKmsToDestination) ? null : _cursor.getString(_cursorIndexOfKmsToDestination));
        _item.setDate_created(_cursor.isNull(_cursorIndexOfDateCreated) ? null : _cursor.getString(_cursorIndexOfDateCreated));
        _item.setDate_updated(_cursor.isNull(_cursorIndexOfDateUpdated) ? null : _cursor.getString(_cursorIndexOfDateUpdated));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DriverSubDepartureLogLocation> getAllDriverSubDepartureLogLocationsBySubDepartureBookingID(
      final int sub_departure_booking_id) {
    // Keeps only rows for one booking and sorts them by driver_sub_departure_location_log from
    // high to low; for example, values 3, 9 and 5 come back as 9, 5, 3.
    final String _sql = "SELECT *FROM driver_sub_departure_location_log WHERE sub_departure_booking_id =? ORDER BY driver_sub_departure_location_log DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int booking id is widened to long for binding; placeholders are numbered from 1.
    _statement.bindLong(_argIndex, sub_departure_booking_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDriverSubDepartureLocationLog = CursorUtil.getColumnIndexOrThrow(_cursor, "room_driver_sub_departure_location_log");
      final int _cursorIndexOfDriverSubDepartureLocationLog = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_sub_departure_location_log");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfFulladdress = CursorUtil.getColumnIndexOrThrow(_cursor, "fulladdress");
      final int _cursorIndexOfLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "longtude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfMinsToDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "mins_to_destination");
      final int _cursorIndexOfKmsToDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "kms_to_destination");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Empty when no row has this booking id.
      final List<DriverSubDepartureLogLocation> _result = new ArrayList<DriverSubDepartureLogLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DriverSubDepartureLogLocation _item;
        _item = new DriverSubDepartureLogLocation();
        _item.setRoom_driver_sub_departure_location_log(_cursor.getInt(_cursorIndexOfRoomDriverSubDepartureLocationLog));
        _item.setDriver_sub_departure_location_log(_cursor.getInt(_cursorIndexOfDriverSubDepartureLocationLog));
        _item.setSub_departure_booking_id(_cursor.getInt(_cursorIndexOfSubDepartureBookingId));
        _item.setFulladdress(_cursor.isNull(_cursorIndexOfFulladdress) ? null : _cursor.getString(_cursorIndexOfFulladdress));
        _item.setLongtude(_cursor.getDouble(_cursorIndexOfLongtude));
        _item.setLatitude(_cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getString(_cursorIndexOfLatitude));
        _item.setMins_to_destination(_cursor.isNull(_cursorIndexOfMinsToDestination) ? null : _cursor.getString(_cursorIndexOfMinsToDestination));
        _item.setKms_to_destination(_cursor.isNull(_cursorIndexOfKmsToDestination) ? null : _cursor.getString(_cursorIndexOfKmsToDestination));
        _item.setDate_created(_cursor.isNull(_cursorIndexOfDateCreated) ? null : _cursor.getString(_cursorIndexOfDateCreated));
        _item.setDate_updated(_cursor.isNull(_cursorIndexOfDateUpdated) ? null : _cursor.getString(_cursorIndexOfDateUpdated));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DriverSubDepartureLogLocation findBySubDepartureBookingID(final int id) {
    // Same filter and order as the list query, but only the first row is mapped, so the result is
    // the row with the highest driver_sub_departure_location_log for that booking.
    final String _sql = "SELECT * FROM driver_sub_departure_location_log WHERE sub_departure_booking_id = ? ORDER BY driver_sub_departure_location_log DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDriverSubDepartureLocationLog = CursorUtil.getColumnIndexOrThrow(_cursor, "room_driver_sub_departure_location_log");
      final int _cursorIndexOfDriverSubDepartureLocationLog = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_sub_departure_location_log");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfFulladdress = CursorUtil.getColumnIndexOrThrow(_cursor, "fulladdress");
      final int _cursorIndexOfLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "longtude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfMinsToDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "mins_to_destination");
      final int _cursorIndexOfKmsToDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "kms_to_destination");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final DriverSubDepartureLogLocation _result;
      // moveToFirst returns false on an empty result, so a booking with no rows gives null rather
      // than an exception.
      if(_cursor.moveToFirst()) {
        _result = new DriverSubDepartureLogLocation();
        _result.setRoom_driver_sub_departure_location_log(_cursor.getInt(_cursorIndexOfRoomDriverSubDepartureLocationLog));
        _result.setDriver_sub_departure_location_log(_cursor.getInt(_cursorIndexOfDriverSubDepartureLocationLog));
        _result.setSub_departure_booking_id(_cursor.getInt(_cursorIndexOfSubDepartureBookingId));
        _result.setFulladdress(_cursor.isNull(_cursorIndexOfFulladdress) ? null : _cursor.getString(_cursorIndexOfFulladdress));
        _result.setLongtude(_cursor.getDouble(_cursorIndexOfLongtude));
        _result.setLatitude(_cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getString(_cursorIndexOfLatitude));
        _result.setMins_to_destination(_cursor.isNull(_cursorIndexOfMinsToDestination) ? null : _cursor.getString(_cursorIndexOfMinsToDestination));
        _result.setKms_to_destination(_cursor.isNull(_cursorIndexOfKmsToDestination) ? null : _cursor.getString(_cursorIndexOfKmsToDestination));
        _result.setDate_created(_cursor.isNull(_cursorIndexOfDateCreated) ? null : _cursor.getString(_cursorIndexOfDateCreated));
        _result.setDate_updated(_cursor.isNull(_cursorIndexOfDateUpdated) ? null : _cursor.getString(_cursorIndexOfDateUpdated));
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
  public int getSingleDriverSubDepartureLogLocationCountBySubDepartureBookingID(
      final int sub_departure_booking_id) {
    // COUNT(*) with no GROUP BY returns exactly one row, so 0 is returned when no row matches.
    final String _sql = "SELECT COUNT(*) FROM driver_sub_departure_location_log WHERE sub_departure_booking_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sub_departure_booking_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 holds the count because the query selects only COUNT(*).
        _result = _cursor.getInt(0);
      } else {
        // Reached only if the cursor somehow has no row.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countAllDriverSubDepartureLogLocations() {
    // Counts every row, whatever its booking.
    final String _sql = "SELECT COUNT(*) FROM driver_sub_departure_location_log ";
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

  // This DAO needs no type converters, so Room is given an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
