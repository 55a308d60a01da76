/*
 * Maps DriverVerification objects to and from rows of the driver_verification table in a Room
 * database. The insert, update, delete and delete-all methods each run one statement inside their
 * own transaction, using adapters or a shared statement built once in the constructor. The list,
 * lookup and count methods acquire a RoomSQLiteQuery, bind any user id, run it through DBUtil,
 * copy columns into new DriverVerification objects, and close the cursor and release the query in
 * a finally block. All of them share the one RoomDatabase passed to the constructor.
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

import com.app.ulendowathu.models.DriverVerification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DriverVerificationDao_Impl implements DriverVerificationDao {
  // The database that every adapter, shared statement and query runs against; it also supplies the
  // transaction begin, success and end calls.
  private final RoomDatabase __db;

  // Insert adapter; OR ABORT makes a constraint conflict such as a duplicate key fail the
  // statement instead of replacing the existing row.
  private final EntityInsertionAdapter<DriverVerification> __insertionAdapterOfDriverVerification;

  private final EntityDeletionOrUpdateAdapter<DriverVerification> __deletionAdapterOfDriverVerification;

  private final EntityDeletionOrUpdateAdapter<DriverVerification> __updateAdapterOfDriverVerification;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDriverVerifications;

  public DriverVerificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDriverVerification = new EntityInsertionAdapter<DriverVerification>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of 0 for room_verification_id, which for an integer
        // primary key lets SQLite choose a new value; an object still holding 0 gets a fresh key,
        // while one holding 7 is written with key 7.
        return "INSERT OR ABORT INTO `driver_verification` (`room_verification_id`,`driver_verification_id`,`user_id`,`driver_licence_image`,`national_id_passport`,`verified`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverVerification value) {
        // Placeholders are 1-based and follow the column order in createQuery; the three int
        // fields bind directly, while each String field binds NULL when its getter returns null,
        // since bindString does not accept null.
        stmt.bindLong(1, value.getRoom_verification_id());
        stmt.bindLong(2, value.getDriver_verification_id());
        stmt.bindLong(3, value.getUser_id());
        if (value.getDriver_licence_image() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDriver_licence_image());
        }
        if (value.getNational_id_passport() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNational_id_passport());
        }
        if (value.getVerified() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVerified());
        }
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
    // Delete adapter that matches on room_verification_id alone, so every other field of the
    // passed object is ignored.
    this.__deletionAdapterOfDriverVerification = new EntityDeletionOrUpdateAdapter<DriverVerification>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `driver_verification` WHERE `room_verification_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverVerification value) {
        stmt.bindLong(1, value.getRoom_verification_id());
      }
    };
    this.__updateAdapterOfDriverVerification = new EntityDeletionOrUpdateAdapter<DriverVerification>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `driver_verification` SET `room_verification_id` = ?,`driver_verification_id` = ?,`user_id` = ?,`driver_licence_image` = ?,`national_id_passport` = ?,`verified` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_verification_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverVerification value) {
        // Binds all eight columns, then binds the same id again as placeholder 9 for the WHERE
        // clause; an id matching no row leaves the table unchanged without an error.
        stmt.bindLong(1, value.getRoom_verification_id());
        stmt.bindLong(2, value.getDriver_verification_id());
        stmt.bindLong(3, value.getUser_id());
        if (value.getDriver_licence_image() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDriver_licence_image());
        }
        if (value.getNational_id_passport() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNational_id_passport());
        }
        if (value.getVerified() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVerified());
        }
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
        stmt.bindLong(9, value.getRoom_verification_id());
      }
    };
    // One compiled DELETE for the whole table, handed out by acquire and returned by release so
    // repeated calls can reuse it.
    this.__preparedStmtOfDeleteAllDriverVerifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM driver_verification";
        return _query;
      }
    };
  }

  @Override
  public void insertDriverVerification(final DriverVerification driver_verifications) {
    // Blocking call on the caller's thread; the assertion rejects use from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDriverVerification.insert(driver_verifications);
      // Marked successful only after the insert returns; if it throws, endTransaction in the
      // finally block rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDriverVerification(final DriverVerification driver_verification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so deleting an object whose key is not
      // stored does nothing and reports nothing.
      __deletionAdapterOfDriverVerification.handle(driver_verification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDriverVerification(final DriverVerification driver_verification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDriverVerification.handle(driver_verification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDriverVerifications() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in the finally block, so
    // the statement goes back for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDriverVerifications.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDriverVerifications.release(_stmt);
    }
  }

  @Override
  public List<DriverVerification> getAllDriverVerifications() {
    // Reads every row; the result is an empty list, not null, when the table is empty.
    final String _sql = "SELECT *FROM driver_verification";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws here before any row is read.
      final int _cursorIndexOfRoomVerificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_verification_id");
      final int _cursorIndexOfDriverVerificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_verification_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDriverLicenceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_licence_image");
      final int _cursorIndexOfNationalIdPassport = CursorUtil.getColumnIndexOrThrow(_cursor, "national_id_passport");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // The list is pre-sized from the cursor's row count, and rows are added in the order the
      // cursor returns them.
      final List<DriverVerification> _result = new ArrayList<DriverVerification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DriverVerification _item;
        _item = new DriverVerification();
        _item.setRoom_verification_id(_cursor.getInt(_cursorIndexOfRoomVerificationId));
        _item.setDriver_verification_id(_cursor.getInt(_cursorIndexOfDriverVerificationId));
        _item.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
        // The isNull checks keep NULL text columns as Java null on the object.
        if (_cursor.isNull(_cursorIndexOfDriverLicenceImage)) {
          _item.setDriver_licence_image(null);
        } else {
          _item.setDriver_licence_image(_cursor.getString(_cursorIndexOfDriverLicenceImage));
        }
        if (_cursor.isNull(_cursorIndexOfNationalIdPassport)) {
          _item.setNational_id_passport(null);
        } else {
          _item.setNational_id_passport(_cursor.getString(_cursorIndexOfNationalIdPassport));
        }
        if (_cursor.isNull(_cursorIndexOfVerified)) {
          _item.setVerified(null);
        } else {
          _item.setVerified(_cursor.getString(_cursorIndexOfVerified));
        }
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
  public DriverVerification findByDriverUserId(final int id) {
    final String _sql = "SELECT * FROM driver_verification WHERE user_id = ?";
    // The query takes one argument, and the user id is bound as a long into placeholder 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomVerificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_verification_id");
      final int _cursorIndexOfDriverVerificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_verification_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDriverLicenceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_licence_image");
      final int _cursorIndexOfNationalIdPassport = CursorUtil.getColumnIndexOrThrow(_cursor, "national_id_passport");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final DriverVerification _result;
      // Only the first row is read; when several rows share the user_id the query sets no order
      // among them, and with no match the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new DriverVerification();
        _result.setRoom_verification_id(_cursor.getInt(_cursorIndexOfRoomVerificationId));
        _result.setDriver_verification_id(_cursor.getInt(_cursorIndexOfDriverVerificationId));
        _result.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
        if (_cursor.isNull(_cursorIndexOfDriverLicenceImage)) {
          _result.setDriver_licence_image(null);
        } else {
          _result.setDriver_licence_image(_cursor.getString(_cursorIndexOfDriverLicenceImage));
        }
        if (_cursor.isNull(_cursorIndexOfNationalIdPassport)) {
          _result.setNational_id_passport(null);
        } else {
          _result.setNational_id_passport(_cursor.getString(_cursorIndexOfNationalIdPassport));
        }
        if (_cursor.isNull(_cursorIndexOfVerified)) {
          _result.setVerified(null);
        } else {
          _result.setVerified(_cursor.getString(_cursorIndexOfVerified));
        }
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
  public int getSingleDriverVerificationCount(final int id) {
    // COUNT(*) yields exactly one row, so the else branch returning 0 is only a fallback; a user
    // with two stored rows gives 2 and an unknown user gives 0.
    final String _sql = "SELECT COUNT(*) FROM driver_verification WHERE user_id = ?";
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
  public int countAllDriverVerifications() {
    // Counts every row; an empty table gives 0 from COUNT(*) itself.
    final String _sql = "SELECT COUNT(*) FROM driver_verification ";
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

  // Returns an empty list because every column maps to an int or a String and needs no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
