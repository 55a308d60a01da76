/*
 * Maps rows of the `departureset` SQLite table to `DepartureSet` objects and back through the Room
 * library, implementing `DepartureSetDao`. The constructor builds the insert, delete and update
 * adapters and a reusable delete-all statement once, all bound to the same `RoomDatabase`. Each
 * write runs inside its own transaction that is committed only if the statement did not throw.
 * Each read acquires a pooled query, binds its integer arguments, and walks the cursor into
 * objects or a count. The cursor and query are released in a `finally` block so they are returned
 * even when reading fails.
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

import com.app.ulendowathu.models.DepartureSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no mutable state beyond the adapters built in the constructor, so every method reads or
 * writes the database directly and returns fresh objects on each call.
 */
@SuppressWarnings("unchecked")
public final class DepartureSetDao_Impl implements DepartureSetDao {
  /**
   * Database every adapter, statement and query here runs against; it also supplies the
   * transaction calls that wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Turns one `DepartureSet` into a bound INSERT; built once and reused for every
   * `insertDepartureSet` call.
   */
  private final EntityInsertionAdapter<DepartureSet> __insertionAdapterOfDepartureSet;

  /**
   * Binds only the row key of an entity, so a delete ignores every other field of the object
   * passed in.
   */
  private final EntityDeletionOrUpdateAdapter<DepartureSet> __deletionAdapterOfDepartureSet;

  /**
   * Rewrites every column of the row whose key matches the entity's `room_departure_set_id`.
   */
  private final EntityDeletionOrUpdateAdapter<DepartureSet> __updateAdapterOfDepartureSet;

