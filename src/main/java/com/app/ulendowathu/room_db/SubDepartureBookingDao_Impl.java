/*
 * Stores, changes and reads SubDepartureBooking objects in the SQLite table sub_departure_booking
 * through Room's RoomDatabase. The constructor prepares three adapters and one shared statement:
 * an insert, a delete by room_sub_departure_booking_id, a full-row update by that same key, and a
 * delete of every row. Each write method checks the transaction context, then runs its statement
 * between beginTransaction and endTransaction, so a thrown error leaves the table as it was. Each
 * read method binds its int arguments into a pooled RoomSQLiteQuery and opens a cursor through
 * DBUtil.query. It then copies either rows into SubDepartureBooking objects or the single COUNT(*)
 * cell into an int, and closes the cursor and releases the query in a finally block.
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

import com.app.ulendowathu.models.SubDepartureBooking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements SubDepartureBookingDao. An instance holds no booking data, only the database handle
 * and the prepared statement objects, so it keeps no per-call state between calls apart from what
 * those Room objects hold.
 */
public final class SubDepartureBookingDao_Impl implements SubDepartureBookingDao {
  /**
   * Database handle shared by every adapter, statement and query below. Its transaction calls
   * bracket each write method, and DBUtil.query runs each read against it.
   */
  private final RoomDatabase __db;

  /**
   * Turns one SubDepartureBooking into a single INSERT OR ABORT row. It is used only by
   * insertSubDepartureBooking, which wraps it in a transaction.
   */
  private final EntityInsertionAdapter<SubDepartureBooking> __insertionAdapterOfSubDepartureBooking;

  /**
   * Deletes the row whose room_sub_departure_booking_id equals the given object's key. No other
   * field of the object takes part in the match.
   */
  private final EntityDeletionOrUpdateAdapter<SubDepartureBooking> __deletionAdapterOfSubDepartureBooking;

  /**
   * Overwrites all twenty columns of the row whose room_sub_departure_booking_id equals the
   * object's key, using the values the object holds at call time.
   */
  private final EntityDeletionOrUpdateAdapter<SubDepartureBooking> __updateAdapterOfSubDepartureBooking;

