/*
 * Stores and reads departure-location rows in the departure_location table through Room,
 * implementing DepartureLocationDao. The constructor builds four reusable statement holders on one
 * RoomDatabase: an insert-or-replace adapter, a delete-by-key adapter, a full-row update adapter
 * and a delete-all statement. Each write method runs one of them inside its own transaction. Each
 * read method acquires a RoomSQLiteQuery, binds any search text or id, runs it through
 * DBUtil.query, copies cursor rows into new DepartureLocation objects by column name, and closes
 * the cursor and releases the query in a finally block. Every method runs synchronously on the
 * caller's thread and returns a plain list, an int, an object or nothing.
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

import com.app.ulendowathu.models.DepartureLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Suppresses the unchecked and deprecation warnings raised by the Room helper types used below; it
 * does not change how any statement runs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DepartureLocationDao_Impl implements DepartureLocationDao {
  // The one database handle used throughout. Every adapter is created against it, and every read
  // and write opens its cursor or transaction on it, so all of this class's work shares that
  // database's transaction and locking.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement built below. insertDeparture reuses it for each call
  // instead of rebuilding the SQL.
  private final EntityInsertionAdapter<DepartureLocation> __insertionAdapterOfDepartureLocation;

  // Deletes one row chosen only by room_departure_location_id. The other fields of the object
  // passed in play no part in which row is removed.
  private final EntityDeletionOrUpdateAdapter<DepartureLocation> __deletionAdapterOfDepartureLocation;

  // Rewrites all eleven columns of the row whose room_departure_location_id equals the object's
  // own id.
  private final EntityDeletionOrUpdateAdapter<DepartureLocation> __updateAdapterOfDepartureLocation;

  // A statement with no parameters that empties the table. Callers acquire it before use and
  // release it afterwards so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDeparture;

  // Only defines the SQL and the binding for each statement holder; no database work happens here.
  // Each createQuery supplies its SQL when that holder first needs a compiled statement.
  public DepartureLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter. The eleven placeholders in its SQL are filled by bind in the same order as
    // the column list.
    this.__insertionAdapterOfDepartureLocation = new EntityInsertionAdapter<DepartureLocation>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the key itself when that column
        // is the table's integer primary key. Any other id is used as given. Because of OR
        // REPLACE, an insert whose key or unique value already exists replaces the old row instead
        // of failing. For example, id 0 gets a fresh key, while id 7 overwrites the current row 7.
        return "INSERT OR REPLACE INTO `departure_location` (`room_departure_location_id`,`departure_id`,`from_location_id`,`to_location_id`,`departure_time`,`price`,`departure_active_status`,`location_name`,`full_address`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartureLocation value) {
        // Position 1 is the key that passes through nullif in the SQL. Positions 1 to 11 must stay
        // in the same order as the column list in createQuery, or values land in the wrong
        // columns.
        stmt.bindLong(1, value.getRoom_departure_location_id());
        // The three id fields are primitive ints, so they are bound directly and can never take
        // the NULL branch used for the text fields.
        stmt.bindLong(2, value.getDeparture_id());
        stmt.bindLong(3, value.getFrom_location_id());
        stmt.bindLong(4, value.getTo_location_id());
        // bindString does not accept null. Each nullable text field therefore gets an explicit
        // bindNull, which stores SQL NULL rather than an empty string.
        if (value.getDeparture_time() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeparture_time());
        }
        // Price is stored as text. The price-sorted queries below turn it into a number with CAST
        // when they order rows, so the stored form must be a numeric string for that ordering to
        // make sense.
        if (value.getPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrice());
        }
        // The active-only queries compare this column to the exact text 'active' with '=', so a
        // value such as 'Active' or 'active ' will not match them.
        if (value.getDeparture_active_status() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeparture_active_status());
        }
        // location_name is one of the two columns searched with LIKE, and it is also the sort key
        // for the name-ordered queries.
        if (value.getLocation_name() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocation_name());
        }
        // full_address is the second column searched with LIKE. Storing NULL here means a row can
        // match the search only through location_name.
        if (value.getFull_address() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFull_address());
        }
        // Both date fields are plain text. Nothing in this class parses or compares them; they are
        // only stored and read back.
        if (value.getDate_created() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDate_created());
        }
        if (value.getDate_updated() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDate_updated());
        }
      }
    };
    // Delete adapter. Its only parameter is the key, so passing an object with all other fields
    // empty still deletes the right row.
    this.__deletionAdapterOfDepartureLocation = new EntityDeletionOrUpdateAdapter<DepartureLocation>(__db) {
      @Override
      public String createQuery() {
        // If no row has this id, the statement deletes nothing and raises no error.
        return "DELETE FROM `departure_location` WHERE `room_departure_location_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartureLocation value) {
        // Binds only the key. An object whose id was never set (0) will only match a row that
        // really has key 0.
        stmt.bindLong(1, value.getRoom_departure_location_id());
      }
    };
    // Update adapter. It binds twelve values: the eleven new column values, then the key again for
    // the WHERE clause.
    this.__updateAdapterOfDepartureLocation = new EntityDeletionOrUpdateAdapter<DepartureLocation>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes the key column itself, set to the same value it is matched on, so
        // the row keeps its identity. With OR ABORT, a constraint violation cancels this statement
        // and throws instead of replacing another row. If no row has the id, nothing changes.
        return "UPDATE OR ABORT `departure_location` SET `room_departure_location_id` = ?,`departure_id` = ?,`from_location_id` = ?,`to_location_id` = ?,`departure_time` = ?,`price` = ?,`departure_active_status` = ?,`location_name` = ?,`full_address` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_departure_location_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartureLocation value) {
        // Positions 1 to 11 follow the same order and null handling as the insert binding.
        // Changing one without the other would make inserts and updates write fields to different
        // columns.
        stmt.bindLong(1, value.getRoom_departure_location_id());
        stmt.bindLong(2, value.getDeparture_id());
        stmt.bindLong(3, value.getFrom_location_id());
        stmt.bindLong(4, value.getTo_location_id());
        if (value.getDeparture_time() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeparture_time());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrice());
        }
        if (value.getDeparture_active_status() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeparture_active_status());
        }
        if (value.getLocation_name() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocation_name());
        }
        if (value.getFull_address() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFull_address());
        }
        if (value.getDate_created() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDate_created());
        }
        if (value.getDate_updated() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDate_updated());
        }
        // The twelfth placeholder is the WHERE key. It comes from the same getter as position 1,
        // so an update can never move a row to a new key.
        stmt.bindLong(12, value.getRoom_departure_location_id());
      }
    };
    // Delete-all statement. It has no bind step because its SQL has no placeholders.
    this.__preparedStmtOfDeleteAllDeparture = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this removes every row, inactive ones included.
        final String _query = "DELETE FROM departure_location";
        return _query;
      }
    };
  }

  // Inserts or replaces one row inside its own transaction, following the rules of the INSERT OR
  // REPLACE statement above.
  @Override
  public void insertDeparture(final DepartureLocation departure_location) {
    // Room's guard that throws when this blocking call is made from inside a coroutine-based
    // transaction, where it could deadlock.
    __db.assertNotSuspendingTransaction();
    // The transaction begins only after the guard passes, so a failed guard never leaves a
    // transaction open.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDepartureLocation.insert(departure_location);
      // Marks the work as committed. If insert throws, this line is skipped, and endTransaction in
      // the finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so a transaction is never left open on this database.
      __db.endTransaction();
    }
  }

  // Deletes the row keyed by the object's room_departure_location_id inside a single transaction.
  @Override
  public void deleteDeparture(final DepartureLocation departure_location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected (0 or 1 here). The value is discarded, so
      // callers cannot tell whether a row was actually removed.
      __deletionAdapterOfDepartureLocation.handle(departure_location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the row keyed by the object's room_departure_location_id with all of its current
  // field values.
  @Override
  public void updateDeparture(final DepartureLocation departure_location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is thrown away; updating an object whose id is not
      // in the table quietly does nothing.
      __updateAdapterOfDepartureLocation.handle(departure_location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the departure_location table in one transaction using the shared delete-all statement.
  @Override
  public void deleteAllDeparture() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released last, so it stays
    // reserved for this call for the whole time it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDeparture.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which this method ignores. An empty table simply
      // deletes 0 rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the shared statement is handed back once this call
      // has finished with it, whether the delete succeeded or threw.
      __preparedStmtOfDeleteAllDeparture.release(_stmt);
    }
  }

  // Returns every row, active or not, with the highest departure_id first. It never returns null;
  // an empty table gives an empty list.
  @Override
  public List<DepartureLocation> getAllDeparturesLocation() {
    // SQLite parses "*FROM" without a space as SELECT * FROM, so the query reads all columns.
    final String _sql = "SELECT *FROM departure_location ORDER BY departure_id DESC";
    // Zero bind arguments, because this query has no placeholders. The acquired query object comes
    // from Room's pool and must be released afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false returns the database cursor as it is instead of copying it first, and null means the
    // query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, rather than for every row. A
      // missing column throws here, before any row is read.
      final int _cursorIndexOfRoomDepartureLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_location_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDepartureActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_active_status");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "full_address");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // The list is sized to the cursor's row count, so adding rows never makes it grow.
      final List<DepartureLocation> _result = new ArrayList<DepartureLocation>(_cursor.getCount());
      // moveToNext starts before the first row, so this loop visits every row exactly once and
      // does not run at all for an empty result.
      while(_cursor.moveToNext()) {
        final DepartureLocation _item;
        _item = new DepartureLocation();
        final int _tmpRoom_departure_location_id;
        // The key is read as a 32-bit int, matching the int setter on DepartureLocation.
        _tmpRoom_departure_location_id = _cursor.getInt(_cursorIndexOfRoomDepartureLocationId);
        _item.setRoom_departure_location_id(_tmpRoom_departure_location_id);
        final int _tmpDeparture_id;
        _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
        _item.setDeparture_id(_tmpDeparture_id);
        final int _tmpFrom_location_id;
        _tmpFrom_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _item.setFrom_location_id(_tmpFrom_location_id);
        final int _tmpTo_location_id;
        _tmpTo_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        _item.setTo_location_id(_tmpTo_location_id);
        final String _tmpDeparture_time;
        // Each text column is checked for SQL NULL before reading, so a NULL column gives a null
        // field rather than whatever getString would return.
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _tmpDeparture_time = null;
        } else {
          _tmpDeparture_time = _cursor.getString(_cursorIndexOfDepartureTime);
        }
        _item.setDeparture_time(_tmpDeparture_time);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpDeparture_active_status;
        if (_cursor.isNull(_cursorIndexOfDepartureActiveStatus)) {
          _tmpDeparture_active_status = null;
        } else {
          _tmpDeparture_active_status = _cursor.getString(_cursorIndexOfDepartureActiveStatus);
        }
        _item.setDeparture_active_status(_tmpDeparture_active_status);
        final String _tmpLocation_name;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocation_name = null;
        } else {
          _tmpLocation_name = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocation_name(_tmpLocation_name);
        final String _tmpFull_address;
        if (_cursor.isNull(_cursorIndexOfFullAddress)) {
          _tmpFull_address = null;
        } else {
          _tmpFull_address = _cursor.getString(_cursorIndexOfFullAddress);
        }
        _item.setFull_address(_tmpFull_address);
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
        // A new DepartureLocation is built for every row, so no two list entries share an object.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even if mapping a row
      // throws.
      _cursor.close();
      // Returns the query object to Room's pool. It must not be used after this point.
      _statement.release();
    }
  }

  // Active-only search: rows whose location_name or full_address matches the pattern, and whose
  // status is exactly 'active', newest departure_id first.
  @Override
  public List<DepartureLocation> getAllActiveDepartureLocation(final String search_location) {
    // The parentheses make the status test apply to both LIKE matches. The search text is used as
    // the whole pattern, so callers must add wildcards themselves. For example, "%Main%" matches
    // any value containing "Main", while "Main" alone matches only the exact value; SQLite's LIKE
    // ignores ASCII case.
    final String _sql = "SELECT *FROM departure_location WHERE (location_name LIKE ? OR full_address LIKE ?) AND departure_active_status ='active' ORDER BY departure_id DESC";
    // Two bind slots, one for each LIKE placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null search is bound as SQL NULL. LIKE NULL is never true, so a null search returns an
    // empty list.
    if (search_location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_location);
    }
    // The same text goes into the second slot, so location_name and full_address are tested
    // against one shared pattern.
    _argIndex = 2;
    if (search_location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_location);
    }
    // The guard runs after binding and before the query executes, the same order as in the other
    // read methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_location_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDepartureActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_active_status");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "full_address");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Presized from the count of matching rows only, not from the size of the whole table.
      final List<DepartureLocation> _result = new ArrayList<DepartureLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartureLocation _item;
        _item = new DepartureLocation();
        final int _tmpRoom_departure_location_id;
        _tmpRoom_departure_location_id = _cursor.getInt(_cursorIndexOfRoomDepartureLocationId);
        _item.setRoom_departure_location_id(_tmpRoom_departure_location_id);
        final int _tmpDeparture_id;
        _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
        _item.setDeparture_id(_tmpDeparture_id);
        final int _tmpFrom_location_id;
        _tmpFrom_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _item.setFrom_location_id(_tmpFrom_location_id);
        final int _tmpTo_location_id;
        _tmpTo_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        _item.setTo_location_id(_tmpTo_location_id);
        final String _tmpDeparture_time;
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _tmpDeparture_time = null;
        } else {
          _tmpDeparture_time = _cursor.getString(_cursorIndexOfDepartureTime);
        }
        _item.setDeparture_time(_tmpDeparture_time);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpDeparture_active_status;
        if (_cursor.isNull(_cursorIndexOfDepartureActiveStatus)) {
          _tmpDeparture_active_status = null;
        } else {
          _tmpDeparture_active_status = _cursor.getString(_cursorIndexOfDepartureActiveStatus);
        }
        _item.setDeparture_active_status(_tmpDeparture_active_status);
        final String _tmpLocation_name;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocation_name = null;
        } else {
          _tmpLocation_name = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocation_name(_tmpLocation_name);
        final String _tmpFull_address;
        if (_cursor.isNull(_cursorIndexOfFullAddress)) {
          _tmpFull_address = null;
        } else {
          _tmpFull_address = _cursor.getString(_cursorIndexOfFullAddress);
        }
        _item.setFull_address(_tmpFull_address);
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
      // A search that matches nothing returns an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the rows that getAllActiveDepartureLocation would return for the same search text,
  // using an identical WHERE clause without the ORDER BY.
  @Override
  public int countAllActiveDepartureLocation(final String search_location) {
    // Uses the same parenthesised WHERE clause as the active search. For the same pattern and
    // unchanged data, this count equals that list's size.
    final String _sql = "SELECT COUNT(*) FROM departure_location WHERE (location_name LIKE ? OR full_address LIKE ?) AND departure_active_status ='active'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Null is bound as SQL NULL here as well, which makes the count 0.
    if (search_location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_location);
    }
    _argIndex = 2;
    if (search_location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_location);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always produces exactly one row, so the 0 fallback only covers a cursor that
      // unexpectedly has no first row.
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column in the result, the COUNT(*) value.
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

  // Active rows sorted by price as a number, cheapest first.
  @Override
  public List<DepartureLocation> getAllActiveDeparturePriceAsc() {
    // CAST(price AS DECIMAL) uses SQLite's numeric conversion, so "90" sorts before "150", whereas
    // text comparison would put "150" first. Text that does not start with a number converts to 0,
    // and a NULL price stays NULL, which SQLite sorts ahead of every number in ascending order.
    final String _sql = "SELECT *FROM departure_location WHERE departure_active_status ='active' ORDER BY CAST(price AS DECIMAL) ASC";
    // This query has no placeholders, so none are reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_location_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDepartureActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_active_status");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "full_address");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Rows arrive already sorted by SQLite, and the loop keeps that order when filling the list.
      final List<DepartureLocation> _result = new ArrayList<DepartureLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartureLocation _item;
        _item = new DepartureLocation();
        final int _tmpRoom_departure_location_id;
        _tmpRoom_departure_location_id = _cursor.getInt(_cursorIndexOfRoomDepartureLocationId);
        _item.setRoom_departure_location_id(_tmpRoom_departure_location_id);
        final int _tmpDeparture_id;
        _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
        _item.setDeparture_id(_tmpDeparture_id);
        final int _tmpFrom_location_id;
        _tmpFrom_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _item.setFrom_location_id(_tmpFrom_location_id);
        final int _tmpTo_location_id;
        _tmpTo_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        _item.setTo_location_id(_tmpTo_location_id);
        final String _tmpDeparture_time;
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _tmpDeparture_time = null;
        } else {
          _tmpDeparture_time = _cursor.getString(_cursorIndexOfDepartureTime);
        }
        _item.setDeparture_time(_tmpDeparture_time);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          // The price is read back as the original text, not the number used for sorting, so
          // "90.50" comes back as "90.50".
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpDeparture_active_status;
        if (_cursor.isNull(_cursorIndexOfDepartureActiveStatus)) {
          _tmpDeparture_active_status = null;
        } else {
          _tmpDeparture_active_status = _cursor.getString(_cursorIndexOfDepartureActiveStatus);
        }
        _item.setDeparture_active_status(_tmpDeparture_active_status);
        final String _tmpLocation_name;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocation_name = null;
        } else {
          _tmpLocation_name = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocation_name(_tmpLocation_name);
        final String _tmpFull_address;
        if (_cursor.isNull(_cursorIndexOfFullAddress)) {
          _tmpFull_address = null;
        } else {
          _tmpFull_address = _cursor.getString(_cursorIndexOfFullAddress);
        }
        _item.setFull_address(_tmpFull_address);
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

  // Active rows sorted by price as a number, most expensive first.
  @Override
  public List<DepartureLocation> getAllActiveDeparturePriceDesc() {
    // Same numeric CAST as the ascending version. In descending order, NULL prices come last and
    // non-numeric text, counted as 0, comes just before them.
    final String _sql = "SELECT *FROM departure_location WHERE departure_active_status ='active' ORDER BY CAST(price AS DECIMAL) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_location_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDepartureActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_active_status");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "full_address");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // An empty list is returned when no row has status 'active'.
      final List<DepartureLocation> _result = new ArrayList<DepartureLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartureLocation _item;
        _item = new DepartureLocation();
        final int _tmpRoom_departure_location_id;
        _tmpRoom_departure_location_id = _cursor.getInt(_cursorIndexOfRoomDepartureLocationId);
        _item.setRoom_departure_location_id(_tmpRoom_departure_location_id);
        final int _tmpDeparture_id;
        _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
        _item.setDeparture_id(_tmpDeparture_id);
        final int _tmpFrom_location_id;
        _tmpFrom_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _item.setFrom_location_id(_tmpFrom_location_id);
        final int _tmpTo_location_id;
        _tmpTo_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        _item.setTo_location_id(_tmpTo_location_id);
        final String _tmpDeparture_time;
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _tmpDeparture_time = null;
        } else {
          _tmpDeparture_time = _cursor.getString(_cursorIndexOfDepartureTime);
        }
        _item.setDeparture_time(_tmpDeparture_time);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          // Price stays text in the returned object. Any arithmetic on it has to parse the string
          // first.
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpDeparture_active_status;
        if (_cursor.isNull(_cursorIndexOfDepartureActiveStatus)) {
          _tmpDeparture_active_status = null;
        } else {
          _tmpDeparture_active_status = _cursor.getString(_cursorIndexOfDepartureActiveStatus);
        }
        _item.setDeparture_active_status(_tmpDeparture_active_status);
        final String _tmpLocation_name;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocation_name = null;
        } else {
          _tmpLocation_name = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocation_name(_tmpLocation_name);
        final String _tmpFull_address;
        if (_cursor.isNull(_cursorIndexOfFullAddress)) {
          _tmpFull_address = null;
        } else {
          _tmpFull_address = _cursor.getString(_cursorIndexOfFullAddress);
        }
        _item.setFull_address(_tmpFull_address);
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

  // Active rows sorted by location_name, from Z to A.
  @Override
  public List<DepartureLocation> getAllActiveDepartureLocationDesc() {
    // Sorts with SQLite's default BINARY collation, which compares byte values, so case matters.
    // In this descending order "apex" comes before "Zomba", because 'a' (97) is greater than 'Z'
    // (90).
    final String _sql = "SELECT *FROM departure_location WHERE departure_active_status ='active' ORDER BY location_name DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_location_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDepartureActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_active_status");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "full_address");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Sized from the active rows only, since the filter runs inside SQLite.
      final List<DepartureLocation> _result = new ArrayList<DepartureLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartureLocation _item;
        _item = new DepartureLocation();
        final int _tmpRoom_departure_location_id;
        _tmpRoom_departure_location_id = _cursor.getInt(_cursorIndexOfRoomDepartureLocationId);
        _item.setRoom_departure_location_id(_tmpRoom_departure_location_id);
        final int _tmpDeparture_id;
        _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
        _item.setDeparture_id(_tmpDeparture_id);
        final int _tmpFrom_location_id;
        _tmpFrom_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _item.setFrom_location_id(_tmpFrom_location_id);
        final int _tmpTo_location_id;
        _tmpTo_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        _item.setTo_location_id(_tmpTo_location_id);
        final String _tmpDeparture_time;
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _tmpDeparture_time = null;
        } else {
          _tmpDeparture_time = _cursor.getString(_cursorIndexOfDepartureTime);
        }
        _item.setDeparture_time(_tmpDeparture_time);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpDeparture_active_status;
        if (_cursor.isNull(_cursorIndexOfDepartureActiveStatus)) {
          _tmpDeparture_active_status = null;
        } else {
          _tmpDeparture_active_status = _cursor.getString(_cursorIndexOfDepartureActiveStatus);
        }
        _item.setDeparture_active_status(_tmpDeparture_active_status);
        final String _tmpLocation_name;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocation_name = null;
        } else {
          // A NULL location_name is returned as null. In descending order SQLite puts such rows
          // last.
          _tmpLocation_name = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocation_name(_tmpLocation_name);
        final String _tmpFull_address;
        if (_cursor.isNull(_cursorIndexOfFullAddress)) {
          _tmpFull_address = null;
        } else {
          _tmpFull_address = _cursor.getString(_cursorIndexOfFullAddress);
        }
        _item.setFull_address(_tmpFull_address);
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

  // Active rows sorted by location_name, from A to Z.
  @Override
  public List<DepartureLocation> getAllActiveDepartureLocationAsc() {
    // The BINARY collation puts every name starting with an uppercase letter before any name
    // starting with a lowercase one; "Zomba" sorts ahead of "apex". NULL names come first in
    // ascending order.
    final String _sql = "SELECT *FROM departure_location WHERE departure_active_status ='active' ORDER BY location_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_location_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDepartureActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_active_status");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "full_address");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Sized from the result count, which is 0 when no row is active.
      final List<DepartureLocation> _result = new ArrayList<DepartureLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartureLocation _item;
        _item = new DepartureLocation();
        final int _tmpRoom_departure_location_id;
        _tmpRoom_departure_location_id = _cursor.getInt(_cursorIndexOfRoomDepartureLocationId);
        _item.setRoom_departure_location_id(_tmpRoom_departure_location_id);
        final int _tmpDeparture_id;
        _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
        _item.setDeparture_id(_tmpDeparture_id);
        final int _tmpFrom_location_id;
        _tmpFrom_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _item.setFrom_location_id(_tmpFrom_location_id);
        final int _tmpTo_location_id;
        _tmpTo_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        _item.setTo_location_id(_tmpTo_location_id);
        final String _tmpDeparture_time;
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _tmpDeparture_time = null;
        } else {
          _tmpDeparture_time = _cursor.getString(_cursorIndexOfDepartureTime);
        }
        _item.setDeparture_time(_tmpDeparture_time);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpDeparture_active_status;
        if (_cursor.isNull(_cursorIndexOfDepartureActiveStatus)) {
          _tmpDeparture_active_status = null;
        } else {
          _tmpDeparture_active_status = _cursor.getString(_cursorIndexOfDepartureActiveStatus);
        }
        _item.setDeparture_active_status(_tmpDeparture_active_status);
        final String _tmpLocation_name;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocation_name = null;
        } else {
          // Names are returned exactly as stored; the sort does not change their case.
          _tmpLocation_name = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocation_name(_tmpLocation_name);
        final String _tmpFull_address;
        if (_cursor.isNull(_cursorIndexOfFullAddress)) {
          _tmpFull_address = null;
        } else {
          _tmpFull_address = _cursor.getString(_cursorIndexOfFullAddress);
        }
        _item.setFull_address(_tmpFull_address);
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

  // Matches search_location against location_name and full_address with the pattern as given, and
  // sorts the results by price as a number, cheapest first.
  @Override
  public List<DepartureLocation> getAllActiveDeparturePriceAsc2(final String search_location) {
    // Uses the same numeric CAST ordering as getAllActiveDeparturePriceAsc, with the
    // caller-supplied LIKE pattern in both placeholders.
    final String _sql = "SELECT *FROM departure_location WHERE location_name LIKE ? OR full_address LIKE ? AND departure_active_status ='active' ORDER BY CAST(price AS DECIMAL) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null search binds SQL NULL in both slots.
    if (search_location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_location);
    }
    // The second slot gets the same text, so both columns are tested against the same pattern.
    _argIndex = 2;
    if (search_location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_location);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_location_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDepartureActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_active_status");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "full_address");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Sized from the number of rows this query returned.
      final List<DepartureLocation> _result = new ArrayList<DepartureLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartureLocation _item;
        _item = new DepartureLocation();
        final int _tmpRoom_departure_location_id;
        _tmpRoom_departure_location_id = _cursor.getInt(_cursorIndexOfRoomDepartureLocationId);
        _item.setRoom_departure_location_id(_tmpRoom_departure_location_id);
        final int _tmpDeparture_id;
        _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
        _item.setDeparture_id(_tmpDeparture_id);
        final int _tmpFrom_location_id;
        _tmpFrom_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _item.setFrom_location_id(_tmpFrom_location_id);
        final int _tmpTo_location_id;
        _tmpTo_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        _item.setTo_location_id(_tmpTo_location_id);
        final String _tmpDeparture_time;
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _tmpDeparture_time = null;
        } else {
          _tmpDeparture_time = _cursor.getString(_cursorIndexOfDepartureTime);
        }
        _item.setDeparture_time(_tmpDeparture_time);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          // The price comes back as stored text, even though the query sorted it as a number.
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpDeparture_active_status;
        if (_cursor.isNull(_cursorIndexOfDepartureActiveStatus)) {
          _tmpDeparture_active_status = null;
        } else {
          _tmpDeparture_active_status = _cursor.getString(_cursorIndexOfDepartureActiveStatus);
        }
        _item.setDeparture_active_status(_tmpDeparture_active_status);
        final String _tmpLocation_name;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocation_name = null;
        } else {
          _tmpLocation_name = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocation_name(_tmpLocation_name);
        final String _tmpFull_address;
        if (_cursor.isNull(_cursorIndexOfFullAddress)) {
          _tmpFull_address = null;
        } else {
          _tmpFull_address = _cursor.getString(_cursorIndexOfFullAddress);
        }
        _item.setFull_address(_tmpFull_address);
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

  // Searches both location columns with the given LIKE pattern and sorts the results by price as a
  // number, most expensive first.
  @Override
  public List<DepartureLocation> getAllActiveDeparturePriceDesc2(final String search_location) {
    // The descending version of the CAST ordering. Non-numeric prices count as 0, and NULL prices
    // end up after every number.
    final String _sql = "SELECT *FROM departure_location WHERE location_name LIKE ? OR full_address LIKE ? AND departure_active_status ='active' ORDER BY CAST(price AS DECIMAL) DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same null handling as the other searches: SQL NULL goes into each LIKE placeholder.
    if (search_location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_location);
    }
    // Both placeholders carry one shared pattern; there is no way to search only one column.
    _argIndex = 2;
    if (search_location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_location);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_location_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDepartureActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_active_status");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "full_address");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Sized from the returned rows, so an empty result allocates an empty list.
      final List<DepartureLocation> _result = new ArrayList<DepartureLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartureLocation _item;
        _item = new DepartureLocation();
        final int _tmpRoom_departure_location_id;
        _tmpRoom_departure_location_id = _cursor.getInt(_cursorIndexOfRoomDepartureLocationId);
        _item.setRoom_departure_location_id(_tmpRoom_departure_location_id);
        final int _tmpDeparture_id;
        _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
        _item.setDeparture_id(_tmpDeparture_id);
        final int _tmpFrom_location_id;
        _tmpFrom_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _item.setFrom_location_id(_tmpFrom_location_id);
        final int _tmpTo_location_id;
        _tmpTo_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        _item.setTo_location_id(_tmpTo_location_id);
        final String _tmpDeparture_time;
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _tmpDeparture_time = null;
        } else {
          _tmpDeparture_time = _cursor.getString(_cursorIndexOfDepartureTime);
        }
        _item.setDeparture_time(_tmpDeparture_time);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          // Text is returned untouched, so a price such as "1,200" comes back unchanged even
          // though its numeric sort value differs.
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpDeparture_active_status;
        if (_cursor.isNull(_cursorIndexOfDepartureActiveStatus)) {
          _tmpDeparture_active_status = null;
        } else {
          _tmpDeparture_active_status = _cursor.getString(_cursorIndexOfDepartureActiveStatus);
        }
        _item.setDeparture_active_status(_tmpDeparture_active_status);
        final String _tmpLocation_name;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocation_name = null;
        } else {
          _tmpLocation_name = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocation_name(_tmpLocation_name);
        final String _tmpFull_address;
        if (_cursor.isNull(_cursorIndexOfFullAddress)) {
          _tmpFull_address = null;
        } else {
          _tmpFull_address = _cursor.getString(_cursorIndexOfFullAddress);
        }
        _item.setFull_address(_tmpFull_address);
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

  // Searches both location columns with the given pattern and sorts by location_name from Z to A.
  @Override
  public List<DepartureLocation> getAllActiveDepartureLocationDesc2(final String search_location) {
    // Descending BINARY order on location_name, so lowercase-initial names come before
    // uppercase-initial ones and NULL names come last.
    final String _sql = "SELECT *FROM departure_location WHERE location_name LIKE ? OR full_address LIKE ? AND departure_active_status ='active' ORDER BY location_name DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Null search text is bound as SQL NULL in the first LIKE placeholder.
    if (search_location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_location);
    }
    // The second placeholder takes the same value, which keeps both LIKE tests on one pattern.
    _argIndex = 2;
    if (search_location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_location);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_location_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDepartureActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_active_status");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "full_address");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Presized from the rows this search returned.
      final List<DepartureLocation> _result = new ArrayList<DepartureLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartureLocation _item;
        _item = new DepartureLocation();
        final int _tmpRoom_departure_location_id;
        _tmpRoom_departure_location_id = _cursor.getInt(_cursorIndexOfRoomDepartureLocationId);
        _item.setRoom_departure_location_id(_tmpRoom_departure_location_id);
        final int _tmpDeparture_id;
        _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
        _item.setDeparture_id(_tmpDeparture_id);
        final int _tmpFrom_location_id;
        _tmpFrom_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _item.setFrom_location_id(_tmpFrom_location_id);
        final int _tmpTo_location_id;
        _tmpTo_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        _item.setTo_location_id(_tmpTo_location_id);
        final String _tmpDeparture_time;
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _tmpDeparture_time = null;
        } else {
          _tmpDeparture_time = _cursor.getString(_cursorIndexOfDepartureTime);
        }
        _item.setDeparture_time(_tmpDeparture_time);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpDeparture_active_status;
        if (_cursor.isNull(_cursorIndexOfDepartureActiveStatus)) {
          _tmpDeparture_active_status = null;
        } else {
          _tmpDeparture_active_status = _cursor.getString(_cursorIndexOfDepartureActiveStatus);
        }
        _item.setDeparture_active_status(_tmpDeparture_active_status);
        final String _tmpLocation_name;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocation_name = null;
        } else {
          // location_name is read with the same NULL check used for every other text column.
          _tmpLocation_name = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocation_name(_tmpLocation_name);
        final String _tmpFull_address;
        if (_cursor.isNull(_cursorIndexOfFullAddress)) {
          _tmpFull_address = null;
        } else {
          _tmpFull_address = _cursor.getString(_cursorIndexOfFullAddress);
        }
        _item.setFull_address(_tmpFull_address);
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

  // Searches both location columns with the given pattern and sorts by location_name from A to Z.
  @Override
  public List<DepartureLocation> getAllActiveDepartureLocationAsc2(final String search_location) {
    // Ascending BINARY order: NULL names first, then uppercase-initial names, then
    // lowercase-initial names.
    final String _sql = "SELECT *FROM departure_location WHERE location_name LIKE ? OR full_address LIKE ? AND departure_active_status ='active' ORDER BY location_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null search binds SQL NULL, which gives no LIKE matches.
    if (search_location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_location);
    }
    // The second placeholder repeats the same text for the full_address test.
    _argIndex = 2;
    if (search_location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search_location);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_location_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDepartureActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_active_status");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "full_address");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Sized from the number of matching rows.
      final List<DepartureLocation> _result = new ArrayList<DepartureLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartureLocation _item;
        _item = new DepartureLocation();
        final int _tmpRoom_departure_location_id;
        _tmpRoom_departure_location_id = _cursor.getInt(_cursorIndexOfRoomDepartureLocationId);
        _item.setRoom_departure_location_id(_tmpRoom_departure_location_id);
        final int _tmpDeparture_id;
        _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
        _item.setDeparture_id(_tmpDeparture_id);
        final int _tmpFrom_location_id;
        _tmpFrom_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _item.setFrom_location_id(_tmpFrom_location_id);
        final int _tmpTo_location_id;
        _tmpTo_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        _item.setTo_location_id(_tmpTo_location_id);
        final String _tmpDeparture_time;
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _tmpDeparture_time = null;
        } else {
          _tmpDeparture_time = _cursor.getString(_cursorIndexOfDepartureTime);
        }
        _item.setDeparture_time(_tmpDeparture_time);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpDeparture_active_status;
        if (_cursor.isNull(_cursorIndexOfDepartureActiveStatus)) {
          _tmpDeparture_active_status = null;
        } else {
          _tmpDeparture_active_status = _cursor.getString(_cursorIndexOfDepartureActiveStatus);
        }
        _item.setDeparture_active_status(_tmpDeparture_active_status);
        final String _tmpLocation_name;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocation_name = null;
        } else {
          // Each row's name is stored on the item exactly as read, in the order SQLite sorted it.
          _tmpLocation_name = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocation_name(_tmpLocation_name);
        final String _tmpFull_address;
        if (_cursor.isNull(_cursorIndexOfFullAddress)) {
          _tmpFull_address = null;
        } else {
          _tmpFull_address = _cursor.getString(_cursorIndexOfFullAddress);
        }
        _item.setFull_address(_tmpFull_address);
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

  // Looks up a departure by departure_id, which is not the key the write adapters use. Returns
  // null when no row has that value.
  @Override
  public DepartureLocation findByDepartureId(final int departureId) {
    // There is no ORDER BY or LIMIT. If several rows share a departure_id, SQLite does not
    // guarantee which one comes first, and only that one is returned.
    final String _sql = "SELECT * FROM departure_location WHERE departure_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is widened to long for binding. There is no NULL case because the parameter is a
    // primitive.
    _statement.bindLong(_argIndex, departureId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomDepartureLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_location_id");
      final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
      final int _cursorIndexOfFromLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_id");
      final int _cursorIndexOfToLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_id");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDepartureActiveStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_active_status");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "full_address");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Declared final and assigned in exactly one branch, so the method returns either a fully
      // filled object or null, never a partly filled one.
      final DepartureLocation _result;
      // moveToFirst returns false on an empty result, which sends control to the null branch.
      if(_cursor.moveToFirst()) {
        _result = new DepartureLocation();
        final int _tmpRoom_departure_location_id;
        _tmpRoom_departure_location_id = _cursor.getInt(_cursorIndexOfRoomDepartureLocationId);
        _result.setRoom_departure_location_id(_tmpRoom_departure_location_id);
        final int _tmpDeparture_id;
        _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
        _result.setDeparture_id(_tmpDeparture_id);
        final int _tmpFrom_location_id;
        _tmpFrom_location_id = _cursor.getInt(_cursorIndexOfFromLocationId);
        _result.setFrom_location_id(_tmpFrom_location_id);
        final int _tmpTo_location_id;
        _tmpTo_location_id = _cursor.getInt(_cursorIndexOfToLocationId);
        _result.setTo_location_id(_tmpTo_location_id);
        final String _tmpDeparture_time;
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _tmpDeparture_time = null;
        } else {
          _tmpDeparture_time = _cursor.getString(_cursorIndexOfDepartureTime);
        }
        _result.setDeparture_time(_tmpDeparture_time);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _result.setPrice(_tmpPrice);
        final String _tmpDeparture_active_status;
        if (_cursor.isNull(_cursorIndexOfDepartureActiveStatus)) {
          _tmpDeparture_active_status = null;
        } else {
          _tmpDeparture_active_status = _cursor.getString(_cursorIndexOfDepartureActiveStatus);
        }
        _result.setDeparture_active_status(_tmpDeparture_active_status);
        final String _tmpLocation_name;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocation_name = null;
        } else {
          _tmpLocation_name = _cursor.getString(_cursorIndexOfLocationName);
        }
        _result.setLocation_name(_tmpLocation_name);
        final String _tmpFull_address;
        if (_cursor.isNull(_cursorIndexOfFullAddress)) {
          _tmpFull_address = null;
        } else {
          _tmpFull_address = _cursor.getString(_cursorIndexOfFullAddress);
        }
        _result.setFull_address(_tmpFull_address);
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
        // A missing departure_id gives null rather than an exception, so callers must check the
        // result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the rows with the given departure_id. The result is 0 when none exists and can be more
  // than 1, because departure_id is not the key that insert or update deduplicates on.
  @Override
  public int getSingleDepartureCount(final int departureId) {
    final String _sql = "SELECT COUNT(*) FROM departure_location WHERE departure_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a long into the single placeholder.
    _statement.bindLong(_argIndex, departureId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns one row; the 0 fallback only matters if the cursor is unexpectedly
      // empty.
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

  // Counts every row in the table, whatever its status.
  @Override
  public int countAllDepartures() {
    // The trailing space does not change the SQL. The count includes inactive rows, unlike
    // countAllActiveDepartureLocation.
    final String _sql = "SELECT COUNT(*) FROM departure_location ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The count sits in column 0 of the only row; an empty table yields 0 through that row, not
      // through the else branch.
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

  // Returns an empty list because every column maps directly to an int or a String, so no Room
  // type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
