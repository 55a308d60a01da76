/*
 * Implements the car_categories data access interface on a Room database by building its insert,
 * delete, update and delete-all statements once in the constructor and reusing them on every call.
 * Each write method opens a transaction on the shared database, runs one adapter or shared
 * statement, marks the transaction successful and ends it in a finally block, so an exception
 * rolls the change back. Each read method acquires a pooled query, binds its integer argument, and
 * maps the cursor by column name into CarCategories objects or a count. Read methods always close
 * the cursor and release the query afterwards. Every public method first asserts that it is not
 * running inside a suspending transaction.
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

import com.app.ulendowathu.models.CarCategories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarCategoriesDao_Impl implements CarCategoriesDao {
  // The database shared by every adapter, statement and query below; each adapter is constructed
  // with it and runs against it.
  private final RoomDatabase __db;

  // Holds the insert SQL and its binding logic, so the statement text is built once and reused for
  // every insertCarCategories call.
  private final EntityInsertionAdapter<CarCategories> __insertionAdapterOfCarCategories;

  private final EntityDeletionOrUpdateAdapter<CarCategories> __deletionAdapterOfCarCategories;

  private final EntityDeletionOrUpdateAdapter<CarCategories> __updateAdapterOfCarCategories;

  // Compiled once and handed out through acquire and release, so each acquire must be paired with
  // a release or the statement stays checked out.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCarCategoriess;

  // Only creates the four statement holders; no SQL runs here, and each holder supplies its query
  // text through createQuery when first used.
  public CarCategoriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarCategories = new EntityInsertionAdapter<CarCategories>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound room_v_category_id of 0 into NULL, so an object whose id was
        // never set is inserted without an explicit id; any other value, such as 5, is written as
        // given. OR ABORT makes a constraint clash fail this statement with an error.
        return "INSERT OR ABORT INTO `car_categories` (`room_v_category_id`,`v_category_id`,`category_name`,`description`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarCategories value) {
        // Parameter positions 1 to 6 must follow the column order in the INSERT text; null strings
        // go through bindNull so the column stores SQL NULL instead of passing null to bindString.
        stmt.bindLong(1, value.room_v_category_id);
        stmt.bindLong(2, value.v_category_id);
        if (value.category_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.category_name);
        }
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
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
    this.__deletionAdapterOfCarCategories = new EntityDeletionOrUpdateAdapter<CarCategories>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by room_v_category_id, so the other fields of the passed object
        // are ignored; an object with a changed name but the same id still deletes that row.
        return "DELETE FROM `car_categories` WHERE `room_v_category_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarCategories value) {
        stmt.bindLong(1, value.room_v_category_id);
      }
    };
    this.__updateAdapterOfCarCategories = new EntityDeletionOrUpdateAdapter<CarCategories>(__db) {
      @Override
      public String createQuery() {
        // All six columns are rewritten, including the key itself, and the WHERE clause matches on
        // the key as it is now.
        return "UPDATE OR ABORT `car_categories` SET `room_v_category_id` = ?,`v_category_id` = ?,`category_name` = ?,`description` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_v_category_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarCategories value) {
        // The order here must match the SET list in the UPDATE text, with the WHERE parameter
        // bound last.
        stmt.bindLong(1, value.room_v_category_id);
        stmt.bindLong(2, value.v_category_id);
        if (value.category_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.category_name);
        }
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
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
        // Position 7 is the WHERE parameter; binding it from the same field as position 1 means
        // the update never changes a row's key.
        stmt.bindLong(7, value.room_v_category_id);
      }
    };
    this.__preparedStmtOfDeleteAllCarCategoriess = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row of car_categories is removed in one statement.
        final String _query = "DELETE FROM car_categories";
        return _query;
      }
    };
  }

  @Override
  public void insertCarCategories(final CarCategories cars) {
    // Checks that the call is not made from inside a suspending transaction before the blocking
    // transaction starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
      // the insert back.
      __insertionAdapterOfCarCategories.insert(cars);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCarCategories(final CarCategories car_categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows that handle returns is discarded, so deleting an object whose
      // row no longer exists finishes silently.
      __deletionAdapterOfCarCategories.handle(car_categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCarCategories(final CarCategories car_categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object whose room_v_category_id matches no row updates nothing and raises no error.
      __updateAdapterOfCarCategories.handle(car_categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllCarCategoriess() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCarCategoriess.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCarCategoriess.release(_stmt);
    }
  }

  @Override
  public List<CarCategories> getAllCarCategoriess() {
    final String _sql = "SELECT *FROM car_categories";
    // The second argument is the number of bind parameters, 0 here; the acquired query must be
    // released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; getColumnIndexOrThrow throws
      // if a column is absent from the result.
      final int _cursorIndexOfRoomVCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_v_category_id");
      final int _cursorIndexOfVCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<CarCategories> _result = new ArrayList<CarCategories>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CarCategories _item;
        _item = new CarCategories();
        _item.room_v_category_id = _cursor.getInt(_cursorIndexOfRoomVCategoryId);
        _item.v_category_id = _cursor.getInt(_cursorIndexOfVCategoryId);
        // Nullable text columns are checked with isNull first, so SQL NULL becomes a Java null
        // field rather than a string read from the cursor.
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _item.category_name = null;
        } else {
          _item.category_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDate_created(_cursor.isNull(_cursorIndexOfDateCreated) ? null : _cursor.getString(_cursorIndexOfDateCreated));
        _item.setDate_updated(_cursor.isNull(_cursorIndexOfDateUpdated) ? null : _cursor.getString(_cursorIndexOfDateUpdated));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CarCategories> getAllCarCategoriessByUserId(final int v_category_id) {
    // Filters on v_category_id, not on the room_v_category_id key, so several rows can match and
    // all are returned.
    final String _sql = "SELECT *FROM car_categories WHERE v_category_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, v_category_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomVCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_v_category_id");
      final int _cursorIndexOfVCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final List<CarCategories> _result = new ArrayList<CarCategories>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CarCategories _item;
        _item = new CarCategories();
        _item.room_v_category_id = _cursor.getInt(_cursorIndexOfRoomVCategoryId);
        _item.v_category_id = _cursor.getInt(_cursorIndexOfVCategoryId);
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _item.category_name = null;
        } else {
          _item.category_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDate_created(_cursor.isNull(_cursorIndexOfDateCreated) ? null : _cursor.getString(_cursorIndexOfDateCreated));
        _item.setDate_updated(_cursor.isNull(_cursorIndexOfDateUpdated) ? null : _cursor.getString(_cursorIndexOfDateUpdated));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CarCategories findByUserId(final int id) {
    // Uses the same SQL as findByCarCategoriesId and returns only the first matching row.
    final String _sql = "SELECT * FROM car_categories WHERE v_category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomVCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_v_category_id");
      final int _cursorIndexOfVCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final CarCategories _result;
      // moveToFirst is false when nothing matches, which makes the method return null; for
      // example, id 7 with no rows gives null. With two matching rows, the first one the cursor
      // yields is used, and since there is no ORDER BY, which row that is isn't fixed.
      if(_cursor.moveToFirst()) {
        _result = new CarCategories();
        _result.room_v_category_id = _cursor.getInt(_cursorIndexOfRoomVCategoryId);
        _result.v_category_id = _cursor.getInt(_cursorIndexOfVCategoryId);
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _result.category_name = null;
        } else {
          _result.category_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.description = null;
        } else {
          _result.description = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDate_created(_cursor.isNull(_cursorIndexOfDateCreated) ? null : _cursor.getString(_cursorIndexOfDateCreated));
        _result.setDate_updated(_cursor.isNull(_cursorIndexOfDateUpdated) ? null : _cursor.getString(_cursorIndexOfDateUpdated));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Behaves exactly like findByUserId: same query and same null result when no row matches.
  @Override
  public CarCategories findByCarCategoriesId(final int id) {
    final String _sql = "SELECT * FROM car_categories WHERE v_category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomVCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_v_category_id");
      final int _cursorIndexOfVCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_category_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final CarCategories _result;
      if(_cursor.moveToFirst()) {
        _result = new CarCategories();
        _result.room_v_category_id = _cursor.getInt(_cursorIndexOfRoomVCategoryId);
        _result.v_category_id = _cursor.getInt(_cursorIndexOfVCategoryId);
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _result.category_name = null;
        } else {
          _result.category_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.description = null;
        } else {
          _result.description = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDate_created(_cursor.isNull(_cursorIndexOfDateCreated) ? null : _cursor.getString(_cursorIndexOfDateCreated));
        _result.setDate_updated(_cursor.isNull(_cursorIndexOfDateUpdated) ? null : _cursor.getString(_cursorIndexOfDateUpdated));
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
  public int getSingleCarCategoriesCount(final int id) {
    // COUNT(*) always returns exactly one row with one column.
    final String _sql = "SELECT COUNT(*) FROM car_categories WHERE v_category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // getInt(0) reads that single column; for example, three rows with v_category_id 2 give 3
      // for id 2. The 0 fallback covers a cursor with no row.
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
  public int getSingleCarCategoriesCountByUserId(final int v_category_id) {
    // Same query and result as getSingleCarCategoriesCount apart from spacing in the SQL text.
    final String _sql = "SELECT COUNT(*) FROM car_categories WHERE v_category_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, v_category_id);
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
  public int countAllCarCategoriess() {
    // Counts every row in the table; an empty table gives 0.
    final String _sql = "SELECT COUNT(*) FROM car_categories ";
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

  // Returns an empty list because every mapped field is read and written directly as an int or
  // String, with no type converter involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
