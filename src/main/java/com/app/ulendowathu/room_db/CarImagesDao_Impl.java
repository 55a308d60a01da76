/*
 * Stores and reads CarImages rows in a Room database. The constructor builds the insert, delete
 * and update adapters and the delete-all statement once, and the write methods reuse them, each
 * inside its own transaction. The read methods bind their arguments to a pooled RoomSQLiteQuery,
 * walk the resulting cursor and rebuild CarImages objects column by column. Every method that
 * touches the database first calls assertNotSuspendingTransaction. Every cursor and pooled
 * statement is closed or released in a finally block, so a failing query does not leave them held.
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

import com.app.ulendowathu.models.CarImages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarImagesDao_Impl implements CarImagesDao {
  // The one database handle that all adapters, shared statements and queries in this class run
  // against, and whose transactions wrap the write methods.
  private final RoomDatabase __db;

  // Writes one CarImages object as a new row, binding its six fields in the same order as the
  // column list in its SQL.
  private final EntityInsertionAdapter<CarImages> __insertionAdapterOfCarImages;

  private final EntityDeletionOrUpdateAdapter<CarImages> __deletionAdapterOfCarImages;

  private final EntityDeletionOrUpdateAdapter<CarImages> __updateAdapterOfCarImages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCarImages;

  public CarImagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarImages = new EntityInsertionAdapter<CarImages>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a room_image_id of 0 into NULL, so the database picks the key itself:
        // an object still holding 0 gets a fresh id, while one holding 5 is written with 5. OR
        // ABORT makes a constraint clash throw instead of silently replacing or skipping the row.
        return "INSERT OR ABORT INTO `CarImages` (`room_image_id`,`vehicle_image_id`,`vehicle_id`,`image`,`image_type`,`room_date_created`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarImages value) {
        // Parameter positions 1 to 6 must stay aligned with the column order in createQuery, or
        // values land in the wrong columns.
        stmt.bindLong(1, value.getRoom_image_id());
        stmt.bindLong(2, value.getVehicle_image_id());
        stmt.bindLong(3, value.getVehicle_id());
        // The string fields may be null, so each one is bound as SQL NULL instead of being passed
        // to bindString.
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        if (value.getImage_type() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage_type());
        }
        if (value.getRoom_date_created() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRoom_date_created());
        }
      }
    };
    // Deletes the row matching the object's room_image_id. No other field of the object affects
    // which row goes.
    this.__deletionAdapterOfCarImages = new EntityDeletionOrUpdateAdapter<CarImages>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CarImages` WHERE `room_image_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarImages value) {
        stmt.bindLong(1, value.getRoom_image_id());
      }
    };
    // Rewrites all six columns of the row whose room_image_id matches the object's, so every field
    // on the object must hold its intended value, not only the changed ones.
    this.__updateAdapterOfCarImages = new EntityDeletionOrUpdateAdapter<CarImages>(__db) {
      @Override
      public String createQuery() {
        // The seventh placeholder is the WHERE key, separate from the six SET values.
        return "UPDATE OR ABORT `CarImages` SET `room_image_id` = ?,`vehicle_image_id` = ?,`vehicle_id` = ?,`image` = ?,`image_type` = ?,`room_date_created` = ? WHERE `room_image_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarImages value) {
        stmt.bindLong(1, value.getRoom_image_id());
        stmt.bindLong(2, value.getVehicle_image_id());
        stmt.bindLong(3, value.getVehicle_id());
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        if (value.getImage_type() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage_type());
        }
        if (value.getRoom_date_created() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRoom_date_created());
        }
        // The key is bound a second time, this time for the WHERE clause. Because both bindings
        // use the same value, room_image_id itself never changes through this path.
        stmt.bindLong(7, value.getRoom_image_id());
      }
    };
    // A reusable statement that removes every row of the table. It is acquired and released around
    // each use rather than rebuilt.
    this.__preparedStmtOfDeleteAllCarImages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM carimages";
        return _query;
      }
    };
  }

  @Override
  public void insertCarImage(final CarImages carimages) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCarImages.insert(carimages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCarImage(final CarImages carimages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were affected, and that count is dropped here. An object
      // whose key matches no row therefore deletes nothing and raises no error.
      __deletionAdapterOfCarImages.handle(carimages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCarImage(final CarImages carimages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is discarded, so updating an object whose key is
      // not stored does nothing and raises no error.
      __updateAdapterOfCarImages.handle(carimages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllCarImages() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts. It is released in the
    // finally block, after endTransaction, so it returns for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCarImages.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCarImages.release(_stmt);
    }
  }

  @Override
  public List<CarImages> getAllCars() {
    // Reads every row with no ORDER BY, so the list follows whatever order SQLite returns.
    final String _sql = "SELECT *FROM carimages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws here
      // rather than partway through the rows.
      final int _cursorIndexOfRoomImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_image_id");
      final int _cursorIndexOfVehicleImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_image_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
      final int _cursorIndexOfRoomDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "room_date_created");
      // The list is sized from the cursor's row count to avoid regrowth. An empty table yields an
      // empty list, never null.
      final List<CarImages> _result = new ArrayList<CarImages>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CarImages _item;
        final int _tmpVehicle_image_id;
        _tmpVehicle_image_id = _cursor.getInt(_cursorIndexOfVehicleImageId);
        final int _tmpVehicle_id;
        _tmpVehicle_id = _cursor.getInt(_cursorIndexOfVehicleId);
        final String _tmpImage;
        // Text columns are checked for NULL before getString, so a NULL in the database comes back
        // as a Java null.
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpImage_type;
        if (_cursor.isNull(_cursorIndexOfImageType)) {
          _tmpImage_type = null;
        } else {
          _tmpImage_type = _cursor.getString(_cursorIndexOfImageType);
        }
        // The constructor takes only four fields. room_image_id and room_date_created are filled
        // in afterwards through setters, so both must be set before the object is complete.
        _item = new CarImages(_tmpVehicle_image_id,_tmpVehicle_id,_tmpImage,_tmpImage_type);
        final int _tmpRoom_image_id;
        _tmpRoom_image_id = _cursor.getInt(_cursorIndexOfRoomImageId);
        _item.setRoom_image_id(_tmpRoom_image_id);
        final String _tmpRoom_date_created;
        if (_cursor.isNull(_cursorIndexOfRoomDateCreated)) {
          _tmpRoom_date_created = null;
        } else {
          _tmpRoom_date_created = _cursor.getString(_cursorIndexOfRoomDateCreated);
        }
        _item.setRoom_date_created(_tmpRoom_date_created);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CarImages> getAllImagesByVehicleId(final int id) {
    // Keeps only rows for the given vehicle_id, sorted by vehicle_image_id. For example, rows with
    // vehicle_image_id 3, 1 and 2 come back as 1, 2, 3.
    final String _sql = "SELECT *FROM carimages WHERE vehicle_id =? ORDER BY vehicle_image_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is bound as a long, which is how integer parameters are bound here.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_image_id");
      final int _cursorIndexOfVehicleImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_image_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
      final int _cursorIndexOfRoomDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "room_date_created");
      // An id with no matching rows gives an empty list, not null.
      final List<CarImages> _result = new ArrayList<CarImages>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CarImages _item;
        final int _tmpVehicle_image_id;
        _tmpVehicle_image_id = _cursor.getInt(_cursorIndexOfVehicleImageId);
        final int _tmpVehicle_id;
        _tmpVehicle_id = _cursor.getInt(_cursorIndexOfVehicleId);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpImage_type;
        if (_cursor.isNull(_cursorIndexOfImageType)) {
          _tmpImage_type = null;
        } else {
          _tmpImage_type = _cursor.getString(_cursorIndexOfImageType);
        }
        _item = new CarImages(_tmpVehicle_image_id,_tmpVehicle_id,_tmpImage,_tmpImage_type);
        final int _tmpRoom_image_id;
        _tmpRoom_image_id = _cursor.getInt(_cursorIndexOfRoomImageId);
        _item.setRoom_image_id(_tmpRoom_image_id);
        final String _tmpRoom_date_created;
        if (_cursor.isNull(_cursorIndexOfRoomDateCreated)) {
          _tmpRoom_date_created = null;
        } else {
          _tmpRoom_date_created = _cursor.getString(_cursorIndexOfRoomDateCreated);
        }
        _item.setRoom_date_created(_tmpRoom_date_created);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CarImages findByCarImageId(final int id) {
    // Filters on the vehicle_id column with the given int. Without an ORDER BY, which row comes
    // first when several match is left to SQLite.
    final String _sql = "SELECT * FROM carimages WHERE vehicle_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_image_id");
      final int _cursorIndexOfVehicleImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_image_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
      final int _cursorIndexOfRoomDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "room_date_created");
      final CarImages _result;
      // Only the first row is mapped, and any further matches are ignored. No rows means the
      // method returns null, so callers must check for it.
      if(_cursor.moveToFirst()) {
        final int _tmpVehicle_image_id;
        _tmpVehicle_image_id = _cursor.getInt(_cursorIndexOfVehicleImageId);
        final int _tmpVehicle_id;
        _tmpVehicle_id = _cursor.getInt(_cursorIndexOfVehicleId);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpImage_type;
        if (_cursor.isNull(_cursorIndexOfImageType)) {
          _tmpImage_type = null;
        } else {
          _tmpImage_type = _cursor.getString(_cursorIndexOfImageType);
        }
        _result = new CarImages(_tmpVehicle_image_id,_tmpVehicle_id,_tmpImage,_tmpImage_type);
        final int _tmpRoom_image_id;
        _tmpRoom_image_id = _cursor.getInt(_cursorIndexOfRoomImageId);
        _result.setRoom_image_id(_tmpRoom_image_id);
        final String _tmpRoom_date_created;
        if (_cursor.isNull(_cursorIndexOfRoomDateCreated)) {
          _tmpRoom_date_created = null;
        } else {
          _tmpRoom_date_created = _cursor.getString(_cursorIndexOfRoomDateCreated);
        }
        _result.setRoom_date_created(_tmpRoom_date_created);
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
  public CarImages findByCarImageType(final String type) {
    // Returns the first row whose image_type equals the argument, or null when nothing matches.
    final String _sql = "SELECT * FROM carimages WHERE image_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type is bound as SQL NULL. In SQL, image_type = NULL is never true, so a null
    // argument always produces a null result.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_image_id");
      final int _cursorIndexOfVehicleImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_image_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
      final int _cursorIndexOfRoomDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "room_date_created");
      final CarImages _result;
      if(_cursor.moveToFirst()) {
        final int _tmpVehicle_image_id;
        _tmpVehicle_image_id = _cursor.getInt(_cursorIndexOfVehicleImageId);
        final int _tmpVehicle_id;
        _tmpVehicle_id = _cursor.getInt(_cursorIndexOfVehicleId);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpImage_type;
        if (_cursor.isNull(_cursorIndexOfImageType)) {
          _tmpImage_type = null;
        } else {
          _tmpImage_type = _cursor.getString(_cursorIndexOfImageType);
        }
        _result = new CarImages(_tmpVehicle_image_id,_tmpVehicle_id,_tmpImage,_tmpImage_type);
        final int _tmpRoom_image_id;
        _tmpRoom_image_id = _cursor.getInt(_cursorIndexOfRoomImageId);
        _result.setRoom_image_id(_tmpRoom_image_id);
        final String _tmpRoom_date_created;
        if (_cursor.isNull(_cursorIndexOfRoomDateCreated)) {
          _tmpRoom_date_created = null;
        } else {
          _tmpRoom_date_created = _cursor.getString(_cursorIndexOfRoomDateCreated);
        }
        _result.setRoom_date_created(_tmpRoom_date_created);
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
  public CarImages findByCarImageIdType(final int id, final String type) {
    // Both conditions must hold. Only the first matching row is returned, and null is returned
    // when none matches.
    final String _sql = "SELECT * FROM carimages WHERE vehicle_id =? AND image_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // As in findByCarImageType, a null type binds NULL, which matches no row and so yields null.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_image_id");
      final int _cursorIndexOfVehicleImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_image_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
      final int _cursorIndexOfRoomDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "room_date_created");
      final CarImages _result;
      if(_cursor.moveToFirst()) {
        final int _tmpVehicle_image_id;
        _tmpVehicle_image_id = _cursor.getInt(_cursorIndexOfVehicleImageId);
        final int _tmpVehicle_id;
        _tmpVehicle_id = _cursor.getInt(_cursorIndexOfVehicleId);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpImage_type;
        if (_cursor.isNull(_cursorIndexOfImageType)) {
          _tmpImage_type = null;
        } else {
          _tmpImage_type = _cursor.getString(_cursorIndexOfImageType);
        }
        _result = new CarImages(_tmpVehicle_image_id,_tmpVehicle_id,_tmpImage,_tmpImage_type);
        final int _tmpRoom_image_id;
        _tmpRoom_image_id = _cursor.getInt(_cursorIndexOfRoomImageId);
        _result.setRoom_image_id(_tmpRoom_image_id);
        final String _tmpRoom_date_created;
        if (_cursor.isNull(_cursorIndexOfRoomDateCreated)) {
          _tmpRoom_date_created = null;
        } else {
          _tmpRoom_date_created = _cursor.getString(_cursorIndexOfRoomDateCreated);
        }
        _result.setRoom_date_created(_tmpRoom_date_created);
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
  public int getSingleCarImageCount(final int id) {
    // Counts rows whose vehicle_image_id equals the argument. It returns 0 when there are none, so
    // a value above 0 means at least one row exists.
    final String _sql = "SELECT COUNT(*) FROM carimages WHERE vehicle_image_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns exactly one row, so the else branch only guards against a cursor
      // that unexpectedly has no rows.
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
  public int countAllCarImage() {
    // Counts every row in the table, giving 0 for an empty table.
    final String _sql = "SELECT COUNT(*) FROM carimages ";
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

  // Returns an empty list, meaning this class declares no type converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