  /**
   * One reusable DELETE statement with no arguments. deleteAllSubDepartureBookings acquires it and
   * must release it after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSubDepartureBookings;

  /**
   * Only builds the four statement objects and stores the database. Their SQL is supplied through
   * createQuery, which runs when a statement is first needed, so no SQL runs here.
   */
  public SubDepartureBookingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the INSERT text with a bind method. Both must list the twenty
    // columns in the same order, because parameters are bound by position rather than by name.
    this.__insertionAdapterOfSubDepartureBooking = new EntityInsertionAdapter<SubDepartureBooking>(__db) {
      @Override
      public String createQuery() {
        // Twenty columns take twenty placeholders, and placeholder N receives bind index N below.
        // nullif(?, 0) turns a key of 0 into NULL while any other key passes through unchanged.
        // Given SQLite's rule for INTEGER PRIMARY KEY columns, a new object whose key is still 0
        // is then given a fresh rowid. OR ABORT makes a constraint clash, such as an existing key,
        // fail this one statement with an exception.
        return "INSERT OR ABORT INTO `sub_departure_booking` (`room_sub_departure_booking_id`,`sub_departure_booking_id`,`user_id`,`vehicle_id`,`from_latitude`,`from_longtude`,`to_latitude`,`to_longtude`,`kilometres`,`from_location_name`,`to_location_name`,`departure_date`,`departure_time`,`total_price`,`share_ride`,`number_of_seats`,`trip_status`,`book_comment`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called by the adapter for each insert. It fills all twenty parameters, so none keeps a
      // value left over from a previous row bound to the reused statement.
      @Override
      public void bind(SupportSQLiteStatement stmt, SubDepartureBooking value) {
        // The key goes in as a long and meets the nullif above. Example: key 0 is stored as NULL
        // and key 12 is stored as 12.
        stmt.bindLong(1, value.getRoom_sub_departure_booking_id());
        // The id fields at positions 2 to 4 are bound with bindLong and have no null branch,
        // unlike the text columns that follow.
        stmt.bindLong(2, value.getSub_departure_booking_id());
        stmt.bindLong(3, value.getUser_id());
        stmt.bindLong(4, value.getVehicle_id());
        // Android's bindString refuses a null value, so each String field branches. A null field
        // is written as SQL NULL, and any other value, an empty string included, is written as
        // that text.
        if (value.getFrom_latitude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFrom_latitude());
        }
        if (value.getFrom_longtude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFrom_longtude());
        }
        if (value.getTo_latitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTo_latitude());
        }
        if (value.getTo_longtude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTo_longtude());
        }
        // Kilometres, like the coordinates and the price, is held as a String and stored as text
        // exactly as given. This code does no numeric parsing or rounding.
        if (value.getKilometres() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getKilometres());
        }
        if (value.getFrom_location_name() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFrom_location_name());
        }
        if (value.getTo_location_name() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTo_location_name());
        }
        if (value.getDeparture_date() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDeparture_date());
        }
        if (value.getDeparture_time() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeparture_time());
        }
        if (value.getTotal_price() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTotal_price());
        }
        if (value.getShare_ride() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getShare_ride());
        }
        // Seat count and trip status are bound as integers with no null branch. The read methods
        // later compare trip_status numerically with < and =.
        stmt.bindLong(16, value.getNumber_of_seats());
        stmt.bindLong(17, value.getTrip_status());
        if (value.getBook_comment() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getBook_comment());
        }
        if (value.getDate_created() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDate_created());
        }
        // Date_updated is the twentieth and last parameter, matching the last column named in the
        // INSERT list.
        if (value.getDate_updated() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDate_updated());
        }
      }
    };
    // Built on the same adapter base class as the update. handle() binds one object and runs the
    // statement once, returning the number of rows it removed.
    this.__deletionAdapterOfSubDepartureBooking = new EntityDeletionOrUpdateAdapter<SubDepartureBooking>(__db) {
      @Override
      public String createQuery() {
        // Only the key is matched. An object whose key is not in the table removes nothing and
        // raises no error.
        return "DELETE FROM `sub_departure_booking` WHERE `room_sub_departure_booking_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubDepartureBooking value) {
        // Parameter 1 is the only one. The object's other fields have no effect on which row is
        // deleted.
        stmt.bindLong(1, value.getRoom_sub_departure_booking_id());
      }
    };
    // Full-row update adapter. It rewrites every column, so a caller holding a stale object
    // overwrites newer values already stored in that row.
    this.__updateAdapterOfSubDepartureBooking = new EntityDeletionOrUpdateAdapter<SubDepartureBooking>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats the insert column order and then adds a twenty-first placeholder
        // for the WHERE key. Setting the key to the same value it is matched by leaves the key
        // unchanged. OR ABORT turns a constraint clash into an exception for this statement alone.
        return "UPDATE OR ABORT `sub_departure_booking` SET `room_sub_departure_booking_id` = ?,`sub_departure_booking_id` = ?,`user_id` = ?,`vehicle_id` = ?,`from_latitude` = ?,`from_longtude` = ?,`to_latitude` = ?,`to_longtude` = ?,`kilometres` = ?,`from_location_name` = ?,`to_location_name` = ?,`departure_date` = ?,`departure_time` = ?,`total_price` = ?,`share_ride` = ?,`number_of_seats` = ?,`trip_status` = ?,`book_comment` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_sub_departure_booking_id` = ?";
      }

      // Fills parameters 1 to 20 exactly as the insert does, then parameter 21 for the WHERE
      // clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, SubDepartureBooking value) {
        // There is no nullif here, so a key of 0 is bound as 0 and matches only a row stored with
        // key 0. Usually no such row exists, and the update then changes nothing.
        stmt.bindLong(1, value.getRoom_sub_departure_booking_id());
        stmt.bindLong(2, value.getSub_departure_booking_id());
        stmt.bindLong(3, value.getUser_id());
        stmt.bindLong(4, value.getVehicle_id());
        // The same null-to-NULL rule as the insert applies to all fifteen text fields, so a null
        // field clears that column in the stored row.
        if (value.getFrom_latitude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFrom_latitude());
        }
        if (value.getFrom_longtude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFrom_longtude());
        }
        if (value.getTo_latitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTo_latitude());
        }
        if (value.getTo_longtude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTo_longtude());
        }
        if (value.getKilometres() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getKilometres());
        }
        if (value.getFrom_location_name() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFrom_location_name());
        }
        if (value.getTo_location_name() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTo_location_name());
        }
        if (value.getDeparture_date() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDeparture_date());
        }
        if (value.getDeparture_time() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeparture_time());
        }
        if (value.getTotal_price() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTotal_price());
        }
        if (value.getShare_ride() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getShare_ride());
        }
        // Bound as integers here too, keeping the stored type the same after an update as after an
        // insert.
        stmt.bindLong(16, value.getNumber_of_seats());
        stmt.bindLong(17, value.getTrip_status());
        if (value.getBook_comment() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getBook_comment());
        }
        if (value.getDate_created() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDate_created());
        }
        if (value.getDate_updated() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDate_updated());
        }
        // The WHERE key is read from the same getter as parameter 1. Both always carry the same
        // value, so the row can never be moved to a different key by this statement.
        stmt.bindLong(21, value.getRoom_sub_departure_booking_id());
      }
    };
    // Shared statement that Room compiles once and reuses. Callers must pair every acquire with a
    // release, or later acquires have to build a fresh statement.
    this.__preparedStmtOfDeleteAllSubDepartureBookings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of sub_departure_booking is removed regardless of
        // user, vehicle or status.
        final String _query = "DELETE FROM sub_departure_booking";
        return _query;
      }
    };
  }

  /**
   * Inserts one booking atomically. If the INSERT throws, for example on a duplicate key under OR
   * ABORT, control skips setTransactionSuccessful and the finally block rolls the transaction back
   * before the exception reaches the caller.
   */
  @Override
  public void insertSubDepartureBooking(final SubDepartureBooking sub_departure_bookings) {
    // Room's guard that throws when the blocking call is made from a context where a suspending
    // transaction is open. It runs before any transaction is begun.
    __db.assertNotSuspendingTransaction();
    // beginTransaction must come before the try block so that endTransaction in finally always has
    // a matching begin to close.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubDepartureBooking.insert(sub_departure_bookings);
      // Marked successful only after the insert returns. Without this line endTransaction would
      // roll the new row back.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked successful and rolls back otherwise. It runs on both
      // the normal and the exception path.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the stored row matching the object's key within its own transaction. The row count
   * returned by handle() is dropped, so callers cannot tell whether anything was removed.
   */
  @Override
  public void deleteSubDepartureBooking(final SubDepartureBooking sub_departure_booking) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the single key parameter and executes the DELETE once for this object.
      __deletionAdapterOfSubDepartureBooking.handle(sub_departure_booking);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites an existing row in place. If no row has the object's key, zero rows change and
   * nothing is inserted, so this cannot stand in for insertSubDepartureBooking.
   */
  @Override
  public void updateSubDepartureBooking(final SubDepartureBooking sub_departure_booking) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the twenty-one-parameter UPDATE once. A constraint failure throws before
      // setTransactionSuccessful, so the row keeps its old values.
      __updateAdapterOfSubDepartureBooking.handle(sub_departure_booking);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table in one transaction. The statement is acquired before the transaction begins
   * and released only after it ends, so the shared statement is not handed out while still in use.
   */
  @Override
  public void deleteAllSubDepartureBookings() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled DELETE. It must reach the release call below on every path, which
    // is why that call sits in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSubDepartureBookings.acquire();
    __db.beginTransaction();
    try {
      // Executes the DELETE. The number of removed rows it returns is not used, and an empty table
      // simply removes zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement goes back to the shared slot only
      // once its work is committed or rolled back.
      __preparedStmtOfDeleteAllSubDepartureBookings.release(_stmt);
    }
  }

  /**
   * Returns every stored booking, highest sub_departure_booking_id first. An empty table gives an
   * empty list rather than null, and each call builds new objects, so edits to them are not saved
   * until passed to an update.
   */
  @Override
  public List<SubDepartureBooking> getAllSubDepartureBookings() {
    // SQLite reads *FROM as * followed by FROM, so the missing space still parses. ORDER BY ...
    // DESC puts, for example, ids 5, 9 and 7 out as 9, 7, 5. Rows with equal ids come in no
    // guaranteed order.
    final String _sql = "SELECT *FROM sub_departure_booking ORDER BY sub_departure_booking_id DESC";
    // Takes a pooled query object sized for zero arguments. It must be released after the cursor
    // is closed so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory first, and null means no cancellation
    // signal. The cursor reads rows from the database as it moves.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, before the loop, rather than per row. SELECT
      // * returns every column, so each lookup finds its name; a missing name would throw
      // IllegalArgumentException.
      final int _cursorIndexOfRoomSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_departure_booking_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfFromLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "from_latitude");
      final int _cursorIndexOfFromLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "from_longtude");
      final int _cursorIndexOfToLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_latitude");
      final int _cursorIndexOfToLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_longtude");
      final int _cursorIndexOfKilometres = CursorUtil.getColumnIndexOrThrow(_cursor, "kilometres");
      final int _cursorIndexOfFromLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_name");
      final int _cursorIndexOfToLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_name");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
      final int _cursorIndexOfShareRide = CursorUtil.getColumnIndexOrThrow(_cursor, "share_ride");
      final int _cursorIndexOfNumberOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_seats");
      final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_status");
      final int _cursorIndexOfBookComment = CursorUtil.getColumnIndexOrThrow(_cursor, "book_comment");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // The list is presized to the cursor's row count so adding rows does not trigger resizing.
      final List<SubDepartureBooking> _result = new ArrayList<SubDepartureBooking>(_cursor.getCount());
      // The cursor starts before the first row. moveToNext returns false after the last row, or at
      // once when no row matched.
      while(_cursor.moveToNext()) {
        final SubDepartureBooking _item;
        _item = new SubDepartureBooking();
        // Key and id columns are read with getInt even though the insert bound them with bindLong.
        _item.setRoom_sub_departure_booking_id(_cursor.getInt(_cursorIndexOfRoomSubDepartureBookingId));
        _item.setSub_departure_booking_id(_cursor.getInt(_cursorIndexOfSubDepartureBookingId));
        _item.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
        _item.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        // A NULL column becomes a null field and any other value is read as text. A booking read
        // back therefore has the same null fields as the one that was stored.
        if (_cursor.isNull(_cursorIndexOfFromLatitude)) {
          _item.setFrom_latitude(null);
        } else {
          _item.setFrom_latitude(_cursor.getString(_cursorIndexOfFromLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfFromLongtude)) {
          _item.setFrom_longtude(null);
        } else {
          _item.setFrom_longtude(_cursor.getString(_cursorIndexOfFromLongtude));
        }
        if (_cursor.isNull(_cursorIndexOfToLatitude)) {
          _item.setTo_latitude(null);
        } else {
          _item.setTo_latitude(_cursor.getString(_cursorIndexOfToLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfToLongtude)) {
          _item.setTo_longtude(null);
        } else {
          _item.setTo_longtude(_cursor.getString(_cursorIndexOfToLongtude));
        }
        if (_cursor.isNull(_cursorIndexOfKilometres)) {
          _item.setKilometres(null);
        } else {
          _item.setKilometres(_cursor.getString(_cursorIndexOfKilometres));
        }
        if (_cursor.isNull(_cursorIndexOfFromLocationName)) {
          _item.setFrom_location_name(null);
        } else {
          _item.setFrom_location_name(_cursor.getString(_cursorIndexOfFromLocationName));
        }
        if (_cursor.isNull(_cursorIndexOfToLocationName)) {
          _item.setTo_location_name(null);
        } else {
          _item.setTo_location_name(_cursor.getString(_cursorIndexOfToLocationName));
        }
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _item.setDeparture_date(null);
        } else {
          _item.setDeparture_date(_cursor.getString(_cursorIndexOfDepartureDate));
        }
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _item.setDeparture_time(null);
        } else {
          _item.setDeparture_time(_cursor.getString(_cursorIndexOfDepartureTime));
        }
        if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
          _item.setTotal_price(null);
        } else {
          _item.setTotal_price(_cursor.getString(_cursorIndexOfTotalPrice));
        }
        if (_cursor.isNull(_cursorIndexOfShareRide)) {
          _item.setShare_ride(null);
        } else {
          _item.setShare_ride(_cursor.getString(_cursorIndexOfShareRide));
        }
        // Seat count and status are read as ints with no null branch, matching how they were
        // bound.
        _item.setNumber_of_seats(_cursor.getInt(_cursorIndexOfNumberOfSeats));
        _item.setTrip_status(_cursor.getInt(_cursorIndexOfTripStatus));
        if (_cursor.isNull(_cursorIndexOfBookComment)) {
          _item.setBook_comment(null);
        } else {
          _item.setBook_comment(_cursor.getString(_cursorIndexOfBookComment));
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
        // Each row yields a new object, appended in cursor order, so the list keeps the ORDER BY
        // sequence.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a column lookup or setter throws. The cursor is closed before the statement
      // is returned to the pool, so the statement is not reused while the cursor still reads from
      // it.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns bookings whose trip_status is strictly below the given status, newest id first.
   * Example: status 3 returns rows with status 0, 1 or 2 but not 3. Status 0 returns no rows
   * unless some statuses are negative.
   */
  @Override
  public List<SubDepartureBooking> getAllSubDepartureBookingsByStatus(final int status) {
    // The only filter is trip_status < ?. Rows for every user and every vehicle are included.
    final String _sql = "SELECT *FROM sub_departure_booking WHERE trip_status <? ORDER BY sub_departure_booking_id DESC";
    // Pooled query sized for one argument, matching the single placeholder in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder numbering starts at 1. The int status is widened to long for binding.
    _statement.bindLong(_argIndex, status);
    // The transaction-context guard runs after the argument is bound but before the cursor is
    // opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_departure_booking_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfFromLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "from_latitude");
      final int _cursorIndexOfFromLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "from_longtude");
      final int _cursorIndexOfToLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_latitude");
      final int _cursorIndexOfToLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_longtude");
      final int _cursorIndexOfKilometres = CursorUtil.getColumnIndexOrThrow(_cursor, "kilometres");
      final int _cursorIndexOfFromLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_name");
      final int _cursorIndexOfToLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_name");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
      final int _cursorIndexOfShareRide = CursorUtil.getColumnIndexOrThrow(_cursor, "share_ride");
      final int _cursorIndexOfNumberOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_seats");
      final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_status");
      final int _cursorIndexOfBookComment = CursorUtil.getColumnIndexOrThrow(_cursor, "book_comment");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // An empty match gives a presized list of zero length, so the caller receives an empty list,
      // never null.
      final List<SubDepartureBooking> _result = new ArrayList<SubDepartureBooking>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubDepartureBooking _item;
        _item = new SubDepartureBooking();
        _item.setRoom_sub_departure_booking_id(_cursor.getInt(_cursorIndexOfRoomSubDepartureBookingId));
        _item.setSub_departure_booking_id(_cursor.getInt(_cursorIndexOfSubDepartureBookingId));
        _item.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
        _item.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        if (_cursor.isNull(_cursorIndexOfFromLatitude)) {
          _item.setFrom_latitude(null);
        } else {
          _item.setFrom_latitude(_cursor.getString(_cursorIndexOfFromLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfFromLongtude)) {
          _item.setFrom_longtude(null);
        } else {
          _item.setFrom_longtude(_cursor.getString(_cursorIndexOfFromLongtude));
        }
        if (_cursor.isNull(_cursorIndexOfToLatitude)) {
          _item.setTo_latitude(null);
        } else {
          _item.setTo_latitude(_cursor.getString(_cursorIndexOfToLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfToLongtude)) {
          _item.setTo_longtude(null);
        } else {
          _item.setTo_longtude(_cursor.getString(_cursorIndexOfToLongtude));
        }
        if (_cursor.isNull(_cursorIndexOfKilometres)) {
          _item.setKilometres(null);
        } else {
          _item.setKilometres(_cursor.getString(_cursorIndexOfKilometres));
        }
        if (_cursor.isNull(_cursorIndexOfFromLocationName)) {
          _item.setFrom_location_name(null);
        } else {
          _item.setFrom_location_name(_cursor.getString(_cursorIndexOfFromLocationName));
        }
        if (_cursor.isNull(_cursorIndexOfToLocationName)) {
          _item.setTo_location_name(null);
        } else {
          _item.setTo_location_name(_cursor.getString(_cursorIndexOfToLocationName));
        }
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _item.setDeparture_date(null);
        } else {
          _item.setDeparture_date(_cursor.getString(_cursorIndexOfDepartureDate));
        }
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _item.setDeparture_time(null);
        } else {
          _item.setDeparture_time(_cursor.getString(_cursorIndexOfDepartureTime));
        }
        if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
          _item.setTotal_price(null);
        } else {
          _item.setTotal_price(_cursor.getString(_cursorIndexOfTotalPrice));
        }
        if (_cursor.isNull(_cursorIndexOfShareRide)) {
          _item.setShare_ride(null);
        } else {
          _item.setShare_ride(_cursor.getString(_cursorIndexOfShareRide));
        }
        _item.setNumber_of_seats(_cursor.getInt(_cursorIndexOfNumberOfSeats));
        _item.setTrip_status(_cursor.getInt(_cursorIndexOfTripStatus));
        if (_cursor.isNull(_cursorIndexOfBookComment)) {
          _item.setBook_comment(null);
        } else {
          _item.setBook_comment(_cursor.getString(_cursorIndexOfBookComment));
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
      // The rows come back in the order the SQL sorted them, highest sub_departure_booking_id
      // first.
      return _result;
    } finally {
      // Closing the cursor and releasing the one-argument query happen whether the mapping
      // finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every booking stored under one user_id, at any trip_status, highest
   * sub_departure_booking_id first. An unknown user_id gives an empty list.
   */
  @Override
  public List<SubDepartureBooking> getAllSubDepartureBookingsByUserId(final int user_id) {
    // An equality match on user_id only. Bookings of other users are never included, whatever
    // their status.
    final String _sql = "SELECT *FROM sub_departure_booking WHERE user_id =? ORDER BY sub_departure_booking_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // user_id fills the single placeholder at index 1.
    _statement.bindLong(_argIndex, user_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_departure_booking_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfFromLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "from_latitude");
      final int _cursorIndexOfFromLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "from_longtude");
      final int _cursorIndexOfToLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_latitude");
      final int _cursorIndexOfToLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_longtude");
      final int _cursorIndexOfKilometres = CursorUtil.getColumnIndexOrThrow(_cursor, "kilometres");
      final int _cursorIndexOfFromLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_name");
      final int _cursorIndexOfToLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_name");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
      final int _cursorIndexOfShareRide = CursorUtil.getColumnIndexOrThrow(_cursor, "share_ride");
      final int _cursorIndexOfNumberOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_seats");
      final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_status");
      final int _cursorIndexOfBookComment = CursorUtil.getColumnIndexOrThrow(_cursor, "book_comment");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // The list capacity comes from the number of rows that matched this user.
      final List<SubDepartureBooking> _result = new ArrayList<SubDepartureBooking>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubDepartureBooking _item;
        _item = new SubDepartureBooking();
        _item.setRoom_sub_departure_booking_id(_cursor.getInt(_cursorIndexOfRoomSubDepartureBookingId));
        _item.setSub_departure_booking_id(_cursor.getInt(_cursorIndexOfSubDepartureBookingId));
        _item.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
        _item.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        if (_cursor.isNull(_cursorIndexOfFromLatitude)) {
          _item.setFrom_latitude(null);
        } else {
          _item.setFrom_latitude(_cursor.getString(_cursorIndexOfFromLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfFromLongtude)) {
          _item.setFrom_longtude(null);
        } else {
          _item.setFrom_longtude(_cursor.getString(_cursorIndexOfFromLongtude));
        }
        if (_cursor.isNull(_cursorIndexOfToLatitude)) {
          _item.setTo_latitude(null);
        } else {
          _item.setTo_latitude(_cursor.getString(_cursorIndexOfToLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfToLongtude)) {
          _item.setTo_longtude(null);
        } else {
          _item.setTo_longtude(_cursor.getString(_cursorIndexOfToLongtude));
        }
        if (_cursor.isNull(_cursorIndexOfKilometres)) {
          _item.setKilometres(null);
        } else {
          _item.setKilometres(_cursor.getString(_cursorIndexOfKilometres));
        }
        if (_cursor.isNull(_cursorIndexOfFromLocationName)) {
          _item.setFrom_location_name(null);
        } else {
          _item.setFrom_location_name(_cursor.getString(_cursorIndexOfFromLocationName));
        }
        if (_cursor.isNull(_cursorIndexOfToLocationName)) {
          _item.setTo_location_name(null);
        } else {
          _item.setTo_location_name(_cursor.getString(_cursorIndexOfToLocationName));
        }
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _item.setDeparture_date(null);
        } else {
          _item.setDeparture_date(_cursor.getString(_cursorIndexOfDepartureDate));
        }
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _item.setDeparture_time(null);
        } else {
          _item.setDeparture_time(_cursor.getString(_cursorIndexOfDepartureTime));
        }
        if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
          _item.setTotal_price(null);
        } else {
          _item.setTotal_price(_cursor.getString(_cursorIndexOfTotalPrice));
        }
        if (_cursor.isNull(_cursorIndexOfShareRide)) {
          _item.setShare_ride(null);
        } else {
          _item.setShare_ride(_cursor.getString(_cursorIndexOfShareRide));
        }
        _item.setNumber_of_seats(_cursor.getInt(_cursorIndexOfNumberOfSeats));
        _item.setTrip_status(_cursor.getInt(_cursorIndexOfTripStatus));
        if (_cursor.isNull(_cursorIndexOfBookComment)) {
          _item.setBook_comment(null);
        } else {
          _item.setBook_comment(_cursor.getString(_cursorIndexOfBookComment));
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
      // The list holds that user's rows only, in descending sub_departure_booking_id order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one user's bookings whose trip_status is below the given status. Both conditions must
   * hold. Example: user 4 with status 2 returns user 4's rows at status 0 or 1; user 4's rows at
   * status 2 and other users' rows are left out.
   */
  @Override
  public List<SubDepartureBooking> getAllSubDepartureBookingsByUserIdStatus(final int user_id,
      final int status) {
    // The first placeholder is user_id and the second is the status bound. Swapping the two
    // bindLong calls would silently filter on the wrong columns.
    final String _sql = "SELECT *FROM sub_departure_booking WHERE user_id =? AND trip_status <? ORDER BY sub_departure_booking_id DESC";
    // Sized for two arguments, matching the two placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    // The index is set to 2 explicitly for the second placeholder, which takes the status.
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_departure_booking_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfFromLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "from_latitude");
      final int _cursorIndexOfFromLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "from_longtude");
      final int _cursorIndexOfToLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_latitude");
      final int _cursorIndexOfToLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_longtude");
      final int _cursorIndexOfKilometres = CursorUtil.getColumnIndexOrThrow(_cursor, "kilometres");
      final int _cursorIndexOfFromLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_name");
      final int _cursorIndexOfToLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_name");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
      final int _cursorIndexOfShareRide = CursorUtil.getColumnIndexOrThrow(_cursor, "share_ride");
      final int _cursorIndexOfNumberOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_seats");
      final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_status");
      final int _cursorIndexOfBookComment = CursorUtil.getColumnIndexOrThrow(_cursor, "book_comment");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // When nothing meets both conditions the list is empty, not null.
      final List<SubDepartureBooking> _result = new ArrayList<SubDepartureBooking>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubDepartureBooking _item;
        _item = new SubDepartureBooking();
        _item.setRoom_sub_departure_booking_id(_cursor.getInt(_cursorIndexOfRoomSubDepartureBookingId));
        _item.setSub_departure_booking_id(_cursor.getInt(_cursorIndexOfSubDepartureBookingId));
        _item.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
        _item.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        if (_cursor.isNull(_cursorIndexOfFromLatitude)) {
          _item.setFrom_latitude(null);
        } else {
          _item.setFrom_latitude(_cursor.getString(_cursorIndexOfFromLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfFromLongtude)) {
          _item.setFrom_longtude(null);
        } else {
          _item.setFrom_longtude(_cursor.getString(_cursorIndexOfFromLongtude));
        }
        if (_cursor.isNull(_cursorIndexOfToLatitude)) {
          _item.setTo_latitude(null);
        } else {
          _item.setTo_latitude(_cursor.getString(_cursorIndexOfToLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfToLongtude)) {
          _item.setTo_longtude(null);
        } else {
          _item.setTo_longtude(_cursor.getString(_cursorIndexOfToLongtude));
        }
        if (_cursor.isNull(_cursorIndexOfKilometres)) {
          _item.setKilometres(null);
        } else {
          _item.setKilometres(_cursor.getString(_cursorIndexOfKilometres));
        }
        if (_cursor.isNull(_cursorIndexOfFromLocationName)) {
          _item.setFrom_location_name(null);
        } else {
          _item.setFrom_location_name(_cursor.getString(_cursorIndexOfFromLocationName));
        }
        if (_cursor.isNull(_cursorIndexOfToLocationName)) {
          _item.setTo_location_name(null);
        } else {
          _item.setTo_location_name(_cursor.getString(_cursorIndexOfToLocationName));
        }
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _item.setDeparture_date(null);
        } else {
          _item.setDeparture_date(_cursor.getString(_cursorIndexOfDepartureDate));
        }
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _item.setDeparture_time(null);
        } else {
          _item.setDeparture_time(_cursor.getString(_cursorIndexOfDepartureTime));
        }
        if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
          _item.setTotal_price(null);
        } else {
          _item.setTotal_price(_cursor.getString(_cursorIndexOfTotalPrice));
        }
        if (_cursor.isNull(_cursorIndexOfShareRide)) {
          _item.setShare_ride(null);
        } else {
          _item.setShare_ride(_cursor.getString(_cursorIndexOfShareRide));
        }
        _item.setNumber_of_seats(_cursor.getInt(_cursorIndexOfNumberOfSeats));
        _item.setTrip_status(_cursor.getInt(_cursorIndexOfTripStatus));
        if (_cursor.isNull(_cursorIndexOfBookComment)) {
          _item.setBook_comment(null);
        } else {
          _item.setBook_comment(_cursor.getString(_cursorIndexOfBookComment));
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
      // The combined filter keeps the descending id order applied by the SQL.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like the user-and-status query above, except trip_status must equal the given status exactly.
   * Example: user 4 with status 2 returns only user 4's rows at status 2.
   */
  @Override
  public List<SubDepartureBooking> getAllSubDepartureBookingsByUserIdActualStatus(final int user_id,
      final int status) {
    // "=" in place of "<" is the only difference in the SQL from
    // getAllSubDepartureBookingsByUserIdStatus.
    final String _sql = "SELECT *FROM sub_departure_booking WHERE user_id =? AND trip_status =? ORDER BY sub_departure_booking_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // user_id goes to index 1 and status to index 2, in the order the placeholders appear.
    _statement.bindLong(_argIndex, user_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_departure_booking_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfFromLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "from_latitude");
      final int _cursorIndexOfFromLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "from_longtude");
      final int _cursorIndexOfToLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_latitude");
      final int _cursorIndexOfToLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_longtude");
      final int _cursorIndexOfKilometres = CursorUtil.getColumnIndexOrThrow(_cursor, "kilometres");
      final int _cursorIndexOfFromLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_name");
      final int _cursorIndexOfToLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_name");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
      final int _cursorIndexOfShareRide = CursorUtil.getColumnIndexOrThrow(_cursor, "share_ride");
      final int _cursorIndexOfNumberOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_seats");
      final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_status");
      final int _cursorIndexOfBookComment = CursorUtil.getColumnIndexOrThrow(_cursor, "book_comment");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Rows for this user at exactly this status only.
      final List<SubDepartureBooking> _result = new ArrayList<SubDepartureBooking>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubDepartureBooking _item;
        _item = new SubDepartureBooking();
        _item.setRoom_sub_departure_booking_id(_cursor.getInt(_cursorIndexOfRoomSubDepartureBookingId));
        _item.setSub_departure_booking_id(_cursor.getInt(_cursorIndexOfSubDepartureBookingId));
        _item.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
        _item.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        if (_cursor.isNull(_cursorIndexOfFromLatitude)) {
          _item.setFrom_latitude(null);
        } else {
          _item.setFrom_latitude(_cursor.getString(_cursorIndexOfFromLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfFromLongtude)) {
          _item.setFrom_longtude(null);
        } else {
          _item.setFrom_longtude(_cursor.getString(_cursorIndexOfFromLongtude));
        }
        if (_cursor.isNull(_cursorIndexOfToLatitude)) {
          _item.setTo_latitude(null);
        } else {
          _item.setTo_latitude(_cursor.getString(_cursorIndexOfToLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfToLongtude)) {
          _item.setTo_longtude(null);
        } else {
          _item.setTo_longtude(_cursor.getString(_cursorIndexOfToLongtude));
        }
        if (_cursor.isNull(_cursorIndexOfKilometres)) {
          _item.setKilometres(null);
        } else {
          _item.setKilometres(_cursor.getString(_cursorIndexOfKilometres));
        }
        if (_cursor.isNull(_cursorIndexOfFromLocationName)) {
          _item.setFrom_location_name(null);
        } else {
          _item.setFrom_location_name(_cursor.getString(_cursorIndexOfFromLocationName));
        }
        if (_cursor.isNull(_cursorIndexOfToLocationName)) {
          _item.setTo_location_name(null);
        } else {
          _item.setTo_location_name(_cursor.getString(_cursorIndexOfToLocationName));
        }
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _item.setDeparture_date(null);
        } else {
          _item.setDeparture_date(_cursor.getString(_cursorIndexOfDepartureDate));
        }
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _item.setDeparture_time(null);
        } else {
          _item.setDeparture_time(_cursor.getString(_cursorIndexOfDepartureTime));
        }
        if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
          _item.setTotal_price(null);
        } else {
          _item.setTotal_price(_cursor.getString(_cursorIndexOfTotalPrice));
        }
        if (_cursor.isNull(_cursorIndexOfShareRide)) {
          _item.setShare_ride(null);
        } else {
          _item.setShare_ride(_cursor.getString(_cursorIndexOfShareRide));
        }
        _item.setNumber_of_seats(_cursor.getInt(_cursorIndexOfNumberOfSeats));
        _item.setTrip_status(_cursor.getInt(_cursorIndexOfTripStatus));
        if (_cursor.isNull(_cursorIndexOfBookComment)) {
          _item.setBook_comment(null);
        } else {
          _item.setBook_comment(_cursor.getString(_cursorIndexOfBookComment));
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
      // An empty list means the user has no booking at that exact status.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite the method name, the query filters on vehicle_id and exact trip_status only. user_id
   * plays no part, so bookings from every user of that vehicle are returned, newest id first.
   */
  @Override
  public List<SubDepartureBooking> getAllSubDepartureBookingsByUserVehicleIdActualStatus(
      final int vehicle_id, final int status) {
    // The first placeholder is vehicle_id and the second is the exact status to match.
    final String _sql = "SELECT *FROM sub_departure_booking WHERE vehicle_id =? AND trip_status =? ORDER BY sub_departure_booking_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The vehicle_id parameter is bound at index 1.
    _statement.bindLong(_argIndex, vehicle_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_departure_booking_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfFromLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "from_latitude");
      final int _cursorIndexOfFromLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "from_longtude");
      final int _cursorIndexOfToLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_latitude");
      final int _cursorIndexOfToLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_longtude");
      final int _cursorIndexOfKilometres = CursorUtil.getColumnIndexOrThrow(_cursor, "kilometres");
      final int _cursorIndexOfFromLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_name");
      final int _cursorIndexOfToLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_name");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
      final int _cursorIndexOfShareRide = CursorUtil.getColumnIndexOrThrow(_cursor, "share_ride");
      final int _cursorIndexOfNumberOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_seats");
      final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_status");
      final int _cursorIndexOfBookComment = CursorUtil.getColumnIndexOrThrow(_cursor, "book_comment");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Holds every matching booking for the vehicle, whichever user made it.
      final List<SubDepartureBooking> _result = new ArrayList<SubDepartureBooking>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubDepartureBooking _item;
        _item = new SubDepartureBooking();
        _item.setRoom_sub_departure_booking_id(_cursor.getInt(_cursorIndexOfRoomSubDepartureBookingId));
        _item.setSub_departure_booking_id(_cursor.getInt(_cursorIndexOfSubDepartureBookingId));
        _item.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
        _item.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        if (_cursor.isNull(_cursorIndexOfFromLatitude)) {
          _item.setFrom_latitude(null);
        } else {
          _item.setFrom_latitude(_cursor.getString(_cursorIndexOfFromLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfFromLongtude)) {
          _item.setFrom_longtude(null);
        } else {
          _item.setFrom_longtude(_cursor.getString(_cursorIndexOfFromLongtude));
        }
        if (_cursor.isNull(_cursorIndexOfToLatitude)) {
          _item.setTo_latitude(null);
        } else {
          _item.setTo_latitude(_cursor.getString(_cursorIndexOfToLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfToLongtude)) {
          _item.setTo_longtude(null);
        } else {
          _item.setTo_longtude(_cursor.getString(_cursorIndexOfToLongtude));
        }
        if (_cursor.isNull(_cursorIndexOfKilometres)) {
          _item.setKilometres(null);
        } else {
          _item.setKilometres(_cursor.getString(_cursorIndexOfKilometres));
        }
        if (_cursor.isNull(_cursorIndexOfFromLocationName)) {
          _item.setFrom_location_name(null);
        } else {
          _item.setFrom_location_name(_cursor.getString(_cursorIndexOfFromLocationName));
        }
        if (_cursor.isNull(_cursorIndexOfToLocationName)) {
          _item.setTo_location_name(null);
        } else {
          _item.setTo_location_name(_cursor.getString(_cursorIndexOfToLocationName));
        }
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _item.setDeparture_date(null);
        } else {
          _item.setDeparture_date(_cursor.getString(_cursorIndexOfDepartureDate));
        }
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _item.setDeparture_time(null);
        } else {
          _item.setDeparture_time(_cursor.getString(_cursorIndexOfDepartureTime));
        }
        if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
          _item.setTotal_price(null);
        } else {
          _item.setTotal_price(_cursor.getString(_cursorIndexOfTotalPrice));
        }
        if (_cursor.isNull(_cursorIndexOfShareRide)) {
          _item.setShare_ride(null);
        } else {
          _item.setShare_ride(_cursor.getString(_cursorIndexOfShareRide));
        }
        _item.setNumber_of_seats(_cursor.getInt(_cursorIndexOfNumberOfSeats));
        _item.setTrip_status(_cursor.getInt(_cursorIndexOfTripStatus));
        if (_cursor.isNull(_cursorIndexOfBookComment)) {
          _item.setBook_comment(null);
        } else {
          _item.setBook_comment(_cursor.getString(_cursorIndexOfBookComment));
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
      // Sorted by descending sub_departure_booking_id, as in the other list queries.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks a booking up by sub_departure_booking_id, not by the room_sub_departure_booking_id key.
   * It returns null when no row matches.
   */
  @Override
  public SubDepartureBooking findBySubDepartureBookingId(final int id) {
    // No ORDER BY and no LIMIT. If several rows share this id, which one is read is left to
    // SQLite.
    final String _sql = "SELECT * FROM sub_departure_booking WHERE sub_departure_booking_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as the single argument, at index 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved even when the cursor turns out to be empty. Those lookups
      // need only the cursor's column names, not a row.
      final int _cursorIndexOfRoomSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_sub_departure_booking_id");
      final int _cursorIndexOfSubDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_departure_booking_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfFromLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "from_latitude");
      final int _cursorIndexOfFromLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "from_longtude");
      final int _cursorIndexOfToLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_latitude");
      final int _cursorIndexOfToLongtude = CursorUtil.getColumnIndexOrThrow(_cursor, "to_longtude");
      final int _cursorIndexOfKilometres = CursorUtil.getColumnIndexOrThrow(_cursor, "kilometres");
      final int _cursorIndexOfFromLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_location_name");
      final int _cursorIndexOfToLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "to_location_name");
      final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
      final int _cursorIndexOfDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time");
      final int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
      final int _cursorIndexOfShareRide = CursorUtil.getColumnIndexOrThrow(_cursor, "share_ride");
      final int _cursorIndexOfNumberOfSeats = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_seats");
      final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_status");
      final int _cursorIndexOfBookComment = CursorUtil.getColumnIndexOrThrow(_cursor, "book_comment");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final SubDepartureBooking _result;
      // moveToFirst is false on an empty result, which selects the null branch. Any rows after the
      // first are never read.
      if(_cursor.moveToFirst()) {
        // The single matching row is copied field by field with the same null rules the list
        // queries use.
        _result = new SubDepartureBooking();
        _result.setRoom_sub_departure_booking_id(_cursor.getInt(_cursorIndexOfRoomSubDepartureBookingId));
        _result.setSub_departure_booking_id(_cursor.getInt(_cursorIndexOfSubDepartureBookingId));
        _result.setUser_id(_cursor.getInt(_cursorIndexOfUserId));
        _result.setVehicle_id(_cursor.getInt(_cursorIndexOfVehicleId));
        if (_cursor.isNull(_cursorIndexOfFromLatitude)) {
          _result.setFrom_latitude(null);
        } else {
          _result.setFrom_latitude(_cursor.getString(_cursorIndexOfFromLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfFromLongtude)) {
          _result.setFrom_longtude(null);
        } else {
          _result.setFrom_longtude(_cursor.getString(_cursorIndexOfFromLongtude));
        }
        if (_cursor.isNull(_cursorIndexOfToLatitude)) {
          _result.setTo_latitude(null);
        } else {
          _result.setTo_latitude(_cursor.getString(_cursorIndexOfToLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfToLongtude)) {
          _result.setTo_longtude(null);
        } else {
          _result.setTo_longtude(_cursor.getString(_cursorIndexOfToLongtude));
        }
        if (_cursor.isNull(_cursorIndexOfKilometres)) {
          _result.setKilometres(null);
        } else {
          _result.setKilometres(_cursor.getString(_cursorIndexOfKilometres));
        }
        if (_cursor.isNull(_cursorIndexOfFromLocationName)) {
          _result.setFrom_location_name(null);
        } else {
          _result.setFrom_location_name(_cursor.getString(_cursorIndexOfFromLocationName));
        }
        if (_cursor.isNull(_cursorIndexOfToLocationName)) {
          _result.setTo_location_name(null);
        } else {
          _result.setTo_location_name(_cursor.getString(_cursorIndexOfToLocationName));
        }
        if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
          _result.setDeparture_date(null);
        } else {
          _result.setDeparture_date(_cursor.getString(_cursorIndexOfDepartureDate));
        }
        if (_cursor.isNull(_cursorIndexOfDepartureTime)) {
          _result.setDeparture_time(null);
        } else {
          _result.setDeparture_time(_cursor.getString(_cursorIndexOfDepartureTime));
        }
        if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
          _result.setTotal_price(null);
        } else {
          _result.setTotal_price(_cursor.getString(_cursorIndexOfTotalPrice));
        }
        if (_cursor.isNull(_cursorIndexOfShareRide)) {
          _result.setShare_ride(null);
        } else {
          _result.setShare_ride(_cursor.getString(_cursorIndexOfShareRide));
        }
        _result.setNumber_of_seats(_cursor.getInt(_cursorIndexOfNumberOfSeats));
        _result.setTrip_status(_cursor.getInt(_cursorIndexOfTripStatus));
        if (_cursor.isNull(_cursorIndexOfBookComment)) {
          _result.setBook_comment(null);
        } else {
          _result.setBook_comment(_cursor.getString(_cursorIndexOfBookComment));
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
        // Callers must check for null before using the result.
        _result = null;
      }
      // Either the mapped first row or null, returned after which the finally block frees the
      // cursor and query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows whose vehicle_id equals the argument, at any trip_status. The parameter id is a
   * vehicle id here, not a booking id.
   */
  @Override
  public int getSingleSubDepartureBookingCount(final int id) {
    // COUNT(*) with no GROUP BY always yields exactly one row, giving 0 when no booking uses the
    // vehicle.
    final String _sql = "SELECT COUNT(*) FROM sub_departure_booking WHERE vehicle_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Given that one row, moveToFirst succeeds and getInt(0) reads its only column. The else
      // branch returning 0 covers a cursor with no row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      // Example: three stored bookings with vehicle_id 7 give 3 for id 7.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts every booking stored for one user_id, at any trip_status.
   */
  @Override
  public int getSingleSubDepartureBookingCountByUserId(final int user_id) {
    // One row is returned even for an unknown user, holding 0.
    final String _sql = "SELECT COUNT(*) FROM sub_departure_booking WHERE user_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column the COUNT query returns.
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
   * Counts all rows in the table with no filter. After deleteAllSubDepartureBookings it returns 0.
   */
  @Override
  public int countAllSubDepartureBookings() {
    // The trailing space in the SQL has no effect on parsing.
    final String _sql = "SELECT COUNT(*) FROM sub_departure_booking ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) produces a single row on an empty table too. The else branch that returns 0
      // guards against a cursor with no row.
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
   * Reports no type converters. Every field is read and written as text or an integer, so nothing
   * needs converting between Java and SQLite types.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
