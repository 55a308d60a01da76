/*
 * Stores and reads SubDeparturePayments records in the sub_departure_payments SQLite table through
 * Room. The constructor builds the insert, delete-by-local-key and full-row update adapters plus a
 * shared delete-all statement, and each write method runs one of them inside a transaction that is
 * committed only if the statement returned normally. Read methods acquire a pooled
 * RoomSQLiteQuery, bind their single int argument, run it through DBUtil.query and copy columns by
 * name onto new model objects. They close the cursor and release the query in finally, whether or
 * not mapping succeeded.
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

import com.app.ulendowathu.models.SubDeparturePayments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SubDeparturePaymentsDao_Impl implements SubDeparturePaymentsDao {
  /**
   * Database that every adapter, shared statement and query in this class is tied to; it is set
   * once here and never replaced.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubDeparturePayments> __insertionAdapterOfSubDeparturePayments;

  private final EntityDeletionOrUpdateAdapter<SubDeparturePayments> __deletionAdapterOfSubDeparturePayments;

  private final EntityDeletionOrUpdateAdapter<SubDeparturePayments> __updateAdapterOfSubDeparturePayments;

  /**
   * Reusable prepared statement for deleteAllSubDeparturePaymentss; each acquire must be matched
   * by a release so the statement can be handed out again on the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSubDeparturePaymentss;

  public SubDeparturePaymentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubDeparturePayments = new EntityInsertionAdapter<SubDeparturePayments>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the insert with an exception instead of
        // replacing the existing row. nullif(?, 0) stores NULL rather than 0 for a local id of 0,
        // so a new model still holding 0 lets SQLite pick the key when that column is its integer
        // primary key, while a model holding 5 is inserted with 5.
        return "INSERT OR ABORT INTO `sub_departure_payments` (`room_sub_departure_payments_id`,`sub_departure_payments_id`,`sub_departure_booking_id`,`paid`,`payment_method`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubDeparturePayments value) {
        // Positions 1 to 7 follow the column order of the INSERT above; each nullable String is
        // checked first and written with bindNull, so a null field becomes SQL NULL instead of
        // reaching bindString.
        stmt.bindLong(1, value.getRoom_sub_departure_payments_id());
        stmt.bindLong(2, value.getSub_departure_payments_id());
        stmt.bindLong(3, value.getSub_departure_booking_id());
        if (value.getPaid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPaid());
        }
        if (value.getPayment_method() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPayment_method());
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
    this.__deletionAdapterOfSubDeparturePayments = new EntityDeletionOrUpdateAdapter<SubDeparturePayments>(__db) {
      @Override
      public String createQuery() {
        // Matching uses only the local id, so every other field of the passed object is ignored,
        // and an id with no stored row deletes nothing without raising an error.
        return "DELETE FROM `sub_departure_payments` WHERE `room_sub_departure_payments_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubDeparturePayments value) {
        stmt.bindLong(1, value.getRoom_sub_departure_payments_id());
      }
    };
    this.__updateAdapterOfSubDeparturePayments = new EntityDeletionOrUpdateAdapter<SubDeparturePayments>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including the local id itself, for the row whose local id
        // equals the object's. Because positions 1 and 8 bind the same value, the key never
        // changes through this update.
        return "UPDATE OR ABORT `sub_departure_payments` SET `room_sub_departure_payments_id` = ?,`sub_departure_payments_id` = ?,`sub_departure_booking_id` = ?,`paid` = ?,`payment_method` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_sub_departure_payments_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubDeparturePayments value) {
        stmt.bindLong(1, value.getRoom_sub_departure_payments_id());
        stmt.bindLong(2, value.getSub_departure_payments_id());
        stmt.bindLong(3, value.getSub_departure_booking_id());
        if (value.getPaid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPaid());
        }
        if (value.getPayment_method() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPayment_method());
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
        // Position 8 is the WHERE placeholder and selects the row to overwrite.
        stmt.bindLong(8, value.getRoom_sub_departure_payments_id());
      }
    };
    this.__preparedStmtOfDeleteAllSubDeparturePaymentss = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row in the table is removed.
        String _query = "DELETE FROM sub_departure_payments";
        return _query;
      }
    };
  }

  @Override
  public void insertSubDeparturePayments(final SubDeparturePayments sub_departure_paymentss) {
    // Checked before the blocking beginTransaction so that a call made from inside a suspending
    // Room transaction fails at once.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new rowid is not returned or written back, so the caller's object keeps whatever local
      // id it had, which is 0 for a new row.
      __insertionAdapterOfSubDeparturePayments.insert(sub_departure_paymentss);
      // Success is marked only after the insert returned. If it throws, this line is skipped and
      // endTransaction in finally rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSubDeparturePayments(final SubDeparturePayments sub_departure_payments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this one entity using the binding defined in the constructor.
      __deletionAdapterOfSubDeparturePayments.handle(sub_departure_payments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSubDeparturePayments(final SubDeparturePayments sub_departure_payments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object whose local id matches no row updates nothing and does not throw.
      __updateAdapterOfSubDeparturePayments.handle(sub_departure_payments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSubDeparturePaymentss() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released in finally after endTransaction, so the
    // shared statement goes back to its slot even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSubDeparturePaymentss.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSubDeparturePaymentss.release(_stmt);
    }
  }

  @Override
  public List<SubDeparturePayments> getAllSubDeparturePaymentss() {
    // The query has no placeholders, so the pooled query below is acquired with an argument count
    // of 0.
    final String _sql = "SELECT *FROM sub_departure_payments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false lets the cursor be used directly without copying it, and null means the query runs
    // without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by column name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing, so a table without these columns fails here rather than during
      // mapping.
      final int _cursorIndexOfRoomSubDeparturePaymentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_departure_payments_id");
      final int _cursorIndexOfSubDeparturePaymentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_payments_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
      final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_method");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<SubDeparturePayments> _result = new ArrayList<SubDeparturePayments>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubDeparturePayments _item;
        _item = new SubDeparturePayments();
        final int _tmpRoom_sub_departure_payments_id;
        _tmpRoom_sub_departure_payments_id = _cursor.getInt(_cursorIndexOfRoomSubDeparturePaymentsId);
        _item.setRoom_sub_departure_payments_id(_tmpRoom_sub_departure_payments_id);
        final int _tmpSub_departure_payments_id;
        _tmpSub_departure_payments_id = _cursor.getInt(_cursorIndexOfSubDeparturePaymentsId);
        _item.setSub_departure_payments_id(_tmpSub_departure_payments_id);
        final int _tmpSub_departure_booking_id;
        _tmpSub_departure_booking_id = _cursor.getInt(_cursorIndexOfSubDepartureBookingId);
        _item.setSub_departure_booking_id(_tmpSub_departure_booking_id);
        final String _tmpPaid;
        // The isNull checks keep NULL text columns as null on the model. Each of the four String
        // fields gets the same test.
        if (_cursor.isNull(_cursorIndexOfPaid)) {
          _tmpPaid = null;
        } else {
          _tmpPaid = _cursor.getString(_cursorIndexOfPaid);
        }
        _item.setPaid(_tmpPaid);
        final String _tmpPayment_method;
        if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
          _tmpPayment_method = null;
        } else {
          _tmpPayment_method = _cursor.getString(_cursorIndexOfPaymentMethod);
        }
        _item.setPayment_method(_tmpPayment_method);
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
  public List<SubDeparturePayments> getAllSubDeparturePaymentssByPaymentId(
      final int sub_departure_payments_id) {
    // Filters on sub_departure_payments_id, not on the local key, so several rows can match and
    // all of them are returned in the list.
    final String _sql = "SELECT *FROM sub_departure_payments WHERE sub_departure_payments_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sub_departure_payments_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubDeparturePaymentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_departure_payments_id");
      final int _cursorIndexOfSubDeparturePaymentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_payments_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
      final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_method");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final List<SubDeparturePayments> _result = new ArrayList<SubDeparturePayments>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubDeparturePayments _item;
        _item = new SubDeparturePayments();
        final int _tmpRoom_sub_departure_payments_id;
        _tmpRoom_sub_departure_payments_id = _cursor.getInt(_cursorIndexOfRoomSubDeparturePaymentsId);
        _item.setRoom_sub_departure_payments_id(_tmpRoom_sub_departure_payments_id);
        final int _tmpSub_departure_payments_id;
        _tmpSub_departure_payments_id = _cursor.getInt(_cursorIndexOfSubDeparturePaymentsId);
        _item.setSub_departure_payments_id(_tmpSub_departure_payments_id);
        final int _tmpSub_departure_booking_id;
        _tmpSub_departure_booking_id = _cursor.getInt(_cursorIndexOfSubDepartureBookingId);
        _item.setSub_departure_booking_id(_tmpSub_departure_booking_id);
        final String _tmpPaid;
        if (_cursor.isNull(_cursorIndexOfPaid)) {
          _tmpPaid = null;
        } else {
          _tmpPaid = _cursor.getString(_cursorIndexOfPaid);
        }
        _item.setPaid(_tmpPaid);
        final String _tmpPayment_method;
        if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
          _tmpPayment_method = null;
        } else {
          _tmpPayment_method = _cursor.getString(_cursorIndexOfPaymentMethod);
        }
        _item.setPayment_method(_tmpPayment_method);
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
  public SubDeparturePayments findBySubDeparturePaymentsBookingId(final int id) {
    // Filters on sub_departure_booking_id, but only the first matching row is turned into an
    // object below.
    final String _sql = "SELECT * FROM sub_departure_payments WHERE sub_departure_booking_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubDeparturePaymentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_departure_payments_id");
      final int _cursorIndexOfSubDeparturePaymentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_payments_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
      final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_method");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final SubDeparturePayments _result;
      // If several rows share the booking id, the first one the cursor yields is returned and the
      // rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new SubDeparturePayments();
        final int _tmpRoom_sub_departure_payments_id;
        _tmpRoom_sub_departure_payments_id = _cursor.getInt(_cursorIndexOfRoomSubDeparturePaymentsId);
        _result.setRoom_sub_departure_payments_id(_tmpRoom_sub_departure_payments_id);
        final int _tmpSub_departure_payments_id;
        _tmpSub_departure_payments_id = _cursor.getInt(_cursorIndexOfSubDeparturePaymentsId);
        _result.setSub_departure_payments_id(_tmpSub_departure_payments_id);
        final int _tmpSub_departure_booking_id;
        _tmpSub_departure_booking_id = _cursor.getInt(_cursorIndexOfSubDepartureBookingId);
        _result.setSub_departure_booking_id(_tmpSub_departure_booking_id);
        final String _tmpPaid;
        if (_cursor.isNull(_cursorIndexOfPaid)) {
          _tmpPaid = null;
        } else {
          _tmpPaid = _cursor.getString(_cursorIndexOfPaid);
        }
        _result.setPaid(_tmpPaid);
        final String _tmpPayment_method;
        if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
          _tmpPayment_method = null;
        } else {
          _tmpPayment_method = _cursor.getString(_cursorIndexOfPaymentMethod);
        }
        _result.setPayment_method(_tmpPayment_method);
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
        // No matching row gives null, so callers have to check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSingleSubDeparturePaymentsBookingID(final int id) {
    // Despite the method name, the result is the number of rows with this booking id, not an id;
    // for example, two payments stored for booking 7 give 2.
    final String _sql = "SELECT COUNT(*) FROM sub_departure_payments WHERE sub_departure_booking_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields exactly one row, so the 0 fallback only applies if the cursor unexpectedly
      // comes back empty.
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
  public int getSingleSubDeparturePaymentsCountByPaymentId(
      final int sub_departure_payments_id) {
    // Counts rows whose sub_departure_payments_id equals the argument; 0 means no row carries that
    // payments id.
    final String _sql = "SELECT COUNT(*) FROM sub_departure_payments WHERE sub_departure_payments_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sub_departure_payments_id);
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
  public int countAllSubDeparturePaymentss() {
    // Counts every row in the table regardless of booking or payments id.
    final String _sql = "SELECT COUNT(*) FROM sub_departure_payments ";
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
   * Returns an empty list, so no type converters are registered for this DAO; every column maps
   * directly to an int or a String on the model.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
