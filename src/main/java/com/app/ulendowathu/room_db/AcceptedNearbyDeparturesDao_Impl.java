/*
 * Room implementation of AcceptedNearbyDeparturesDao over one shared RoomDatabase. Writes go
 * through adapters and a shared statement that the constructor builds once, and each runs inside
 * its own transaction. Reads bind the id into a pooled RoomSQLiteQuery, walk a cursor and copy the
 * two int columns into new AcceptedNearbyDepartures objects, then close the cursor and return the
 * query to its pool. Each public method first asserts that the thread holds no suspending
 * transaction.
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

import com.app.ulendowathu.models.AcceptedNearbyDepartures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AcceptedNearbyDeparturesDao_Impl implements AcceptedNearbyDeparturesDao {
  // Shared by all adapters and queries; its transactions wrap every write below.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AcceptedNearbyDepartures> __insertionAdapterOfAcceptedNearbyDepartures;

  private final EntityDeletionOrUpdateAdapter<AcceptedNearbyDepartures> __deletionAdapterOfAcceptedNearbyDepartures;

  private final EntityDeletionOrUpdateAdapter<AcceptedNearbyDepartures> __updateAdapterOfAcceptedNearbyDepartures;

  // One reusable statement for the wipe; each acquire must be paired with a release so the
  // statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAcceptedNearbyDeparturess;

  // Builds the three adapters and the shared statement once; they keep __db and are reused by
  // every later call.
  public AcceptedNearbyDeparturesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAcceptedNearbyDepartures = new EntityInsertionAdapter<AcceptedNearbyDepartures>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a key of 0 into NULL, so SQLite picks the next rowid: an object with
        // key 0 is stored under a new key, while one with key 7 is stored as 7. OR ABORT makes an
        // insert with a key already in use throw instead of replacing the row.
        return "INSERT OR ABORT INTO `near_by_accepted_departures` (`room_sub_departure_booking_id`,`sub_departure_booking_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AcceptedNearbyDepartures value) {
        // Bind indexes follow the column list above: 1 is the local key, 2 the booking id.
        stmt.bindLong(1, value.getRoom_sub_departure_booking_id());
        stmt.bindLong(2, value.getSub_departure_booking_id());
      }
    };
    this.__deletionAdapterOfAcceptedNearbyDepartures = new EntityDeletionOrUpdateAdapter<AcceptedNearbyDepartures>(__db) {
      @Override
      public String createQuery() {
        // Deletes by local key only; since inserts through this class never store 0, an object
        // whose key is still 0 removes nothing.
        return "DELETE FROM `near_by_accepted_departures` WHERE `room_sub_departure_booking_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AcceptedNearbyDepartures value) {
        stmt.bindLong(1, value.getRoom_sub_departure_booking_id());
      }
    };
    this.__updateAdapterOfAcceptedNearbyDepartures = new EntityDeletionOrUpdateAdapter<AcceptedNearbyDepartures>(__db) {
      @Override
      public String createQuery() {
        // The local key appears both in SET and in WHERE; writing it back unchanged keeps the row
        // in place while the booking id is replaced.
        return "UPDATE OR ABORT `near_by_accepted_departures` SET `room_sub_departure_booking_id` = ?,`sub_departure_booking_id` = ? WHERE `room_sub_departure_booking_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AcceptedNearbyDepartures value) {
        stmt.bindLong(1, value.getRoom_sub_departure_booking_id());
        stmt.bindLong(2, value.getSub_departure_booking_id());
        // The third placeholder feeds the WHERE clause; an object with key 0 matches no row, so
        // nothing changes.
        stmt.bindLong(3, value.getRoom_sub_departure_booking_id());
      }
    };
    this.__preparedStmtOfDeleteAllAcceptedNearbyDeparturess = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM near_by_accepted_departures";
        return _query;
      }
    };
  }

  @Override
  public void insertAcceptedNearbyDepartures(final AcceptedNearbyDepartures cars) {
    // Fails fast if this thread holds a suspending Room transaction, which this blocking path must
    // not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAcceptedNearbyDepartures.insert(cars);
      // Success is marked only after the insert returns; if it throws, endTransaction in finally
      // rolls the insert back and the exception reaches the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAcceptedNearbyDepartures(final AcceptedNearbyDepartures near_by_accepted_departures) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which this method drops, so deleting a row that
      // is absent passes silently.
      __deletionAdapterOfAcceptedNearbyDepartures.handle(near_by_accepted_departures);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAcceptedNearbyDepartures(final AcceptedNearbyDepartures near_by_accepted_departures) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAcceptedNearbyDepartures.handle(near_by_accepted_departures);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAcceptedNearbyDeparturess() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and given back only after it ends, in finally,
    // so the pooled statement returns even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAcceptedNearbyDeparturess.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAcceptedNearbyDeparturess.release(_stmt);
    }
  }

  @Override
  public List<AcceptedNearbyDepartures> getAllAcceptedNearbyDeparturess() {
    final String _sql = "SELECT *FROM near_by_accepted_departures";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name; a missing column throws before any row is
      // read.
      final int _cursorIndexOfRoomSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_departure_booking_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<AcceptedNearbyDepartures> _result = new ArrayList<AcceptedNearbyDepartures>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext maps each row exactly once.
      while(_cursor.moveToNext()) {
        final AcceptedNearbyDepartures _item;
        _item = new AcceptedNearbyDepartures();
        final int _tmpRoom_sub_departure_booking_id;
        _tmpRoom_sub_departure_booking_id = _cursor.getInt(_cursorIndexOfRoomSubDepartureBookingId);
        _item.setRoom_sub_departure_booking_id(_tmpRoom_sub_departure_booking_id);
        final int _tmpSub_departure_booking_id;
        _tmpSub_departure_booking_id = _cursor.getInt(_cursorIndexOfSubDepartureBookingId);
        _item.setSub_departure_booking_id(_tmpSub_departure_booking_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor close and statement release sit in finally, so both happen on every exit, including
      // a failed read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AcceptedNearbyDepartures> getAllAcceptedNearbyDeparturessByUserId(
      final int sub_departure_booking_id) {
    // Same mapping as getAllAcceptedNearbyDeparturess, narrowed by one bound parameter; for
    // example, id 12 returns every row whose booking id is 12.
    final String _sql = "SELECT *FROM near_by_accepted_departures WHERE sub_departure_booking_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Parameter indexes start at 1, and the int widens to long for binding.
    _statement.bindLong(_argIndex, sub_departure_booking_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_departure_booking_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final List<AcceptedNearbyDepartures> _result = new ArrayList<AcceptedNearbyDepartures>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AcceptedNearbyDepartures _item;
        _item = new AcceptedNearbyDepartures();
        final int _tmpRoom_sub_departure_booking_id;
        _tmpRoom_sub_departure_booking_id = _cursor.getInt(_cursorIndexOfRoomSubDepartureBookingId);
        _item.setRoom_sub_departure_booking_id(_tmpRoom_sub_departure_booking_id);
        final int _tmpSub_departure_booking_id;
        _tmpSub_departure_booking_id = _cursor.getInt(_cursorIndexOfSubDepartureBookingId);
        _item.setSub_departure_booking_id(_tmpSub_departure_booking_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AcceptedNearbyDepartures findByUserId(final int id) {
    final String _sql = "SELECT * FROM near_by_accepted_departures WHERE sub_departure_booking_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_departure_booking_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final AcceptedNearbyDepartures _result;
      // Only the first row the cursor yields is mapped: with two rows holding booking id 12, one
      // object comes back and the other row is ignored; with no match the result is null.
      if(_cursor.moveToFirst()) {
        _result = new AcceptedNearbyDepartures();
        final int _tmpRoom_sub_departure_booking_id;
        _tmpRoom_sub_departure_booking_id = _cursor.getInt(_cursorIndexOfRoomSubDepartureBookingId);
        _result.setRoom_sub_departure_booking_id(_tmpRoom_sub_departure_booking_id);
        final int _tmpSub_departure_booking_id;
        _tmpSub_departure_booking_id = _cursor.getInt(_cursorIndexOfSubDepartureBookingId);
        _result.setSub_departure_booking_id(_tmpSub_departure_booking_id);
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
  public AcceptedNearbyDepartures findByAcceptedNearbyDeparturesId(final int id) {
    // Same SQL and mapping as findByUserId, so both return the same row for the same id.
    final String _sql = "SELECT * FROM near_by_accepted_departures WHERE sub_departure_booking_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_departure_booking_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final AcceptedNearbyDepartures _result;
      if(_cursor.moveToFirst()) {
        _result = new AcceptedNearbyDepartures();
        final int _tmpRoom_sub_departure_booking_id;
        _tmpRoom_sub_departure_booking_id = _cursor.getInt(_cursorIndexOfRoomSubDepartureBookingId);
        _result.setRoom_sub_departure_booking_id(_tmpRoom_sub_departure_booking_id);
        final int _tmpSub_departure_booking_id;
        _tmpSub_departure_booking_id = _cursor.getInt(_cursorIndexOfSubDepartureBookingId);
        _result.setSub_departure_booking_id(_tmpSub_departure_booking_id);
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
  public int getSingleAcceptedNearbyDeparturesCount(final int id) {
    final String _sql = "SELECT COUNT(*) FROM near_by_accepted_departures WHERE sub_departure_booking_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row, so the else branch only guards an empty cursor; with three
      // matching rows the result is 3, and with none it is 0.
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
  public int getSingleAcceptedNearbyDeparturesCountByUserId(final int sub_departure_booking_id) {
    // The same count as getSingleAcceptedNearbyDeparturesCount, with the parameter named after the
    // column.
    final String _sql = "SELECT COUNT(*) FROM near_by_accepted_departures WHERE sub_departure_booking_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sub_departure_booking_id);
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
  public int countAllAcceptedNearbyDeparturess() {
    // Counts every row; no parameters are bound, hence the acquire size of 0.
    final String _sql = "SELECT COUNT(*) FROM near_by_accepted_departures ";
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

  // No type converters are needed here, since both columns are ints that are bound and read
  // directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
