/*
 * Implements DriverRateDao against the `rates` table of a Room database. The constructor builds
 * three entity adapters and one shared statement. Insert, delete, update and delete-all each wrap
 * their statement in a transaction that commits only when no exception escapes. Read methods
 * acquire a pooled RoomSQLiteQuery, bind arguments by position, run it through DBUtil.query, and
 * close the cursor and release the query in finally. The column order the readers map from matches
 * the bind order the writers use.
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

import com.app.ulendowathu.models.DriverRates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DriverRateDao_Impl implements DriverRateDao {
  // Database that every adapter, shared statement and query in this class runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DriverRates> __insertionAdapterOfDriverRates;

  // Deletes by primary key only, so the other fields of the passed entity have no effect on which
  // row goes.
  private final EntityDeletionOrUpdateAdapter<DriverRates> __deletionAdapterOfDriverRates;

  private final EntityDeletionOrUpdateAdapter<DriverRates> __updateAdapterOfDriverRates;

  // Compiled once and reused across deleteAllDriverRates calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStatement;

  public DriverRateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDriverRates = new EntityInsertionAdapter<DriverRates>(__db) {
      @Override
      public String createQuery() {
        // Binding 0 for the id becomes NULL through nullif, so SQLite assigns a new rowid. A
        // constraint conflict replaces the existing row rather than aborting the statement.
        return "INSERT OR REPLACE INTO `rates` (`room_ratedriver_id`,`dr_id`,`user_id`,`ruser_id`,`rate`,`rate_comment`,`rate_date`,`departure_set_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverRates value) {
        // Positions 1 to 8 follow the column order in the INSERT text, so reordering one without
        // the other writes values into the wrong columns.
        stmt.bindLong(1, value.room_ratedriver_id);
        stmt.bindLong(2, value.dr_id);
        stmt.bindLong(3, value.user_id);
        stmt.bindLong(4, value.ruser_id);
        stmt.bindDouble(5, value.rate);
        // The two string fields are checked for null, and bindNull stores SQL NULL in those
        // columns instead of a string.
        if (value.rate_comment == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.rate_comment);
        }
        if (value.rate_date == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.rate_date);
        }
        stmt.bindLong(8, value.departure_set_id);
      }
    };
    this.__deletionAdapterOfDriverRates = new EntityDeletionOrUpdateAdapter<DriverRates>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `rates` WHERE `room_ratedriver_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverRates value) {
        stmt.bindLong(1, value.room_ratedriver_id);
      }
    };
    this.__updateAdapterOfDriverRates = new EntityDeletionOrUpdateAdapter<DriverRates>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception.
        // updateDriverRates then never reaches setTransactionSuccessful, so the transaction rolls
        // back.
        return "UPDATE OR ABORT `rates` SET `room_ratedriver_id` = ?,`dr_id` = ?,`user_id` = ?,`ruser_id` = ?,`rate` = ?,`rate_comment` = ?,`rate_date` = ?,`departure_set_id` = ? WHERE `room_ratedriver_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverRates value) {
        stmt.bindLong(1, value.room_ratedriver_id);
        stmt.bindLong(2, value.dr_id);
        stmt.bindLong(3, value.user_id);
        stmt.bindLong(4, value.ruser_id);
        stmt.bindDouble(5, value.rate);
        if (value.rate_comment == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.rate_comment);
        }
        if (value.rate_date == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.rate_date);
        }
        stmt.bindLong(8, value.departure_set_id);
        // Position 9 feeds the WHERE clause with the same id as position 1. The row is found by
        // the entity's current id and that id is written back unchanged, so rows with other ids
        // are not touched.
        stmt.bindLong(9, value.room_ratedriver_id);
      }
    };
    this.__preparedStmtOfDeleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM rates";
        return query;
      }
    };
  }

  @Override
  public void insertDriverRates(final DriverRates driverRates) {
    // Room check that rejects a blocking call made inside a suspending transaction from another
    // thread, run before any transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDriverRates.insert(driverRates);
      // Reached only when insert returned normally. endTransaction in finally then commits, and
      // otherwise it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDriverRates(final DriverRates driverRates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE once for this entity. An id that matches no row deletes nothing and
      // raises no error.
      __deletionAdapterOfDriverRates.handle(driverRates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDriverRates(final DriverRates driverRates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDriverRates.handle(driverRates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDriverRates() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released only after it ends. It
    // goes back to the pool whether execution succeeds or throws.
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
  public List<DriverRates> getAllRates() {
    // Selects every column. The indexes below are looked up by name, so table column order does
    // not matter, but a missing column makes getColumnIndexOrThrow throw.
    final String _sql = "SELECT *FROM rates";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomRatedriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_ratedriver_id");
      final int _cursorIndexOfDrId = CursorUtil.getColumnIndexOrThrow(_cursor, "dr_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRuserId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruser_id");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfRateComment = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_comment");
      final int _cursorIndexOfRateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_date");
      final int _cursorIndexOfDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_set_id");
      // Sized from the row count, so the list does not need to grow while it is filled.
      final List<DriverRates> _result = new ArrayList<DriverRates>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DriverRates _item;
        _item = new DriverRates();
        _item.room_ratedriver_id = _cursor.getInt(_cursorIndexOfRoomRatedriverId);
        _item.dr_id = _cursor.getInt(_cursorIndexOfDrId);
        _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.ruser_id = _cursor.getInt(_cursorIndexOfRuserId);
        _item.rate = _cursor.getDouble(_cursorIndexOfRate);
        // Nullable text columns are read through isNull, so a stored NULL stays null in the
        // entity.
        if (_cursor.isNull(_cursorIndexOfRateComment)) {
          _item.rate_comment = null;
        } else {
          _item.rate_comment = _cursor.getString(_cursorIndexOfRateComment);
        }
        if (_cursor.isNull(_cursorIndexOfRateDate)) {
          _item.rate_date = null;
        } else {
          _item.rate_date = _cursor.getString(_cursorIndexOfRateDate);
        }
        _item.departure_set_id = _cursor.getInt(_cursorIndexOfDepartureSetId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public double getDriverRate(final int user_id) {
    // Averages the matching rates and rounds to one decimal. For example, rates 4, 5 and 5 average
    // 4.666... and return 4.7.
    final String _sql = "SELECT ROUND(AVG(rate),1) AS numRating FROM rates WHERE user_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      // An aggregate without GROUP BY yields one row even when no rate matches, with NULL as its
      // value. The 0.0 branch therefore covers only a cursor that has no rows at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countUserRated(final int driver_id, final int user_id, final int set_id) {
    // driver_id is matched against the user_id column, user_id against ruser_id, and set_id
    // against departure_set_id. A nonzero count means at least one such row exists.
    final String _sql = "SELECT COUNT(*) FROM rates WHERE user_id = ? AND ruser_id =? AND departure_set_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driver_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, user_id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, set_id);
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
  public int getSingleDriverRatesCount(final int id) {
    // Counts rows whose user_id column equals id, the same filter getDriverRate averages over.
    final String _sql = "SELECT COUNT(*) FROM rates WHERE user_id = ?";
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
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countAllDriverRates() {
    // Counts every row with no filter, so an empty table gives 0.
    final String _sql = "SELECT COUNT(*) FROM rates ";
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

  // Every field is bound and read with the built-in long, double and string calls, so no converter
  // classes are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
