/*
 * Implements SubPricingDao on top of Room, turning SubPricing objects into rows of the sub_pricing
 * table and back. The constructor builds an insert adapter, a delete adapter, an update adapter
 * and a shared delete-all statement, all tied to one RoomDatabase. Each write method wraps its
 * adapter call in a transaction that commits only if the call returns normally. Each read method
 * binds its argument into a pooled RoomSQLiteQuery, runs it through DBUtil.query, and copies
 * cursor rows into new SubPricing objects by column name. It then closes the cursor and releases
 * the query in finally.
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

import com.app.ulendowathu.models.SubPricing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubPricingDao_Impl implements SubPricingDao {
  // Database every statement and query in this class runs against; also the object whose
  // beginTransaction/endTransaction pairs bracket each write.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert, so its SQL is compiled once rather
  // than per call.
  private final EntityInsertionAdapter<SubPricing> __insertionAdapterOfSubPricing;

  // Deletes by room_sub_pricing_id alone, so only that field of the passed object matters for a
  // delete.
  private final EntityDeletionOrUpdateAdapter<SubPricing> __deletionAdapterOfSubPricing;

  // Rewrites all six columns of the row whose room_sub_pricing_id matches the passed object.
  private final EntityDeletionOrUpdateAdapter<SubPricing> __updateAdapterOfSubPricing;

  // Pooled statement for clearing the table; callers must acquire and release it around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSubPricings;

  // Only wires the adapters to the database; no SQL runs here, as each adapter supplies its query
  // through createQuery when first needed.
  public SubPricingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubPricing = new EntityInsertionAdapter<SubPricing>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a room_sub_pricing_id of 0 into NULL, so a new object with the default id 0
        // inserts NULL into that column, which SQLite fills in itself when the column is an
        // integer primary key. OR ABORT makes a constraint conflict throw instead of replacing or
        // skipping the row.
        return "INSERT OR ABORT INTO `sub_pricing` (`room_sub_pricing_id`,`sub_pricing_id`,`v_category_id`,`price_per_km`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubPricing value) {
        // Parameter positions 1 to 6 must follow the column order in the INSERT text; reordering
        // either side stores values in the wrong columns.
        stmt.bindLong(1, value.getRoom_sub_pricing_id());
        stmt.bindLong(2, value.getSub_pricing_id());
        stmt.bindLong(3, value.getV_category_id());
        // The three text columns bind an explicit NULL when the field is null, so a null field
        // stays NULL in the table rather than becoming text.
        if (value.getPrice_per_km() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrice_per_km());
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
    this.__deletionAdapterOfSubPricing = new EntityDeletionOrUpdateAdapter<SubPricing>(__db) {
      @Override
      public String createQuery() {
        // If no row has that id the statement changes nothing and no error is raised.
        return "DELETE FROM `sub_pricing` WHERE `room_sub_pricing_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubPricing value) {
        // Only the key is bound; the other fields of the object are ignored.
        stmt.bindLong(1, value.getRoom_sub_pricing_id());
      }
    };
    this.__updateAdapterOfSubPricing = new EntityDeletionOrUpdateAdapter<SubPricing>(__db) {
      @Override
      public String createQuery() {
        // The same id is bound to the SET clause and the WHERE clause, so the key itself never
        // changes through this update.
        return "UPDATE OR ABORT `sub_pricing` SET `room_sub_pricing_id` = ?,`sub_pricing_id` = ?,`v_category_id` = ?,`price_per_km` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_sub_pricing_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubPricing value) {
        // Positions 1 to 6 feed the SET list in order and position 7 feeds the WHERE clause; an
        // object whose id matches no row updates nothing.
        stmt.bindLong(1, value.getRoom_sub_pricing_id());
        stmt.bindLong(2, value.getSub_pricing_id());
        stmt.bindLong(3, value.getV_category_id());
        if (value.getPrice_per_km() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrice_per_km());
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
        // Repeats the id from position 1; for example an object with id 12 rewrites row 12 and
        // leaves its key at 12.
        stmt.bindLong(7, value.getRoom_sub_pricing_id());
      }
    };
    // A single compiled statement shared by calls to deleteAllSubPricings instead of compiling the
    // DELETE each time.
    this.__preparedStmtOfDeleteAllSubPricings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sub_pricing";
        return _query;
      }
    };
  }

  // If the insert throws, for example on a constraint conflict under OR ABORT,
  // setTransactionSuccessful is skipped and endTransaction rolls the insert back before the
  // exception propagates.
  @Override
  public void insertSubPricing(final SubPricing sub_pricings) {
    // Room throws here when the call comes from inside a coroutine-based transaction, where a
    // blocking call like this one is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubPricing.insert(sub_pricings);
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is closed on both success and failure; leaving it open would
      // hold the database lock for later calls.
      __db.endTransaction();
    }
  }

  // Same transaction pattern as insertSubPricing, with the delete adapter matching rows by
  // room_sub_pricing_id.
  @Override
  public void deleteSubPricing(final SubPricing sub_pricing) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSubPricing.handle(sub_pricing);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern as insertSubPricing; any field change, including setting a text field
  // to null, is written back for the matched row.
  @Override
  public void updateSubPricing(final SubPricing sub_pricing) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSubPricing.handle(sub_pricing);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSubPricings() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and handed back only after it ends,
    // so no other caller reuses it while the delete runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSubPricings.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared statement to the pool; without this the next call would have to compile
      // a fresh one.
      __preparedStmtOfDeleteAllSubPricings.release(_stmt);
    }
  }

  // Returns every row, or an empty list, never null, when the table is empty; row order is
  // whatever SQLite yields, as the query has no ORDER BY.
  @Override
  public List<SubPricing> getAllSubPricings() {
    final String _sql = "SELECT *FROM sub_pricing";
    // The 0 is the number of bind arguments; the query object comes from a pool and must be
    // released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs with no cancellation signal and without copying the cursor; under Room's default
    // settings a query on the main thread is rejected.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order that SELECT * returns them in does not matter;
      // a missing column throws IllegalArgumentException.
      final int _cursorIndexOfRoomSubPricingId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_pricing_id");
      final int _cursorIndexOfSubPricingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_pricing_id");
      final int _cursorIndexOfVCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_category_id");
      final int _cursorIndexOfPricePerKm = CursorUtil.getColumnIndexOrThrow(_cursor, "price_per_km");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Sized from the row count up front so the list does not grow while rows are added.
      final List<SubPricing> _result = new ArrayList<SubPricing>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubPricing _item;
        _item = new SubPricing();
        final int _tmpRoom_sub_pricing_id;
        _tmpRoom_sub_pricing_id = _cursor.getInt(_cursorIndexOfRoomSubPricingId);
        _item.setRoom_sub_pricing_id(_tmpRoom_sub_pricing_id);
        final int _tmpSub_pricing_id;
        _tmpSub_pricing_id = _cursor.getInt(_cursorIndexOfSubPricingId);
        _item.setSub_pricing_id(_tmpSub_pricing_id);
        final int _tmpV_category_id;
        _tmpV_category_id = _cursor.getInt(_cursorIndexOfVCategoryId);
        _item.setV_category_id(_tmpV_category_id);
        final String _tmpPrice_per_km;
        // Checking isNull first keeps a NULL column as a null field instead of reading it as text.
        if (_cursor.isNull(_cursorIndexOfPricePerKm)) {
          _tmpPrice_per_km = null;
        } else {
          _tmpPrice_per_km = _cursor.getString(_cursorIndexOfPricePerKm);
        }
        _item.setPrice_per_km(_tmpPrice_per_km);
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

  // Filters on the sub_pricing_id column; for rows with sub_pricing_id 4, 4 and 9 and an argument
  // of 4 it returns the two rows with 4.
  @Override
  public List<SubPricing> getAllSubPricingsByUserId(final int sub_pricing_id) {
    final String _sql = "SELECT *FROM sub_pricing WHERE sub_pricing_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds to parameter 1 of the query, the only placeholder; the int argument is widened to long
    // for binding.
    _statement.bindLong(_argIndex, sub_pricing_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubPricingId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_pricing_id");
      final int _cursorIndexOfSubPricingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_pricing_id");
      final int _cursorIndexOfVCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_category_id");
      final int _cursorIndexOfPricePerKm = CursorUtil.getColumnIndexOrThrow(_cursor, "price_per_km");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final List<SubPricing> _result = new ArrayList<SubPricing>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubPricing _item;
        _item = new SubPricing();
        final int _tmpRoom_sub_pricing_id;
        _tmpRoom_sub_pricing_id = _cursor.getInt(_cursorIndexOfRoomSubPricingId);
        _item.setRoom_sub_pricing_id(_tmpRoom_sub_pricing_id);
        final int _tmpSub_pricing_id;
        _tmpSub_pricing_id = _cursor.getInt(_cursorIndexOfSubPricingId);
        _item.setSub_pricing_id(_tmpSub_pricing_id);
        final int _tmpV_category_id;
        _tmpV_category_id = _cursor.getInt(_cursorIndexOfVCategoryId);
        _item.setV_category_id(_tmpV_category_id);
        final String _tmpPrice_per_km;
        if (_cursor.isNull(_cursorIndexOfPricePerKm)) {
          _tmpPrice_per_km = null;
        } else {
          _tmpPrice_per_km = _cursor.getString(_cursorIndexOfPricePerKm);
        }
        _item.setPrice_per_km(_tmpPrice_per_km);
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

  // Returns at most one object: the row with the smallest sub_pricing_id, or null when the table
  // is empty.
  @Override
  public SubPricing getSingleSubPricings() {
    // Sorting ascending before taking the first row is what picks the smallest id; for rows with
    // ids 7, 3 and 5 the result is the row with 3.
    final String _sql = "SELECT *FROM sub_pricing ORDER BY sub_pricing_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubPricingId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_pricing_id");
      final int _cursorIndexOfSubPricingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_pricing_id");
      final int _cursorIndexOfVCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_category_id");
      final int _cursorIndexOfPricePerKm = CursorUtil.getColumnIndexOrThrow(_cursor, "price_per_km");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final SubPricing _result;
      // Only the first row is read; the cursor's other rows are discarded when it is closed.
      if(_cursor.moveToFirst()) {
        _result = new SubPricing();
        final int _tmpRoom_sub_pricing_id;
        _tmpRoom_sub_pricing_id = _cursor.getInt(_cursorIndexOfRoomSubPricingId);
        _result.setRoom_sub_pricing_id(_tmpRoom_sub_pricing_id);
        final int _tmpSub_pricing_id;
        _tmpSub_pricing_id = _cursor.getInt(_cursorIndexOfSubPricingId);
        _result.setSub_pricing_id(_tmpSub_pricing_id);
        final int _tmpV_category_id;
        _tmpV_category_id = _cursor.getInt(_cursorIndexOfVCategoryId);
        _result.setV_category_id(_tmpV_category_id);
        final String _tmpPrice_per_km;
        if (_cursor.isNull(_cursorIndexOfPricePerKm)) {
          _tmpPrice_per_km = null;
        } else {
          _tmpPrice_per_km = _cursor.getString(_cursorIndexOfPricePerKm);
        }
        _result.setPrice_per_km(_tmpPrice_per_km);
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
        // An empty table yields null rather than an empty object, so callers must check before
        // use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // With no ORDER BY, if several rows share the category only the first row the cursor yields is
  // returned, and which one that is is not fixed by the query; no match returns null.
  @Override
  public SubPricing getSingleSubPricingsByCategoryID(final int v_category_id) {
    final String _sql = "SELECT *FROM sub_pricing WHERE v_category_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, v_category_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubPricingId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_pricing_id");
      final int _cursorIndexOfSubPricingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_pricing_id");
      final int _cursorIndexOfVCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_category_id");
      final int _cursorIndexOfPricePerKm = CursorUtil.getColumnIndexOrThrow(_cursor, "price_per_km");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final SubPricing _result;
      // Maps only the first matching row, using the same column lookups as the list queries.
      if(_cursor.moveToFirst()) {
        _result = new SubPricing();
        final int _tmpRoom_sub_pricing_id;
        _tmpRoom_sub_pricing_id = _cursor.getInt(_cursorIndexOfRoomSubPricingId);
        _result.setRoom_sub_pricing_id(_tmpRoom_sub_pricing_id);
        final int _tmpSub_pricing_id;
        _tmpSub_pricing_id = _cursor.getInt(_cursorIndexOfSubPricingId);
        _result.setSub_pricing_id(_tmpSub_pricing_id);
        final int _tmpV_category_id;
        _tmpV_category_id = _cursor.getInt(_cursorIndexOfVCategoryId);
        _result.setV_category_id(_tmpV_category_id);
        final String _tmpPrice_per_km;
        if (_cursor.isNull(_cursorIndexOfPricePerKm)) {
          _tmpPrice_per_km = null;
        } else {
          _tmpPrice_per_km = _cursor.getString(_cursorIndexOfPricePerKm);
        }
        _result.setPrice_per_km(_tmpPrice_per_km);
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

  // Counts rows whose sub_pricing_id equals the argument; a value matching nothing gives 0.
  @Override
  public int getSingleSubPricingCountByUserId(final int sub_pricing_id) {
    final String _sql = "SELECT COUNT(*) FROM sub_pricing WHERE sub_pricing_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sub_pricing_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always produces exactly one row, so this branch is the normal path and the 0
      // below is only a fallback.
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

  // Counts rows in the given category; this can be used before getSingleSubPricingsByCategoryID to
  // tell whether it will return null.
  @Override
  public int countSingleSubPricingsByCategoryID(final int v_category_id) {
    final String _sql = "SELECT  COUNT(*)FROM sub_pricing WHERE v_category_id =?";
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

  // Counts every row in the table; an empty table returns 0.
  @Override
  public int countAllSubPricings() {
    final String _sql = "SELECT COUNT(*) FROM sub_pricing ";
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

  // Returns an empty list because all stored fields are ints or Strings, which map to SQLite
  // columns without any type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
