/*
 * Implements DepartureDao directly against a RoomDatabase by turning each call into SQL on the
 * departure table. The constructor builds four reusable pieces: an insert adapter, delete and
 * update adapters keyed on room_departure_id, and a shared statement that clears the table. Each
 * write runs in its own transaction, which commits only if the statement finishes without
 * throwing. Reads borrow a pooled RoomSQLiteQuery, walk a Cursor and copy each column into a
 * Departure through its setters. Every method first checks that it is not inside a suspending
 * transaction, and all cursors and statements are released in finally blocks.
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

import com.app.ulendowathu.models.Departure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DepartureDao_Impl implements DepartureDao {
  /**
   * Database that every adapter, statement and query in this class runs against; it also opens,
   * commits and ends the transaction around each write.
   */
  private final RoomDatabase __db;

  /**
   * Builds one INSERT OR REPLACE per object and binds its nine columns; every insertDeparture call
   * goes through it.
   */
  private final EntityInsertionAdapter<Departure> __insertionAdapterOfDeparture;

  /**
   * Deletes a row by its room_departure_id alone, so the other fields of the passed object do not
   * affect which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<Departure> __deletionAdapterOfDeparture;

  /**
   * Rewrites all nine columns of the row whose room_departure_id equals the object's.
   */
  private final EntityDeletionOrUpdateAdapter<Departure> __updateAdapterOfDeparture;

  /**
   * Precompiled DELETE for the whole table that is reused across calls; each use must acquire it
   * and later release it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDeparture;

  /**
   * Builds the adapters and the shared statement once, tied to the given database; no SQL runs
   * until a DAO method is called.
   */
  public DepartureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeparture = new EntityInsertionAdapter<Departure>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a room_departure_id of 0 into NULL, so an object with id 0 is
        // inserted with a NULL key rather than a literal 0. REPLACE deletes any existing row that
        // conflicts on a unique constraint and inserts this one in its place.
        return "INSERT OR REPLACE INTO `departure` (`room_departure_id`,`departure_id`,`from_location_id`,`to_location_id`,`departure_time`,`price`,`departure_active_status`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Departure value) {
        // Placeholders are numbered from 1 in the same order as the column list in createQuery;
        // reordering either side would write values into the wrong columns.
        stmt.bindLong(1, value.getRoom_departure_id());
        stmt.bindLong(2, value.getDeparture_id());
        stmt.bindLong(3, value.getFrom_location_id());
        stmt.bindLong(4, value.getTo_location_id());
        // String fields may be null and bindString does not accept null, so each missing one is
        // bound with bindNull instead.
        if (value.getDeparture_time() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeparture_time());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrice());
        }
        if (value.getDeparture_active_status() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeparture_active_status());
        }
        if (value.getDate_created() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDate_created());
        }
        if (value.getDate_updated() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDate_updated());
        }
      }
    };
    this.__deletionAdapterOfDeparture = new EntityDeletionOrUpdateAdapter<Departure>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `departure` WHERE `room_departure_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Departure value) {
        stmt.bindLong(1, value.getRoom_departure_id());
      }
    };
    this.__updateAdapterOfDeparture = new EntityDeletionOrUpdateAdapter<Departure>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops this statement and undoes its change if it breaks a constraint.
        // The WHERE placeholder is the tenth parameter, after the nine SET values.
        return "UPDATE OR ABORT `departure` SET `room_departure_id` = ?,`departure_id` = ?,`from_location_id` = ?,`to_location_id` = ?,`departure_time` = ?,`price` = ?,`departure_active_status` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_departure_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Departure value) {
        stmt.bindLong(1, value.getRoom_departure_id());
        stmt.bindLong(2, value.getDeparture_id());
        stmt.bindLong(3, value.getFrom_location_id());
        stmt.bindLong(4, value.getTo_location_id());
        if (value.getDeparture_time() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeparture_time());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrice());
        }
        if (value.getDeparture_active_status() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeparture_active_status());
        }
        if (value.getDate_created() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDate_created());
        }
        if (value.getDate_updated() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDate_updated());
        }
        // Binds the same id as parameter 1, so the key is rewritten with its current value and the
        // row keeps its key. An object whose id matches no row changes nothing.
        stmt.bindLong(10, value.getRoom_departure_id());
      }
    };
    this.__preparedStmtOfDeleteAllDeparture = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM departure";
        return _query;
      }
    };
  }

  @Override
  public void insertDeparture(final Departure department) {
    // Throws when the calling thread holds a suspending transaction, because this blocking method
    // starts a transaction of its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
      // the insert back.
      __insertionAdapterOfDeparture.insert(department);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDeparture(final Departure department) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the primary key and runs the DELETE; a row that no longer exists is not an
      // error and simply removes nothing.
      __deletionAdapterOfDeparture.handle(department);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDeparture(final Departure location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insertDeparture; a constraint failure propagates as an
      // exception after the transaction is rolled back.
      __updateAdapterOfDeparture.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDeparture() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released only after
    // endTransaction, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDeparture.acquire();
    __db.beginTransaction();
    try {
      // Removes every row regardless of its status.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDeparture.release(_stmt);
    }
  }

  @Override
  public List<Departure> getAllDepartures() {
    // Only rows with status 'active' are returned, highest departure_id first, and the list is
    // empty when nothing matches.
    final String _sql = "SELECT *FROM departure WHERE departure_active_status ='active' ORDER BY departure_id DESC";
    // Borrows a pooled query object with zero bind arguments; it is released in finally so it can
    // go back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if the result lacks one of these columns, for example after a schema change.
      final int _cursorIndexOfRoomDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDepartureActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_active_status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // The list is presized to the cursor's row count so it does not grow while it is filled.
      final List<Departure> _result = new ArrayList<Departure>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Departure _item;
        // A fresh Departure is built for each row and filled through setters, so Departure needs a
        // no-argument constructor and a setter for each column.
        _item = new Departure();
        final int _tmpRoom_departure_id;
        // Integer columns go straight through getInt with no isNull check, whereas each text
        // column below is checked so that NULL stays null in the object.
        _tmpRoom_departure_id = _cursor.getInt(_cursorIndexOfRoomDepartureId);
        _item.setRoom_departure_id(_tmpRoom_departure_id);
        final int _tmpDeparture_id;
        _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
        _item.setDeparture_id(_tmpDeparture_id);
        final int _tmpFrom_location_id;
        _tmpFrom_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _item.setFrom_location_id(_tmpFrom_location_id);
        final int _tmpTo_location_id;
        _tmpTo_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        _item.setTo_location_id(_tmpTo_location_id);
        final String _tmpDeparture_time;
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _tmpDeparture_time = null;
        } else {
          _tmpDeparture_time = _cursor.getString(_cursorIndexOfDepartureTime);
        }
        _item.setDeparture_time(_tmpDeparture_time);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpDeparture_active_status;
        if (_cursor.isNull(_cursorIndexOfDepartureActiveStatus)) {
          _tmpDeparture_active_status = null;
        } else {
          _tmpDeparture_active_status = _cursor.getString(_cursorIndexOfDepartureActiveStatus);
        }
        _item.setDeparture_active_status(_tmpDeparture_active_status);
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
      // Closes the cursor before releasing the query, whether the loop succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Departure> getAllActiveDepartures() {
    // Uses the same SQL and mapping as getAllDepartures, so the two return equal lists for the
    // same table contents.
    final String _sql = "SELECT *FROM departure WHERE departure_active_status ='active' ORDER BY departure_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDepartureActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_active_status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final List<Departure> _result = new ArrayList<Departure>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Departure _item;
        _item = new Departure();
        final int _tmpRoom_departure_id;
        _tmpRoom_departure_id = _cursor.getInt(_cursorIndexOfRoomDepartureId);
        _item.setRoom_departure_id(_tmpRoom_departure_id);
        final int _tmpDeparture_id;
        _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
        _item.setDeparture_id(_tmpDeparture_id);
        final int _tmpFrom_location_id;
        _tmpFrom_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _item.setFrom_location_id(_tmpFrom_location_id);
        final int _tmpTo_location_id;
        _tmpTo_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        _item.setTo_location_id(_tmpTo_location_id);
        final String _tmpDeparture_time;
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _tmpDeparture_time = null;
        } else {
          _tmpDeparture_time = _cursor.getString(_cursorIndexOfDepartureTime);
        }
        _item.setDeparture_time(_tmpDeparture_time);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpDeparture_active_status;
        if (_cursor.isNull(_cursorIndexOfDepartureActiveStatus)) {
          _tmpDeparture_active_status = null;
        } else {
          _tmpDeparture_active_status = _cursor.getString(_cursorIndexOfDepartureActiveStatus);
        }
        _item.setDeparture_active_status(_tmpDeparture_active_status);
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
  public Departure findByDepartureId(final int departureId) {
    final String _sql = "SELECT * FROM departure WHERE departure_active_status ='active' and departure_id = ?";
    // Pool slot sized for one bind argument, the departureId placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, departureId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDepartureActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_active_status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final Departure _result;
      // Only the first row is read, so if several active rows share this departure_id the rest are
      // ignored; an empty result returns null.
      if(_cursor.moveToFirst()) {
        _result = new Departure();
        final int _tmpRoom_departure_id;
        _tmpRoom_departure_id = _cursor.getInt(_cursorIndexOfRoomDepartureId);
        _result.setRoom_departure_id(_tmpRoom_departure_id);
        final int _tmpDeparture_id;
        _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
        _result.setDeparture_id(_tmpDeparture_id);
        final int _tmpFrom_location_id;
        _tmpFrom_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _result.setFrom_location_id(_tmpFrom_location_id);
        final int _tmpTo_location_id;
        _tmpTo_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        _result.setTo_location_id(_tmpTo_location_id);
        final String _tmpDeparture_time;
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _tmpDeparture_time = null;
        } else {
          _tmpDeparture_time = _cursor.getString(_cursorIndexOfDepartureTime);
        }
        _result.setDeparture_time(_tmpDeparture_time);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _result.setPrice(_tmpPrice);
        final String _tmpDeparture_active_status;
        if (_cursor.isNull(_cursorIndexOfDepartureActiveStatus)) {
          _tmpDeparture_active_status = null;
        } else {
          _tmpDeparture_active_status = _cursor.getString(_cursorIndexOfDepartureActiveStatus);
        }
        _result.setDeparture_active_status(_tmpDeparture_active_status);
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
      // Reached even when a column lookup throws, so the cursor and the pooled query are never
      // left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSingleDepartureCount(final int departureId) {
    // Counts by departure_id with no status filter, so inactive rows count too. For example, one
    // inactive row with id 7 gives 1 here, while findByDepartureId(7) returns null.
    final String _sql = "SELECT COUNT(*) FROM departure WHERE departure_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, departureId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row, so the 0 fallback is used only when the cursor has no rows at
      // all.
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
  public int countAllDepartures() {
    // Counts every row, active or not, so the result can exceed the size of getAllDepartures. For
    // example, 5 rows with 2 inactive give 5 here and 3 in the list.
    final String _sql = "SELECT COUNT(*) FROM departure ";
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
   * Empty because every column maps to an int or a String, and neither needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
