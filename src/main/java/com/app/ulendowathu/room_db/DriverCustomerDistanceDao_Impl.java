/*
 * Implements DriverCustomerDistanceDao over the driver_customer_distance table with Room's
 * adapters and one-off queries. The constructor prepares insert, delete, update and delete-all
 * statements on the shared RoomDatabase. Each write runs one of them inside a begin, commit and
 * end transaction. Each read binds any driver_id argument, maps cursor rows to
 * DriverCustomerDistance by column name, and releases the cursor and query in finally. Each row
 * has three columns: the room key, driver_id and the double distance_between.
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

import com.app.ulendowathu.models.DriverCustomerDistance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DriverCustomerDistanceDao_Impl implements DriverCustomerDistanceDao {
  /**
   * Shared by all adapters and queries; every write begins and ends its transaction here.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DriverCustomerDistance> __insertionAdapterOfDriverCustomerDistance;

  private final EntityDeletionOrUpdateAdapter<DriverCustomerDistance> __deletionAdapterOfDriverCustomerDistance;

  private final EntityDeletionOrUpdateAdapter<DriverCustomerDistance> __updateAdapterOfDriverCustomerDistance;

  /**
   * Reused across deleteAllDriverCustomerDistances calls through paired acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDriverCustomerDistances;

  public DriverCustomerDistanceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDriverCustomerDistance = new EntityInsertionAdapter<DriverCustomerDistance>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a key of 0 into NULL so SQLite assigns a key. Any other key is inserted as
        // given, and under OR ABORT an existing key throws a constraint error instead of being
        // skipped.
        return "INSERT OR ABORT INTO `driver_customer_distance` (`room_driver_customer_distance_id`,`driver_id`,`distance_between`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverCustomerDistance entity) {
        stmt.bindLong(1, entity.getRoom_driver_customer_distance_id());
        stmt.bindLong(2, entity.getDriver_id());
        // The distance is bound as a real, so fractional values such as 12.5 are stored intact and
        // compare numerically against the 30 and 50 limits used in the queries.
        stmt.bindDouble(3, entity.getDistance_between());
      }
    };
    this.__deletionAdapterOfDriverCustomerDistance = new EntityDeletionOrUpdateAdapter<DriverCustomerDistance>(__db) {
      @Override
      public String createQuery() {
        // Only the key identifies the row; the driver_id and distance on the passed object are
        // ignored.
        return "DELETE FROM `driver_customer_distance` WHERE `room_driver_customer_distance_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverCustomerDistance entity) {
        stmt.bindLong(1, entity.getRoom_driver_customer_distance_id());
      }
    };
    this.__updateAdapterOfDriverCustomerDistance = new EntityDeletionOrUpdateAdapter<DriverCustomerDistance>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `driver_customer_distance` SET `room_driver_customer_distance_id` = ?,`driver_id` = ?,`distance_between` = ? WHERE `room_driver_customer_distance_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverCustomerDistance entity) {
        stmt.bindLong(1, entity.getRoom_driver_customer_distance_id());
        stmt.bindLong(2, entity.getDriver_id());
        stmt.bindDouble(3, entity.getDistance_between());
        // The fourth placeholder is the WHERE key and comes from the same getter as the first, so
        // the row keeps its key. An entity whose key matches no row changes nothing.
        stmt.bindLong(4, entity.getRoom_driver_customer_distance_id());
      }
    };
    this.__preparedStmtOfDeleteAllDriverCustomerDistances = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unfiltered delete of every row.
        final String _query = "DELETE FROM driver_customer_distance";
        return _query;
      }
    };
  }

  @Override
  public void insertDriverCustomerDistance(final DriverCustomerDistance driver_customer_distances) {
    // This throws if invoked inside a suspending transaction. If the insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back, so an OR ABORT key clash
    // leaves the table unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDriverCustomerDistance.insert(driver_customer_distances);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDriverCustomerDistance(final DriverCustomerDistance driver_customer_distance) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this entity into the DELETE and runs it; the commit happens only if it
      // returns.
      __deletionAdapterOfDriverCustomerDistance.handle(driver_customer_distance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDriverCustomerDistance(final DriverCustomerDistance driver_customer_distance) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same commit-or-rollback pattern; an OR ABORT constraint failure reaches the caller after
      // the rollback.
      __updateAdapterOfDriverCustomerDistance.handle(driver_customer_distance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDriverCustomerDistances() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDriverCustomerDistances.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDriverCustomerDistances.release(_stmt);
    }
  }

  @Override
  public List<DriverCustomerDistance> getAllDriverCustomerDistances() {
    // No ORDER BY, so rows come back in whatever order SQLite scans them.
    final String _sql = "SELECT *FROM driver_customer_distance";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false reads the cursor directly without copying it, and null means no cancellation signal is
    // used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once; a missing column throws instead of being
      // misread.
      final int _cursorIndexOfRoomDriverCustomerDistanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_driver_customer_distance_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfDistanceBetween = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_between");
      // Sized from the row count; no rows gives an empty list, not null.
      final List<DriverCustomerDistance> _result = new ArrayList<DriverCustomerDistance>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DriverCustomerDistance _item;
        _item = new DriverCustomerDistance();
        final int _tmpRoom_driver_customer_distance_id;
        _tmpRoom_driver_customer_distance_id = _cursor.getInt(_cursorIndexOfRoomDriverCustomerDistanceId);
        _item.setRoom_driver_customer_distance_id(_tmpRoom_driver_customer_distance_id);
        final int _tmpDriver_id;
        _tmpDriver_id = _cursor.getInt(_cursorIndexOfDriverId);
        _item.setDriver_id(_tmpDriver_id);
        final double _tmpDistance_between;
        // Read as a double, matching the bindDouble used on insert and update.
        _tmpDistance_between = _cursor.getDouble(_cursorIndexOfDistanceBetween);
        _item.setDistance_between(_tmpDistance_between);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DriverCustomerDistance> getAllDriverCustomerDistances50KmRadius() {
    // Uses the same mapping as getAllDriverCustomerDistances, limited to distance_between of 30 or
    // less and to 10 rows. For example, distances 10, 30 and 31 yield the first two.
    final String _sql = "SELECT *FROM driver_customer_distance WHERE distance_between <=30 LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDriverCustomerDistanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_driver_customer_distance_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfDistanceBetween = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_between");
      final List<DriverCustomerDistance> _result = new ArrayList<DriverCustomerDistance>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DriverCustomerDistance _item;
        _item = new DriverCustomerDistance();
        final int _tmpRoom_driver_customer_distance_id;
        _tmpRoom_driver_customer_distance_id = _cursor.getInt(_cursorIndexOfRoomDriverCustomerDistanceId);
        _item.setRoom_driver_customer_distance_id(_tmpRoom_driver_customer_distance_id);
        final int _tmpDriver_id;
        _tmpDriver_id = _cursor.getInt(_cursorIndexOfDriverId);
        _item.setDriver_id(_tmpDriver_id);
        final double _tmpDistance_between;
        _tmpDistance_between = _cursor.getDouble(_cursorIndexOfDistanceBetween);
        _item.setDistance_between(_tmpDistance_between);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DriverCustomerDistance> getAllDriverCustomerDistancesByDriverId(final int driver_id) {
    // driver_id is bound as a long at position 1. For example, driver 8 returns every row with
    // driver_id 8, or an empty list if there is none.
    final String _sql = "SELECT *FROM driver_customer_distance WHERE driver_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driver_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDriverCustomerDistanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_driver_customer_distance_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfDistanceBetween = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_between");
      final List<DriverCustomerDistance> _result = new ArrayList<DriverCustomerDistance>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DriverCustomerDistance _item;
        _item = new DriverCustomerDistance();
        final int _tmpRoom_driver_customer_distance_id;
        _tmpRoom_driver_customer_distance_id = _cursor.getInt(_cursorIndexOfRoomDriverCustomerDistanceId);
        _item.setRoom_driver_customer_distance_id(_tmpRoom_driver_customer_distance_id);
        final int _tmpDriver_id;
        _tmpDriver_id = _cursor.getInt(_cursorIndexOfDriverId);
        _item.setDriver_id(_tmpDriver_id);
        final double _tmpDistance_between;
        _tmpDistance_between = _cursor.getDouble(_cursorIndexOfDistanceBetween);
        _item.setDistance_between(_tmpDistance_between);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSingleDriverCustomerDistanceCountByDriverId(final int driver_id) {
    final String _sql = "SELECT COUNT(*) FROM driver_customer_distance WHERE driver_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driver_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even when nothing matches, so a count of zero is read from column
      // 0 rather than coming from the else branch.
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
  public int countAllDriverCustomerDistances() {
    // Counts every row with no filter.
    final String _sql = "SELECT COUNT(*) FROM driver_customer_distance ";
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

  @Override
  public int countAllDriverCustomerDistances50KmRadius() {
    // The limit is inclusive: a distance of exactly 50 is counted, and 50.1 is not.
    final String _sql = "SELECT COUNT(*) FROM driver_customer_distance WHERE distance_between <= 50";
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
   * Empty because the int and double columns need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
