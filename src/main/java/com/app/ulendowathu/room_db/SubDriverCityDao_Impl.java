/*
 * Reads and writes sub_driver_city rows as SubDriverCity objects. The constructor builds the
 * insert, delete and update adapters and one shared delete-all statement, and every call reuses
 * them; the insert and update bind the four fields through __bindColumns. Each read goes through
 * __acquire, which binds varargs into a pooled RoomSQLiteQuery. __list then maps every cursor row
 * to a new entity, or __count reads the first column of the first row. A user's newest row is
 * chosen by the largest sub_driver_city_id, not by the local key.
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

import com.app.ulendowathu.models.SubDriverCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the sub_driver_city table, written by hand in the form room-compiler gives. Each write runs in
 * its own transaction; each read releases its cursor and query in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubDriverCityDao_Impl implements SubDriverCityDao {
  // The database on which every statement, transaction and pooled query here runs.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubDriverCity> __insertionAdapterOfSubDriverCity;

  private final EntityDeletionOrUpdateAdapter<SubDriverCity> __deletionAdapterOfSubDriverCity;

  private final EntityDeletionOrUpdateAdapter<SubDriverCity> __updateAdapterOfSubDriverCity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSubDriverCitys;

  public SubDriverCityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR ABORT, a nonzero key that already exists makes insert throw, and the write
    // transaction rolls back.
    this.__insertionAdapterOfSubDriverCity = new EntityInsertionAdapter<SubDriverCity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a key of 0 into NULL, so SQLite assigns a new one.
        return "INSERT OR ABORT INTO `sub_driver_city` (`room_sub_driver_city_id`,`sub_driver_city_id`,`user_id`,`status`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubDriverCity value) {
        __bindColumns(stmt, value);
      }
    };
    // Matches on the local key only, so an object still holding key 0 (for example, one never read
    // back) deletes nothing.
    this.__deletionAdapterOfSubDriverCity = new EntityDeletionOrUpdateAdapter<SubDriverCity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `sub_driver_city` WHERE `room_sub_driver_city_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubDriverCity value) {
        stmt.bindLong(1, value.getRoom_sub_driver_city_id());
      }
    };
    // The SET rewrites the key with its own value, e.g. key 7 sets 7 WHERE the key is 7; an
    // unknown key updates nothing and does not throw.
    this.__updateAdapterOfSubDriverCity = new EntityDeletionOrUpdateAdapter<SubDriverCity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sub_driver_city` SET `room_sub_driver_city_id` = ?,`sub_driver_city_id` = ?,`user_id` = ?,`status` = ? WHERE `room_sub_driver_city_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubDriverCity value) {
        __bindColumns(stmt, value);
        // Position 5 is the WHERE placeholder, after the four SET values.
        stmt.bindLong(5, value.getRoom_sub_driver_city_id());
      }
    };
    // Removes every row for every user, not just one user's rows.
    this.__preparedStmtOfDeleteAllSubDriverCitys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sub_driver_city";
        return _query;
      }
    };
  }

  // Positions 1 to 4 follow the column list of the insert and of the update's SET.
  private static void __bindColumns(SupportSQLiteStatement stmt, SubDriverCity value) {
    stmt.bindLong(1, value.getRoom_sub_driver_city_id());
    stmt.bindLong(2, value.getSub_driver_city_id());
    stmt.bindLong(3, value.getUser_id());
    // bindString rejects null, so a missing status is bound as SQL NULL instead.
    if (value.getStatus() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getStatus());
    }
  }

  // Looks up columns by name, so SELECT * works in any column order; a result missing one of these
  // columns throws.
  private static SubDriverCity __entityCursorConverter_comAppUlendowathuModelsSubDriverCity(Cursor _cursor) {
    final SubDriverCity _entity = new SubDriverCity();
    _entity.setRoom_sub_driver_city_id(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_driver_city_id")));
    _entity.setSub_driver_city_id(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sub_driver_city_id")));
    _entity.setUser_id(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "user_id")));
    _entity.setStatus(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "status")));
    return _entity;
  }

  // The insert returns no id and does not write one back, so the object's key stays as passed;
  // read the row back before deleting or updating it by key.
  @Override
  public void insertSubDriverCity(final SubDriverCity subDriverCity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubDriverCity.insert(subDriverCity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSubDriverCity(final SubDriverCity subDriverCity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSubDriverCity.handle(subDriverCity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSubDriverCity(final SubDriverCity subDriverCity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSubDriverCity.handle(subDriverCity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSubDriverCitys() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins and released in finally, so a
    // second caller gets a fresh statement while this one is in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSubDriverCitys.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSubDriverCitys.release(_stmt);
    }
  }

  @Override
  public int getSingleSubDriverCityCountByUserId(final int user_id) {
    // Counts every row of the user, so repeated inserts for one user raise the count.
    return __count("SELECT COUNT(*) FROM sub_driver_city WHERE user_id = ?", user_id);
  }

  /**
   * Counts 1 when the user's newest row has the given status (callers pass "Available"), else 0.
   */
  @Override
  public int getSingleSubDriverAvailabilityByUserId(final int user_id, final String date) {
    // Only the newest row counts. For example, rows with ids 3 "Available" and 8 "Busy": the inner
    // query keeps 8, whose "Busy" fails the match, giving 0.
    return __count("SELECT COUNT(*) FROM (SELECT status FROM sub_driver_city WHERE user_id = ? ORDER BY sub_driver_city_id DESC LIMIT 1) WHERE status = ?", user_id, date);
  }

  // The newest row of the user, or null.
  @Override
  public SubDriverCity getSubDriverCitysByUserId(final int id) {
    // LIMIT 1 leaves at most one row, which __first turns into that row or null.
    return __first(__list("SELECT * FROM sub_driver_city WHERE user_id = ? ORDER BY sub_driver_city_id DESC LIMIT 1", id));
  }

  @Override
  public List<SubDriverCity> getAllSubDriverCitysByUserId(final int user_id) {
    // Newest first by sub_driver_city_id.
    return __list("SELECT * FROM sub_driver_city WHERE user_id = ? ORDER BY sub_driver_city_id DESC", user_id);
  }

  @Override
  public List<SubDriverCity> getAllSubDriverCitys() {
    // No ORDER BY, so rows come in whatever order SQLite returns them.
    return __list("SELECT * FROM sub_driver_city");
  }

  @Override
  public int countAllSubDriverCitys() {
    return __count("SELECT COUNT(*) FROM sub_driver_city");
  }

  // Arguments are bound in order: an Integer as a long, a String as text, null as NULL.
  private static RoomSQLiteQuery __acquire(final String _sql, final Object... args) {
    // The pooled query is sized to the number of arguments. Any value that is neither null nor an
    // Integer is cast to String, so a Long here would throw ClassCastException.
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

  private List<SubDriverCity> __list(final String _sql, final Object... args) {
    final RoomSQLiteQuery _statement = __acquire(_sql, args);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's row count sizes the list up front.
      final List<SubDriverCity> _result = new ArrayList<SubDriverCity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comAppUlendowathuModelsSubDriverCity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Null when no row matches.
  private static SubDriverCity __first(final List<SubDriverCity> rows) {
    return rows.isEmpty() ? null : rows.get(0);
  }

  private int __count(final String _sql, final Object... args) {
    final RoomSQLiteQuery _statement = __acquire(_sql, args);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always returns one row, so the fallback to 0 covers only an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column is an int, double or String that Room binds directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
