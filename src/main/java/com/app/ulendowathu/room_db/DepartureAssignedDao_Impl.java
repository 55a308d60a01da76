/*
 * Stores and reads DepartureAssigned rows in the departureassigned table of a Room database passed
 * in at construction. The constructor builds one statement holder for each write: insert, delete
 * by key, update by key and delete all. Each write method runs its holder inside a database
 * transaction, so a thrown error leaves nothing committed. Read methods take a pooled query object
 * and bind their arguments. They then turn the cursor into model objects or a count, and close the
 * cursor and return the query object in a finally block.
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

import com.app.ulendowathu.models.DepartureAssigned;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DepartureAssignedDao_Impl implements DepartureAssignedDao {
  /**
   * Every statement, adapter and query below runs against this database; the adapters also compile
   * their SQL on it.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the insert SQL once and binds a model's six fields into it on each call.
   */
  private final EntityInsertionAdapter<DepartureAssigned> __insertionAdapterOfDepartureAssigned;

  /**
   * Deletes by the local room id alone; the other fields of the passed object are never read.
   */
  private final EntityDeletionOrUpdateAdapter<DepartureAssigned> __deletionAdapterOfDepartureAssigned;

  /**
   * Overwrites every column of the row whose local room id matches the passed object's.
   */
  private final EntityDeletionOrUpdateAdapter<DepartureAssigned> __updateAdapterOfDepartureAssigned;

  /**
   * Compiled statement for clearing the table, reused across calls; each caller must acquire it
   * and release it when done.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDepartureAssigneds;

  public DepartureAssignedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDepartureAssigned = new EntityInsertionAdapter<DepartureAssigned>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a local id of 0 into NULL, so an object whose id is still 0 is
        // inserted with NULL in that column, while an id of 7 is inserted as 7. OR ABORT makes a
        // constraint clash throw and undo this statement.
        return "INSERT OR ABORT INTO `departureassigned` (`room_departure_assigned_id`,`departure_assigned_id`,`departure_set_id`,`departure_book_id`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartureAssigned value) {
        stmt.bindLong(1, value.getRoom_departure_assigned_id());
        stmt.bindLong(2, value.getDeparture_assigned_id());
        stmt.bindLong(3, value.getDeparture_set_id());
        stmt.bindLong(4, value.getDeparture_book_id());
        // The date strings are nullable and binding a null String throws, so a null date is
        // written as SQL NULL instead.
        if (value.getDate_created() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate_created());
        }
        if (value.getDate_updated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate_updated());
        }
      }
    };
    this.__deletionAdapterOfDepartureAssigned = new EntityDeletionOrUpdateAdapter<DepartureAssigned>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `departureassigned` WHERE `room_departure_assigned_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartureAssigned value) {
        stmt.bindLong(1, value.getRoom_departure_assigned_id());
      }
    };
    this.__updateAdapterOfDepartureAssigned = new EntityDeletionOrUpdateAdapter<DepartureAssigned>(__db) {
      @Override
      public String createQuery() {
        // The local id appears in both SET and WHERE, so the row is found by its id and the id is
        // written back unchanged; if no row has that id, nothing is updated and no error is
        // raised.
        return "UPDATE OR ABORT `departureassigned` SET `room_departure_assigned_id` = ?,`departure_assigned_id` = ?,`departure_set_id` = ?,`departure_book_id` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_departure_assigned_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartureAssigned value) {
        stmt.bindLong(1, value.getRoom_departure_assigned_id());
        stmt.bindLong(2, value.getDeparture_assigned_id());
        stmt.bindLong(3, value.getDeparture_set_id());
        stmt.bindLong(4, value.getDeparture_book_id());
        if (value.getDate_created() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate_created());
        }
        if (value.getDate_updated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate_updated());
        }
        // Seventh placeholder feeds the WHERE clause with the same local id bound to the first.
        stmt.bindLong(7, value.getRoom_departure_assigned_id());
      }
    };
    // Takes no arguments, so one compiled copy can serve every call.
    this.__preparedStmtOfDeleteAllDepartureAssigneds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM departureassigned";
        return _query;
      }
    };
  }

  @Override
  public void insertDepartureAssigned(final DepartureAssigned departureassigneds) {
    // Rejects a call made from inside a suspending transaction, which this blocking code cannot
    // join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDepartureAssigned.insert(departureassigneds);
      // Reached only if the insert did not throw; without this flag endTransaction rolls the work
      // back, so a duplicate key under OR ABORT commits nothing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDepartureAssigned(final DepartureAssigned departureassigned) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object's local id and runs the delete; a missing row simply affects zero
      // rows.
      __deletionAdapterOfDepartureAssigned.handle(departureassigned);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDepartureAssigned(final DepartureAssigned departureassigned) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An abort-level conflict throws here, skipping the success flag, so the transaction rolls
      // back.
      __updateAdapterOfDepartureAssigned.handle(departureassigned);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDepartureAssigneds() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts and handed back in finally,
    // after the transaction ends, so the next caller can reuse it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDepartureAssigneds.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDepartureAssigneds.release(_stmt);
    }
  }

  @Override
  public List<DepartureAssigned> getAllDepartureAssigneds() {
    // Reads the whole table in no set order; an empty table gives an empty list, never null.
    final String _sql = "SELECT *FROM departureassigned";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false returns the cursor as is rather than copying it into memory; null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // rather than reading the wrong one.
      final int _cursorIndexOfRoomDepartureAssignedId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_assigned_id");
      final int _cursorIndexOfDepartureAssignedId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_assigned_id");
      final int _cursorIndexOfDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_set_id");
      final int _cursorIndexOfDepartureBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_book_id");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // getCount sizes the list up front so adding every row does not grow it.
      final List<DepartureAssigned> _result = new ArrayList<DepartureAssigned>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartureAssigned _item;
        _item = new DepartureAssigned();
        _item.setRoom_departure_assigned_id(_cursor.getInt(_cursorIndexOfRoomDepartureAssignedId));
        _item.setDeparture_assigned_id(_cursor.getInt(_cursorIndexOfDepartureAssignedId));
        _item.setDeparture_set_id(_cursor.getInt(_cursorIndexOfDepartureSetId));
        _item.setDeparture_book_id(_cursor.getInt(_cursorIndexOfDepartureBookId));
        final String _tmpDate_created;
        // date_created and date_updated may be NULL, so each is checked before getString and kept
        // as a Java null.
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
      // The cursor is closed before the query object is released, and both happen even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DepartureAssigned findByDepartureAssignedId(final int id) {
    // Matches departure_assigned_id, not the local room id, so the two ids are not interchangeable
    // here.
    final String _sql = "SELECT * FROM departureassigned WHERE departure_assigned_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureAssignedId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_assigned_id");
      final int _cursorIndexOfDepartureAssignedId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_assigned_id");
      final int _cursorIndexOfDepartureSetId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_set_id");
      final int _cursorIndexOfDepartureBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_book_id");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final DepartureAssigned _result;
      // Only the first matching row is read; with no match the method returns null, which callers
      // must check.
      if(_cursor.moveToFirst()) {
        _result = new DepartureAssigned();
        _result.setRoom_departure_assigned_id(_cursor.getInt(_cursorIndexOfRoomDepartureAssignedId));
        _result.setDeparture_assigned_id(_cursor.getInt(_cursorIndexOfDepartureAssignedId));
        _result.setDeparture_set_id(_cursor.getInt(_cursorIndexOfDepartureSetId));
        _result.setDeparture_book_id(_cursor.getInt(_cursorIndexOfDepartureBookId));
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
  public int getSingleDepartureAssignedCount(final int id) {
    // Counts rows whose departure_assigned_id equals the argument, giving 0 when no row has it.
    final String _sql = "SELECT COUNT(*) FROM departureassigned WHERE departure_assigned_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even with no matches, so this reads 0 then; the else branch only
      // covers an empty cursor.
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
  public int countAllDepartureAssigneds() {
    // Counts every row regardless of ids; the trailing space in the SQL has no effect.
    final String _sql = "SELECT COUNT(*) FROM departureassigned ";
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
   * No type converters are needed, since every column maps to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
