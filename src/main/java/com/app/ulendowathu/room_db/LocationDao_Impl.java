/*
 * Maps Locations objects to rows of the locations table and back, on top of a RoomDatabase. The
 * constructor builds three statement adapters and one shared delete-all statement, all bound to
 * the same database. Write methods run their statement inside a transaction that commits only when
 * setTransactionSuccessful runs before endTransaction. Read methods take a pooled RoomSQLiteQuery,
 * run it through DBUtil and copy each cursor row into a new Locations. They then close the cursor
 * and release the statement in finally, so both are returned even when mapping throws. Each
 * LocationDao method first asserts that it is not inside a suspending transaction.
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

import com.app.ulendowathu.models.Locations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
    // Shared by every adapter and query below; a transaction begun on it covers the statements
    // those adapters execute.
    private final RoomDatabase __db;

    // Turns one Locations into the seven INSERT parameters; insert compiles the query from
    // createQuery and binds each call's object.
    private final EntityInsertionAdapter<Locations> __insertionAdapterOfLocations;

    private final EntityDeletionOrUpdateAdapter<Locations> __deletionAdapterOfLocations;

    private final EntityDeletionOrUpdateAdapter<Locations> __updateAdapterOfLocations;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllLocations;

    public LocationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocations = new EntityInsertionAdapter<Locations>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL instead of an id of 0, so a Locations whose
                // room_location_id was never set is not written with key 0. OR REPLACE means a row
                // that clashes on a unique column is deleted and this one written in its place.
                return "INSERT OR REPLACE INTO `locations` (`room_location_id`,`location_id`,`location_name`,`full_address`,`location_image`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Locations value) {
                // Parameter indexes start at 1 and follow the column order of the INSERT; the two
                // int ids are bound directly because a primitive cannot be null.
                stmt.bindLong(1, value.getRoom_location_id());
                stmt.bindLong(2, value.getLocation_id());
                // A null string is bound with bindNull because Android's bindString rejects null;
                // the same check repeats for parameters 4 to 7, so a null field becomes a NULL
                // column.
                if (value.getLocation_name() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLocation_name());
                }
                if (value.getFull_address() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFull_address());
                }
                if (value.getLocation_image() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLocation_image());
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
        this.__deletionAdapterOfLocations = new EntityDeletionOrUpdateAdapter<Locations>(__db) {
            @Override
            public String createQuery() {
                // Matches on room_location_id alone, so only that field of the passed object
                // matters; an object whose key matches no row deletes nothing and raises no error.
                return "DELETE FROM `locations` WHERE `room_location_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Locations value) {
                stmt.bindLong(1, value.getRoom_location_id());
            }
        };
        this.__updateAdapterOfLocations = new EntityDeletionOrUpdateAdapter<Locations>(__db) {
            @Override
            public String createQuery() {
                // The key is both set and matched, so an update rewrites every column of an
                // existing row but never moves it to another key; OR ABORT ends the statement with
                // an error if a constraint would be broken.
                return "UPDATE OR ABORT `locations` SET `room_location_id` = ?,`location_id` = ?,`location_name` = ?,`full_address` = ?,`location_image` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_location_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Locations value) {
                stmt.bindLong(1, value.getRoom_location_id());
                stmt.bindLong(2, value.getLocation_id());
                if (value.getLocation_name() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLocation_name());
                }
                if (value.getFull_address() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFull_address());
                }
                if (value.getLocation_image() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLocation_image());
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
                // The WHERE key is bound last: for a Locations with room_location_id 7, parameters
                // 1 and 8 are both 7, so only row 7 changes, and an object with no stored row
                // updates nothing.
                stmt.bindLong(8, value.getRoom_location_id());
            }
        };
        // One compiled statement reused across calls; each acquire must be paired with a release
        // so a later call can take it again.
        this.__preparedStmtOfDeleteAllLocations = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite matches table names without regard to case, so Locations names the same
                // table as `locations` in the adapters.
                final String _query = "DELETE FROM Locations";
                return _query;
            }
        };
    }

    @Override
    public void insertLocation(final Locations locations) {
        // Throws if the caller is inside a suspending transaction, which must not be mixed with
        // the blocking transaction begun next.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocations.insert(locations);
            // Without this mark endTransaction rolls the insert back, so an exception from insert
            // leaves the table as it was.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteLocation(final Locations locations) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the object's key and runs the DELETE inside the transaction opened
            // above.
            __deletionAdapterOfLocations.handle(locations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateLocation(final Locations locations) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Rolled back as a whole if the UPDATE aborts on a constraint, because
            // setTransactionSuccessful is never reached.
            __updateAdapterOfLocations.handle(locations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllLocations() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released only after endTransaction in finally, so
        // the shared statement is handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLocations.acquire();
        __db.beginTransaction();
        try {
            // Removes every row; on an empty table it changes nothing and does not fail.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllLocations.release(_stmt);
        }
    }

    @Override
    public List<Locations> getAllLocations() {
        final String _sql = "SELECT *FROM Locations";
        // Zero argument slots because the query has no placeholders; the statement is taken from a
        // shared pool and returned in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop; getColumnIndexOrThrow
            // throws if a name is absent, so renaming a column breaks this read at run time.
            final int _cursorIndexOfRoomLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_location_id");
            final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
            final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
            final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "full_address");
            final int _cursorIndexOfLocationImage = CursorUtil.getColumnIndexOrThrow(_cursor, "location_image");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
            final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
            // Sized to the row count; an empty table yields an empty list, never null.
            final List<Locations> _result = new ArrayList<Locations>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Locations _item;
                _item = new Locations();
                _item.setRoom_location_id(_cursor.getInt(_cursorIndexOfRoomLocationId));
                _item.setLocation_id(_cursor.getInt(_cursorIndexOfLocationId));
                final String _tmpLocation_name;
                // Text columns are tested with isNull first, so a NULL column becomes a null
                // field; the pattern repeats for each remaining string column.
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
                final String _tmpLocation_image;
                if (_cursor.isNull(_cursorIndexOfLocationImage)) {
                    _tmpLocation_image = null;
                } else {
                    _tmpLocation_image = _cursor.getString(_cursorIndexOfLocationImage);
                }
                _item.setLocation_image(_tmpLocation_image);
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
            // The cursor is closed before its statement is released, on success and on exception
            // alike.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Locations> getLocationsLimit() {
        // Joins each location to the departures whose to_location_id is its location_id. Only
        // 'active' departures are kept; they are grouped per destination and sorted by their
        // count, and the top five are returned. With 4 active departures to A and 2 to B, A comes
        // first. A location with no active departure does not appear. departure_count orders the
        // rows but is never copied into the returned objects.
        final String _sql = "SELECT *,COUNT(departure.departure_id) as departure_count FROM locations JOIN departure ON departure.to_location_id=locations.location_id WHERE departure.departure_active_status='active' GROUP BY departure.to_location_id ORDER BY departure_count DESC LIMIT 5";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfRoomLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_location_id");
            final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
            final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
            final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "full_address");
            final int _cursorIndexOfLocationImage = CursorUtil.getColumnIndexOrThrow(_cursor, "location_image");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
            final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
            final int _cursorIndexOfDateCreated_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
            final int _cursorIndexOfDateUpdated_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
            // Holds at most five items because of LIMIT 5; when no location has an active
            // departure, it is empty.
            final List<Locations> _result = new ArrayList<Locations>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Locations _item;
                _item = new Locations();
                _item.setRoom_location_id(_cursor.getInt(_cursorIndexOfRoomLocationId));
                _item.setLocation_id(_cursor.getInt(_cursorIndexOfLocationId));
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
                final String _tmpLocation_image;
                if (_cursor.isNull(_cursorIndexOfLocationImage)) {
                    _tmpLocation_image = null;
                } else {
                    _tmpLocation_image = _cursor.getString(_cursorIndexOfLocationImage);
                }
                _item.setLocation_image(_tmpLocation_image);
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
                final String _tmpDate_created_1;
                if (_cursor.isNull(_cursorIndexOfDateCreated_1)) {
                    _tmpDate_created_1 = null;
                } else {
                    _tmpDate_created_1 = _cursor.getString(_cursorIndexOfDateCreated_1);
                }
                _item.setDate_created(_tmpDate_created_1);
                final String _tmpDate_updated_1;
                if (_cursor.isNull(_cursorIndexOfDateUpdated_1)) {
                    _tmpDate_updated_1 = null;
                } else {
                    _tmpDate_updated_1 = _cursor.getString(_cursorIndexOfDateUpdated_1);
                }
                _item.setDate_updated(_tmpDate_updated_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Locations findByLocationId(final int id) {
        final String _sql = "SELECT * FROM Locations WHERE location_id = ?";
        // One argument slot, filled at index 1 with the location_id to match.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfRoomLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_location_id");
            final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
            final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
            final int _cursorIndexOfFullAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "full_address");
            final int _cursorIndexOfLocationImage = CursorUtil.getColumnIndexOrThrow(_cursor, "location_image");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
            final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
            final Locations _result;
            // Only the first row is read, so if several rows share location_id the rest are
            // ignored; with no match the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new Locations();
                _result.setRoom_location_id(_cursor.getInt(_cursorIndexOfRoomLocationId));
                _result.setLocation_id(_cursor.getInt(_cursorIndexOfLocationId));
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
                final String _tmpLocation_image;
                if (_cursor.isNull(_cursorIndexOfLocationImage)) {
                    _tmpLocation_image = null;
                } else {
                    _tmpLocation_image = _cursor.getString(_cursorIndexOfLocationImage);
                }
                _result.setLocation_image(_tmpLocation_image);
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

    // Returns 0 for an unknown location_id, so it can serve as an existence test; a value above 1
    // means location_id repeats in the table.
    @Override
    public int getSingleLocationCount(final int id) {
        final String _sql = "SELECT COUNT(*) FROM Locations WHERE location_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) without GROUP BY always yields exactly one row, so the else branch is only
            // a fallback.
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
    public int countAllLocations() {
        // Counts every row, 0 for an empty table, read from the single aggregate row as above.
        final String _sql = "SELECT COUNT(*) FROM Locations ";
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

    // Returns an empty list because every mapped column is an int or a String, so no type
    // converter is involved.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