  /**
   * One compiled `DELETE FROM departureset` that callers must acquire before use and release
   * afterwards so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDepartureSets;

  /**
   * Only builds the adapters and statement; no SQL runs here, because each one compiles its query
   * lazily from `createQuery` when first used.
   */
  public DepartureSetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDepartureSet = new EntityInsertionAdapter<DepartureSet>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` sends NULL instead of the literal key 0, so an entity whose
        // `room_departure_set_id` is still 0 is stored without that key value being taken
        // literally.
        return "INSERT OR ABORT INTO `departureset` (`room_departure_set_id`,`departure_set_id`,`departure_id`,`vehicle_id`,`departure_date`,`departure_status`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartureSet value) {
        // Bind positions 1 to 8 must follow the column list in `createQuery` exactly; reordering
        // either side stores values in the wrong columns without any error.
        stmt.bindLong(1, value.getRoom_departure_set_id());
        stmt.bindLong(2, value.getDeparture_set_id());
        stmt.bindLong(3, value.getDeparture_id());
        stmt.bindLong(4, value.getVehicle_id());
        // The three text columns can hold NULL, so a null string is bound with `bindNull` rather
        // than passed to `bindString`.
        if (value.getDeparture_date() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeparture_date());
        }
        stmt.bindLong(6, value.getDeparture_status());
        if (value.getDate_created() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDate_created());
        }
        if (value.getDate_updated() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDate_updated());
        }
      }
    };
    this.__deletionAdapterOfDepartureSet = new EntityDeletionOrUpdateAdapter<DepartureSet>(__db) {
      @Override
      public String createQuery() {
        // Matches on the row key alone; if no row has that key, the delete changes nothing and
        // does not throw.
        return "DELETE FROM `departureset` WHERE `room_departure_set_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartureSet value) {
        stmt.bindLong(1, value.getRoom_departure_set_id());
      }
    };
    this.__updateAdapterOfDepartureSet = new EntityDeletionOrUpdateAdapter<DepartureSet>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes the key itself, written back with the same value, and the WHERE
        // clause selects the row by that key.
        return "UPDATE OR ABORT `departureset` SET `room_departure_set_id` = ?,`departure_set_id` = ?,`departure_id` = ?,`vehicle_id` = ?,`departure_date` = ?,`departure_status` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_departure_set_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartureSet value) {
        stmt.bindLong(1, value.getRoom_departure_set_id());
        stmt.bindLong(2, value.getDeparture_set_id());
        stmt.bindLong(3, value.getDeparture_id());
        stmt.bindLong(4, value.getVehicle_id());
        if (value.getDeparture_date() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeparture_date());
        }
        stmt.bindLong(6, value.getDeparture_status());
        if (value.getDate_created() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDate_created());
        }
        if (value.getDate_updated() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDate_updated());
        }
        // Position 9 fills the WHERE placeholder with the same key bound at position 1, so the
        // update touches only the row the entity came from.
        stmt.bindLong(9, value.getRoom_departure_set_id());
      }
    };
    this.__preparedStmtOfDeleteAllDepartureSets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM departureset";
        return _query;
      }
    };
  }

  /**
   * The guard must come before `beginTransaction`; the `finally` ensures `endTransaction` runs
   * even when the insert throws, and the transaction is then rolled back because it was never
   * marked successful.
   */
  @Override
  public void insertDepartureSet(final DepartureSet departuresets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With `INSERT OR ABORT`, a constraint clash such as a duplicate key makes SQLite throw
      // here, so `setTransactionSuccessful` is skipped.
      __insertionAdapterOfDepartureSet.insert(departuresets);
      // Must stay after the write and before `endTransaction`; without it, `endTransaction` rolls
      // the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDepartureSet(final DepartureSet departureset) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row whose key equals the entity's `room_departure_set_id`; the count of
      // affected rows is discarded, so a missing row passes silently.
      __deletionAdapterOfDepartureSet.handle(departureset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDepartureSet(final DepartureSet departureset) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Affects at most the row with the entity's key; if that row no longer exists, nothing is
      // written and no error is raised.
      __updateAdapterOfDepartureSet.handle(departureset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDepartureSets() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction opens and given back only after it
    // closes, so it stays held for the whole delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDepartureSets.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after `endTransaction` and in `finally`, so the statement is handed back
      // even when the delete fails and later calls can reuse it.
      __preparedStmtOfDeleteAllDepartureSets.release(_stmt);
    }
  }

  @Override
  public List<DepartureSet> getAllDepartureSets() {
    // Rows are sorted by `departure_set_id`, not by the row key, from highest to lowest: ids 3, 7
    // and 5 come back as 7, 5, 3.
    final String _sql = "SELECT *FROM departureset ORDER BY departure_set_id DESC";
    // The second argument is the number of placeholders to bind, zero here; the query object comes
    // from a pool and must be released in `finally`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The `false` and `null` arguments ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; a missing column throws here rather
      // than while reading rows.
      final int _cursorIndexOfRoomDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_set_id");
      final int _cursorIndexOfDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_set_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
      final int _cursorIndexOfDepartureStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Sizing the list to the cursor's row count avoids regrowth; an empty table yields an empty
      // list, never null.
      final List<DepartureSet> _result = new ArrayList<DepartureSet>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DepartureSet _item;
        _item = new DepartureSet();
        _item.setRoom_departure_set_id(_cursor.getInt(_cursorIndexOfRoomDepartureSetId));
        _item.setDeparture_set_id(_cursor.getInt(_cursorIndexOfDepartureSetId));
        _item.setDeparture_id(_cursor.getInt(_cursorIndexOfDepartureId));
        _item.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        // Nullable text columns are checked with `isNull` first, so a stored NULL becomes a null
        // field on the object.
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _item.setDeparture_date(null);
        } else {
          _item.setDeparture_date(_cursor.getString(_cursorIndexOfDepartureDate));
        }
        _item.setDeparture_status(_cursor.getInt(_cursorIndexOfDepartureStatus));
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _item.setDate_created(null);
        } else {
          _item.setDate_created(_cursor.getString(_cursorIndexOfDateCreated));
        }
        if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
          _item.setDate_updated(null);
        } else {
          _item.setDate_updated(_cursor.getString(_cursorIndexOfDateUpdated));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DepartureSet findByDepartureSetId(final int id) {
    // There is no ORDER BY, so if several rows share this `departure_set_id`, which one is
    // returned depends on SQLite's scan order.
    final String _sql = "SELECT * FROM departureset WHERE departure_set_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholders are numbered from 1; the int id is widened to the long that `bindLong` takes.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_set_id");
      final int _cursorIndexOfDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_set_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
      final int _cursorIndexOfDepartureStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final DepartureSet _result;
      // Only the first row is read; when nothing matches, `moveToFirst` fails and the method
      // returns null, so callers must handle null.
      if(_cursor.moveToFirst()) {
        _result = new DepartureSet();
        _result.setRoom_departure_set_id(_cursor.getInt(_cursorIndexOfRoomDepartureSetId));
        _result.setDeparture_set_id(_cursor.getInt(_cursorIndexOfDepartureSetId));
        _result.setDeparture_id(_cursor.getInt(_cursorIndexOfDepartureId));
        _result.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _result.setDeparture_date(null);
        } else {
          _result.setDeparture_date(_cursor.getString(_cursorIndexOfDepartureDate));
        }
        _result.setDeparture_status(_cursor.getInt(_cursorIndexOfDepartureStatus));
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _result.setDate_created(null);
        } else {
          _result.setDate_created(_cursor.getString(_cursorIndexOfDateCreated));
        }
        if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
          _result.setDate_updated(null);
        } else {
          _result.setDate_updated(_cursor.getString(_cursorIndexOfDateUpdated));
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
  public DepartureSet findByDepartureId(final int id) {
    // Same lookup shape as `findByDepartureSetId` but filtered on `departure_id`, again with no
    // ordering among several matches; returns null when none match.
    final String _sql = "SELECT * FROM departureset WHERE departure_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_set_id");
      final int _cursorIndexOfDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_set_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
      final int _cursorIndexOfDepartureStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final DepartureSet _result;
      if(_cursor.moveToFirst()) {
        _result = new DepartureSet();
        _result.setRoom_departure_set_id(_cursor.getInt(_cursorIndexOfRoomDepartureSetId));
        _result.setDeparture_set_id(_cursor.getInt(_cursorIndexOfDepartureSetId));
        _result.setDeparture_id(_cursor.getInt(_cursorIndexOfDepartureId));
        _result.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _result.setDeparture_date(null);
        } else {
          _result.setDeparture_date(_cursor.getString(_cursorIndexOfDepartureDate));
        }
        _result.setDeparture_status(_cursor.getInt(_cursorIndexOfDepartureStatus));
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _result.setDate_created(null);
        } else {
          _result.setDate_created(_cursor.getString(_cursorIndexOfDateCreated));
        }
        if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
          _result.setDate_updated(null);
        } else {
          _result.setDate_updated(_cursor.getString(_cursorIndexOfDateUpdated));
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
  public DepartureSet findDepartureSetByCarIdStatus(final int id, final int status) {
    // Sorting by `departure_set_id` descending makes the single row read below the match with the
    // highest `departure_set_id` for this vehicle and status.
    final String _sql = "SELECT * FROM departureset WHERE vehicle_id = ? AND departure_status =? ORDER BY departure_set_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_set_id");
      final int _cursorIndexOfDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_set_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
      final int _cursorIndexOfDepartureStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final DepartureSet _result;
      // Any further matching rows are ignored; with no match the result is null.
      if(_cursor.moveToFirst()) {
        _result = new DepartureSet();
        _result.setRoom_departure_set_id(_cursor.getInt(_cursorIndexOfRoomDepartureSetId));
        _result.setDeparture_set_id(_cursor.getInt(_cursorIndexOfDepartureSetId));
        _result.setDeparture_id(_cursor.getInt(_cursorIndexOfDepartureId));
        _result.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _result.setDeparture_date(null);
        } else {
          _result.setDeparture_date(_cursor.getString(_cursorIndexOfDepartureDate));
        }
        _result.setDeparture_status(_cursor.getInt(_cursorIndexOfDepartureStatus));
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _result.setDate_created(null);
        } else {
          _result.setDate_created(_cursor.getString(_cursorIndexOfDateCreated));
        }
        if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
          _result.setDate_updated(null);
        } else {
          _result.setDate_updated(_cursor.getString(_cursorIndexOfDateUpdated));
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
  public List<DepartureSet> findAllDepartureSetByCarIdStatus(final int id, final int status) {
    // Same query as `findDepartureSetByCarIdStatus`, but every matching row is returned, highest
    // `departure_set_id` first, as an empty list when none match.
    final String _sql = "SELECT * FROM departureset WHERE vehicle_id = ? AND departure_status =? ORDER BY departure_set_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_set_id");
      final int _cursorIndexOfDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_set_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
      final int _cursorIndexOfDepartureStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final List<DepartureSet> _result = new ArrayList<DepartureSet>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DepartureSet _item;
        _item = new DepartureSet();
        _item.setRoom_departure_set_id(_cursor.getInt(_cursorIndexOfRoomDepartureSetId));
        _item.setDeparture_set_id(_cursor.getInt(_cursorIndexOfDepartureSetId));
        _item.setDeparture_id(_cursor.getInt(_cursorIndexOfDepartureId));
        _item.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _item.setDeparture_date(null);
        } else {
          _item.setDeparture_date(_cursor.getString(_cursorIndexOfDepartureDate));
        }
        _item.setDeparture_status(_cursor.getInt(_cursorIndexOfDepartureStatus));
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _item.setDate_created(null);
        } else {
          _item.setDate_created(_cursor.getString(_cursorIndexOfDateCreated));
        }
        if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
          _item.setDate_updated(null);
        } else {
          _item.setDate_updated(_cursor.getString(_cursorIndexOfDateUpdated));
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
  public DepartureSet findDepartureSetByCarId(final int id) {
    // Filters on the vehicle only, with any status; the highest `departure_set_id` for that
    // vehicle comes first and is the only row read.
    final String _sql = "SELECT * FROM departureset WHERE vehicle_id = ? ORDER BY departure_set_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_set_id");
      final int _cursorIndexOfDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_set_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
      final int _cursorIndexOfDepartureStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final DepartureSet _result;
      if(_cursor.moveToFirst()) {
        _result = new DepartureSet();
        _result.setRoom_departure_set_id(_cursor.getInt(_cursorIndexOfRoomDepartureSetId));
        _result.setDeparture_set_id(_cursor.getInt(_cursorIndexOfDepartureSetId));
        _result.setDeparture_id(_cursor.getInt(_cursorIndexOfDepartureId));
        _result.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _result.setDeparture_date(null);
        } else {
          _result.setDeparture_date(_cursor.getString(_cursorIndexOfDepartureDate));
        }
        _result.setDeparture_status(_cursor.getInt(_cursorIndexOfDepartureStatus));
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _result.setDate_created(null);
        } else {
          _result.setDate_created(_cursor.getString(_cursorIndexOfDateCreated));
        }
        if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
          _result.setDate_updated(null);
        } else {
          _result.setDate_updated(_cursor.getString(_cursorIndexOfDateUpdated));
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
  public List<DepartureSet> findAllDepartureSetByCarId(final int id) {
    // List form of `findDepartureSetByCarId`: all rows for the vehicle in descending
    // `departure_set_id` order, an empty list when there are none.
    final String _sql = "SELECT * FROM departureset WHERE vehicle_id = ? ORDER BY departure_set_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_set_id");
      final int _cursorIndexOfDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_set_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
      final int _cursorIndexOfDepartureStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_status");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final List<DepartureSet> _result = new ArrayList<DepartureSet>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DepartureSet _item;
        _item = new DepartureSet();
        _item.setRoom_departure_set_id(_cursor.getInt(_cursorIndexOfRoomDepartureSetId));
        _item.setDeparture_set_id(_cursor.getInt(_cursorIndexOfDepartureSetId));
        _item.setDeparture_id(_cursor.getInt(_cursorIndexOfDepartureId));
        _item.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _item.setDeparture_date(null);
        } else {
          _item.setDeparture_date(_cursor.getString(_cursorIndexOfDepartureDate));
        }
        _item.setDeparture_status(_cursor.getInt(_cursorIndexOfDepartureStatus));
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _item.setDate_created(null);
        } else {
          _item.setDate_created(_cursor.getString(_cursorIndexOfDateCreated));
        }
        if (_cursor.isNull(_cursorIndexOfDateUpdated)) {
          _item.setDate_updated(null);
        } else {
          _item.setDate_updated(_cursor.getString(_cursorIndexOfDateUpdated));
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
  public int getSingleDepartureSetCount(final int id) {
    // Counts rows with this `departure_id`, so the result shows whether `findByDepartureId` would
    // find anything and how many rows it chooses among.
    final String _sql = "SELECT COUNT(*) FROM departureset WHERE departure_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // `COUNT(*)` always yields exactly one row, so the else branch returning 0 is only a
      // fallback; a missing id gives a count of 0 through the first branch.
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
  public int getSingleDepartureSetCountByCarID(final int id) {
    // The status is fixed in the SQL as the literal '2' rather than bound, so only the vehicle id
    // is a parameter and the query is acquired with one argument.
    final String _sql = "SELECT COUNT(*) FROM departureset WHERE vehicle_id = ? AND departure_status = '2'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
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
  public int getCountDepartureSetByCarIdStatus(final int id, final int status) {
    // Counts rows matching both vehicle and status, the same filter as
    // `findAllDepartureSetByCarIdStatus`, so it equals that list's size.
    final String _sql = "SELECT COUNT(*) FROM departureset WHERE vehicle_id = ? AND departure_status =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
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
  public int getCountDepartureSetByCarId(final int id) {
    // Counts all rows for the vehicle whatever their status; it equals the size of
    // `findAllDepartureSetByCarId` for the same id.
    final String _sql = "SELECT COUNT(*) FROM departureset WHERE vehicle_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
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
  public int countAllDepartureSets() {
    // Counts every row in the table with no filter, and needs no bound arguments.
    final String _sql = "SELECT COUNT(*) FROM departureset ";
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
   * Returns an empty list because every mapped field is read and written as an int or a String, so
   * no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
