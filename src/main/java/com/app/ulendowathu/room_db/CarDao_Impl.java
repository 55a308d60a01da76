/*
 * Implements CarDao on top of a RoomDatabase, turning Car objects into rows of the car table and
 * back. Each write (insert, update, delete, delete-all) runs in its own transaction. Writes use
 * adapters and a shared statement that the constructor builds once and later calls reuse. Each
 * read acquires a pooled RoomSQLiteQuery, binds any id argument at index 1, runs it through
 * DBUtil.query, copies rows column by column into new Car objects, then closes the cursor and
 * releases the query in a finally block. The counting methods return the first column of the
 * single COUNT(*) row.
 */
package com.app.ulendowathu.room_db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.ulendowathu.models.Car;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CarDao_Impl implements CarDao {
  /**
   * Database that every statement, query and transaction in this class runs against; the adapters
   * below are bound to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement for a Car and its parameter binding; insertCar reuses it.
   */
  private final EntityInsertionAdapter<Car> __insertionAdapterOfCar;

  /**
   * Deletes by room_car_id only; no other field of the passed Car is read.
   */
  private final EntityDeletionOrUpdateAdapter<Car> __deletionAdapterOfCar;

  /**
   * Overwrites all nine columns of the row whose room_car_id equals the Car's own room_car_id.
   */
  private final EntityDeletionOrUpdateAdapter<Car> __updateAdapterOfCar;

  /**
   * Takes no parameters and empties the table; deleteAllCars acquires and releases it on each call
   * so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCars;

  public CarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCar = new EntityInsertionAdapter<Car>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a room_car_id of 0 as NULL, so a Car built without an id inserts
        // NULL in that column: id 0 binds NULL and id 5 binds 5. OR ABORT makes a constraint
        // conflict throw, which leaves insertCar's transaction unmarked so it rolls back.
        return "INSERT OR ABORT INTO `car` (`room_car_id`,`vehicle_id`,`v_category_id`,`user_id`,`vehicle_capacity`,`vehicle_name`,`vehicle_description`,`status`,`vehicle_date_added`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, Car value) {
        // Bind indexes 1 to 9 follow the column order of the INSERT above, so reordering either
        // side means changing both.
        stmt.bindLong(1, value.getRoom_car_id());
        stmt.bindLong(2, value.getVehicle_id());
        stmt.bindLong(3, value.getV_category_id());
        stmt.bindLong(4, value.getUser_id());
        stmt.bindLong(5, value.getVehicle_capacity());
        // The three text fields may be null, so they are bound as SQL NULL instead of passing null
        // to bindString.
        if (value.getVehicle_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVehicle_name());
        }
        if (value.getVehicle_description() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVehicle_description());
        }
        stmt.bindLong(8, value.getStatus());
        if (value.getVehicle_date_added() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVehicle_date_added());
        }
      }
    };
    this.__deletionAdapterOfCar = new EntityDeletionOrUpdateAdapter<Car>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        return "DELETE FROM `car` WHERE `room_car_id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, Car value) {
        stmt.bindLong(1, value.getRoom_car_id());
      }
    };
    this.__updateAdapterOfCar = new EntityDeletionOrUpdateAdapter<Car>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and roll back the transaction opened in
        // updateCar.
        return "UPDATE OR ABORT `car` SET `room_car_id` = ?,`vehicle_id` = ?,`v_category_id` = ?,`user_id` = ?,`vehicle_capacity` = ?,`vehicle_name` = ?,`vehicle_description` = ?,`status` = ?,`vehicle_date_added` = ? WHERE `room_car_id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, Car value) {
        // Indexes 1 to 9 match the SET list in the same order as the insert binding above.
        stmt.bindLong(1, value.getRoom_car_id());
        stmt.bindLong(2, value.getVehicle_id());
        stmt.bindLong(3, value.getV_category_id());
        stmt.bindLong(4, value.getUser_id());
        stmt.bindLong(5, value.getVehicle_capacity());
        if (value.getVehicle_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVehicle_name());
        }
        if (value.getVehicle_description() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVehicle_description());
        }
        stmt.bindLong(8, value.getStatus());
        if (value.getVehicle_date_added() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVehicle_date_added());
        }
        // Parameter 10 is the WHERE key and repeats room_car_id, so the row is found by the Car's
        // current id. For example, a Car with room_car_id 7 overwrites only row 7, and changes
        // nothing if no row 7 exists.
        stmt.bindLong(10, value.getRoom_car_id());
      }
    };
    this.__preparedStmtOfDeleteAllCars = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        return "DELETE FROM car";
      }
    };
  }

  @Override
  public void insertCar(final Car cars) {
    // The insert runs inside a transaction. If it throws, setTransactionSuccessful is skipped and
    // endTransaction in the finally block rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCar.insert(cars);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCar(final Car car) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds room_car_id and runs the DELETE, so a Car whose id matches no row deletes
      // nothing.
      __deletionAdapterOfCar.handle(car);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCar(final Car car) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all ten parameters through the update adapter's bind and runs the UPDATE
      // inside this transaction.
      __updateAdapterOfCar.handle(car);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllCars() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the finally block
    // after endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCars.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCars.release(_stmt);
    }
  }

  @Override
  public List<Car> getAllCars() {
    // The query has no placeholders, so the pooled query is acquired with zero bind slots.
    final String _sql = "SELECT *FROM car";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments mean the cursor is not copied and no cancellation signal is
    // used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so a missing column throws
      // here before any row is mapped.
      final int _cursorIndexOfRoomCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_car_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfVCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_category_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfVehicleCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_capacity");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_name");
      final int _cursorIndexOfVehicleDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_description");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfVehicleDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_date_added");
      // The list is presized to the row count. An empty table returns an empty list, never null.
      final List<Car> _result = new ArrayList<Car>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Car _item;
        _item = new Car();
        // Numeric columns are read straight into the int setters; only the text columns below get
        // a null check.
        _item.setRoom_car_id(_cursor.getInt(_cursorIndexOfRoomCarId));
        _item.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        _item.setV_category_id(_cursor.getInt(_cursorIndexOfVCategoryId));
        _item.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
        _item.setVehicle_capacity(_cursor.getInt(_cursorIndexOfVehicleCapacity));
        // Text columns are checked with isNull so that SQL NULL becomes a Java null, mirroring the
        // bindNull calls used when writing.
        final String _tmpVehicle_name;
        if (_cursor.isNull(_cursorIndexOfVehicleName)) {
          _tmpVehicle_name = null;
        } else {
          _tmpVehicle_name = _cursor.getString(_cursorIndexOfVehicleName);
        }
        _item.setVehicle_name(_tmpVehicle_name);
        final String _tmpVehicle_description;
        if (_cursor.isNull(_cursorIndexOfVehicleDescription)) {
          _tmpVehicle_description = null;
        } else {
          _tmpVehicle_description = _cursor.getString(_cursorIndexOfVehicleDescription);
        }
        _item.setVehicle_description(_tmpVehicle_description);
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        final String _tmpVehicle_date_added;
        if (_cursor.isNull(_cursorIndexOfVehicleDateAdded)) {
          _tmpVehicle_date_added = null;
        } else {
          _tmpVehicle_date_added = _cursor.getString(_cursorIndexOfVehicleDateAdded);
        }
        _item.setVehicle_date_added(_tmpVehicle_date_added);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns the pooled statement even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Car> getAllCarsByUserId(final int user_id) {
    // The single placeholder is bound at index 1. For example, user_id 12 returns every row whose
    // user_id is 12, or an empty list if there is none.
    final String _sql = "SELECT *FROM car WHERE user_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_car_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfVCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_category_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfVehicleCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_capacity");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_name");
      final int _cursorIndexOfVehicleDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_description");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfVehicleDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_date_added");
      final List<Car> _result = new ArrayList<Car>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Car _item;
        _item = new Car();
        _item.setRoom_car_id(_cursor.getInt(_cursorIndexOfRoomCarId));
        _item.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        _item.setV_category_id(_cursor.getInt(_cursorIndexOfVCategoryId));
        _item.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
        _item.setVehicle_capacity(_cursor.getInt(_cursorIndexOfVehicleCapacity));
        final String _tmpVehicle_name;
        if (_cursor.isNull(_cursorIndexOfVehicleName)) {
          _tmpVehicle_name = null;
        } else {
          _tmpVehicle_name = _cursor.getString(_cursorIndexOfVehicleName);
        }
        _item.setVehicle_name(_tmpVehicle_name);
        final String _tmpVehicle_description;
        if (_cursor.isNull(_cursorIndexOfVehicleDescription)) {
          _tmpVehicle_description = null;
        } else {
          _tmpVehicle_description = _cursor.getString(_cursorIndexOfVehicleDescription);
        }
        _item.setVehicle_description(_tmpVehicle_description);
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        final String _tmpVehicle_date_added;
        if (_cursor.isNull(_cursorIndexOfVehicleDateAdded)) {
          _tmpVehicle_date_added = null;
        } else {
          _tmpVehicle_date_added = _cursor.getString(_cursorIndexOfVehicleDateAdded);
        }
        _item.setVehicle_date_added(_tmpVehicle_date_added);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Car findByUserId(final int id) {
    // Uses the same filter as getAllCarsByUserId, but only the first row the cursor yields is
    // mapped; any further rows for that user are ignored.
    final String _sql = "SELECT * FROM car WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_car_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfVCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_category_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfVehicleCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_capacity");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_name");
      final int _cursorIndexOfVehicleDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_description");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfVehicleDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_date_added");
      final Car _result;
      // moveToFirst is false when no row matches, which selects the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new Car();
        _result.setRoom_car_id(_cursor.getInt(_cursorIndexOfRoomCarId));
        _result.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        _result.setV_category_id(_cursor.getInt(_cursorIndexOfVCategoryId));
        _result.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
        _result.setVehicle_capacity(_cursor.getInt(_cursorIndexOfVehicleCapacity));
        final String _tmpVehicle_name;
        if (_cursor.isNull(_cursorIndexOfVehicleName)) {
          _tmpVehicle_name = null;
        } else {
          _tmpVehicle_name = _cursor.getString(_cursorIndexOfVehicleName);
        }
        _result.setVehicle_name(_tmpVehicle_name);
        final String _tmpVehicle_description;
        if (_cursor.isNull(_cursorIndexOfVehicleDescription)) {
          _tmpVehicle_description = null;
        } else {
          _tmpVehicle_description = _cursor.getString(_cursorIndexOfVehicleDescription);
        }
        _result.setVehicle_description(_tmpVehicle_description);
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        final String _tmpVehicle_date_added;
        if (_cursor.isNull(_cursorIndexOfVehicleDateAdded)) {
          _tmpVehicle_date_added = null;
        } else {
          _tmpVehicle_date_added = _cursor.getString(_cursorIndexOfVehicleDateAdded);
        }
        _result.setVehicle_date_added(_tmpVehicle_date_added);
      } else {
        // When no car belongs to the user, null is returned rather than an empty Car, so callers
        // must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Car findByCarId(final int id) {
    // Matches on vehicle_id, not on the room_car_id key that updateCar and deleteCar use; with
    // several matching rows only the first is returned.
    final String _sql = "SELECT * FROM car WHERE vehicle_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_car_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfVCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_category_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfVehicleCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_capacity");
      final int _cursorIndexOfVehicleName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_name");
      final int _cursorIndexOfVehicleDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_description");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfVehicleDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_date_added");
      final Car _result;
      if(_cursor.moveToFirst()) {
        _result = new Car();
        _result.setRoom_car_id(_cursor.getInt(_cursorIndexOfRoomCarId));
        _result.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        _result.setV_category_id(_cursor.getInt(_cursorIndexOfVCategoryId));
        _result.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
        _result.setVehicle_capacity(_cursor.getInt(_cursorIndexOfVehicleCapacity));
        final String _tmpVehicle_name;
        if (_cursor.isNull(_cursorIndexOfVehicleName)) {
          _tmpVehicle_name = null;
        } else {
          _tmpVehicle_name = _cursor.getString(_cursorIndexOfVehicleName);
        }
        _result.setVehicle_name(_tmpVehicle_name);
        final String _tmpVehicle_description;
        if (_cursor.isNull(_cursorIndexOfVehicleDescription)) {
          _tmpVehicle_description = null;
        } else {
          _tmpVehicle_description = _cursor.getString(_cursorIndexOfVehicleDescription);
        }
        _result.setVehicle_description(_tmpVehicle_description);
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        final String _tmpVehicle_date_added;
        if (_cursor.isNull(_cursorIndexOfVehicleDateAdded)) {
          _tmpVehicle_date_added = null;
        } else {
          _tmpVehicle_date_added = _cursor.getString(_cursorIndexOfVehicleDateAdded);
        }
        _result.setVehicle_date_added(_tmpVehicle_date_added);
      } else {
        // No row with that vehicle_id yields null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSingleCarCount(final int id) {
    // COUNT(*) returns exactly one row, so the 0 branch only covers a cursor with no rows. For
    // example, if two rows have vehicle_id 3, the result is 2.
    final String _sql = "SELECT COUNT(*) FROM car WHERE vehicle_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the unnamed count itself, so no name lookup is needed.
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
  public int getSingleCarCountByUserId(final int user_id) {
    // Counts the rows for one user. The result is 0 when the user has none, so it can be used to
    // check whether any car exists before findByUserId.
    final String _sql = "SELECT COUNT(*) FROM car WHERE user_id =?";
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
  public int countAllCars() {
    // Counts every row in the table, with no filter and no bound arguments.
    final String _sql = "SELECT COUNT(*) FROM car ";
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
   * Returns an empty list because the mapping above needs no type converters: every field is bound
   * and read as an int or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
