/*
 * Stores and reads DepartureBooks rows in the SQLite table departurebooks through the Room
 * library's RoomDatabase. The constructor builds statement holders for insert, delete, update and
 * delete-all, and each of the four write methods runs one of them inside a transaction that
 * commits only if no exception escapes. Each query borrows a pooled RoomSQLiteQuery and opens a
 * cursor. It copies each row's twelve columns into a new DepartureBooks by column name, then
 * closes the cursor and releases the query in a finally block. Single-row lookups return null when
 * nothing matches, list lookups return an empty list, and counts return an int.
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

import com.app.ulendowathu.models.DepartureBooks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DepartureBooksDao_Impl implements DepartureBooksDao {
    // Shared by every holder and query. Each public method first calls
    // assertNotSuspendingTransaction on it, which throws when called from within a suspending
    // transaction, so these blocking calls are kept out of one.
    private final RoomDatabase __db;

    // Holds the INSERT text and its binder, and its statement is reused across calls to
    // insertDepartureBooks.
    private final EntityInsertionAdapter<DepartureBooks> __insertionAdapterOfDepartureBooks;

    // Delete holder keyed only on room_departure_book_id, so the other fields of the entity passed
    // to deleteDepartureBooks do not affect which row is removed.
    private final EntityDeletionOrUpdateAdapter<DepartureBooks> __deletionAdapterOfDepartureBooks;

    // Update holder that, like the delete holder, finds the row by room_departure_book_id and then
    // overwrites every column.
    private final EntityDeletionOrUpdateAdapter<DepartureBooks> __updateAdapterOfDepartureBooks;

    // Statement for deleteAllDepartureBookss. Each acquire must be paired with a release so the
    // shared statement can be handed out again.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllDepartureBookss;

    // Only wires SQL text and binders to the database and runs no SQL, so building this object
    // leaves the table untouched.
    public DepartureBooksDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDepartureBooks = new EntityInsertionAdapter<DepartureBooks>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation, such as a duplicate key, abort this
                // statement with an exception instead of replacing or skipping the row. nullif(?,
                // 0) sends a key of 0 as NULL, so an entity whose key getter returns 0 is stored
                // with NULL in room_departure_book_id. That lets SQLite choose the key when that
                // column is an integer primary key, while a key of 5 is stored as 5.
                return "INSERT OR ABORT INTO `departurebooks` (`room_departure_book_id`,`departure_booking_id`,`departure_id`,`user_id`,`departure_date`,`payment_type`,`booking_status`,`paid`,`seats_number`,`notes`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DepartureBooks value) {
                // Placeholder numbers follow the column list in the INSERT text, from 1 for
                // room_departure_book_id to 12 for date_updated. Adding or reordering a column
                // means changing the SQL and these indexes together.
                stmt.bindLong(1, value.getRoom_departure_book_id());
                stmt.bindLong(2, value.getDeparture_booking_id());
                stmt.bindLong(3, value.getDeparture_id());
                stmt.bindLong(4, value.getUser_id());
                // Text fields are checked for null because bindString does not accept null. A null
                // field becomes SQL NULL, and the query methods read it back as null.
                if (value.getDeparture_date() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDeparture_date());
                }
                if (value.getPayment_type() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPayment_type());
                }
                // booking_status is bound with bindLong and no null check, like the four id fields
                // and seats_number, so it always stores a number. The query methods read it back
                // with getInt.
                stmt.bindLong(7, value.getBooking_status());
                if (value.getPaid() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPaid());
                }
                stmt.bindLong(9, value.getSeats_number());
                if (value.getNotes() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getNotes());
                }
                if (value.getDate_created() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDate_created());
                }
                if (value.getDate_updated() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDate_updated());
                }
            }
        };
        this.__deletionAdapterOfDepartureBooks = new EntityDeletionOrUpdateAdapter<DepartureBooks>(__db) {
            @Override
            public String createQuery() {
                // Only the key is matched, so if no row has that key the statement affects zero
                // rows and nothing is reported.
                return "DELETE FROM `departurebooks` WHERE `room_departure_book_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DepartureBooks value) {
                // The single placeholder takes the entity's key, so a key of 0 matches only a row
                // whose key is literally 0.
                stmt.bindLong(1, value.getRoom_departure_book_id());
            }
        };
        this.__updateAdapterOfDepartureBooks = new EntityDeletionOrUpdateAdapter<DepartureBooks>(__db) {
            @Override
            public String createQuery() {
                // Every column is rewritten from the entity, including the key itself, and the
                // thirteenth placeholder selects the row. OR ABORT turns a constraint violation
                // into an exception rather than a silent skip.
                return "UPDATE OR ABORT `departurebooks` SET `room_departure_book_id` = ?,`departure_booking_id` = ?,`departure_id` = ?,`user_id` = ?,`departure_date` = ?,`payment_type` = ?,`booking_status` = ?,`paid` = ?,`seats_number` = ?,`notes` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_departure_book_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DepartureBooks value) {
                // Indexes 1 to 12 match the SET list in the same order as the INSERT binder, so
                // both binders must change together when a column is added.
                stmt.bindLong(1, value.getRoom_departure_book_id());
                stmt.bindLong(2, value.getDeparture_booking_id());
                stmt.bindLong(3, value.getDeparture_id());
                stmt.bindLong(4, value.getUser_id());
                if (value.getDeparture_date() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDeparture_date());
                }
                if (value.getPayment_type() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPayment_type());
                }
                stmt.bindLong(7, value.getBooking_status());
                if (value.getPaid() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPaid());
                }
                stmt.bindLong(9, value.getSeats_number());
                if (value.getNotes() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getNotes());
                }
                if (value.getDate_created() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDate_created());
                }
                if (value.getDate_updated() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDate_updated());
                }
                // The WHERE key and the SET key both come from the same getter, so this update can
                // never move a row to a different key. An entity whose key matches no row updates
                // nothing.
                stmt.bindLong(13, value.getRoom_departure_book_id());
            }
        };
        this.__preparedStmtOfDeleteAllDepartureBookss = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, every row in departurebooks is removed.
                final String _query = "DELETE FROM departurebooks";
                return _query;
            }
        };
    }

    // The transaction commits only once setTransactionSuccessful has run. If insert throws, for
    // example when a duplicate key aborts the statement, endTransaction in the finally block rolls
    // back instead. The caller gets no row id back.
    @Override
    public void insertDepartureBooks(final DepartureBooks departurebookss) {
        // The assertion comes before beginTransaction, so a disallowed call fails before any
        // transaction is opened.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDepartureBooks.insert(departurebookss);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Deleting an entity whose key is absent succeeds silently and changes nothing, because the
    // deleted-row count from handle is discarded.
    @Override
    public void deleteDepartureBooks(final DepartureBooks departurebooks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the key through the delete binder and runs the DELETE once for this
            // entity.
            __deletionAdapterOfDepartureBooks.handle(departurebooks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Uses the same transaction pattern as the other writes. The updated-row count from handle is
    // dropped, so callers cannot tell whether 0 or 1 row changed.
    @Override
    public void updateDepartureBooks(final DepartureBooks departurebooks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDepartureBooks.handle(departurebooks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // The statement is acquired before the transaction begins and released only after
    // endTransaction, in the finally block, so it returns to the shared holder even if the delete
    // throws. _stmt must not be used after release.
    @Override
    public void deleteAllDepartureBookss() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDepartureBookss.acquire();
        __db.beginTransaction();
        try {
            // The number of deleted rows returned here is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllDepartureBookss.release(_stmt);
        }
    }

    // Returns every row in whatever order SQLite yields, since there is no ORDER BY. An empty
    // table gives an empty list, never null. "SELECT *FROM" is valid SQL despite the missing
    // space.
    @Override
    public List<DepartureBooks> getAllDepartureBookss() {
        final String _sql = "SELECT *FROM departurebooks";
        // Takes a query object from a shared pool sized for zero bind arguments. It must be
        // released in the finally block below so the pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // No cancellation signal is passed, so the query cannot be cancelled from outside once
        // started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are located by name rather than position, so the mapping holds whatever
            // order SELECT * returns them in. getColumnIndexOrThrow throws if the table lacks any
            // of the twelve names.
            final int _cursorIndexOfRoomDepartureBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_book_id");
            final int _cursorIndexOfDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_booking_id");
            final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
            final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type");
            final int _cursorIndexOfBookingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_status");
            final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
            final int _cursorIndexOfSeatsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seats_number");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
            final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
            // The list is sized from getCount up front, so 3 matching rows start it with room for
            // 3.
            final List<DepartureBooks> _result = new ArrayList<DepartureBooks>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop ends after the last row.
            while (_cursor.moveToNext()) {
                final DepartureBooks _item;
                _item = new DepartureBooks();
                final int _tmpRoom_departure_book_id;
                // Integer columns are read with getInt and no null check, unlike the text columns
                // below.
                _tmpRoom_departure_book_id = _cursor.getInt(_cursorIndexOfRoomDepartureBookId);
                _item.setRoom_departure_book_id(_tmpRoom_departure_book_id);
                final int _tmpDeparture_booking_id;
                _tmpDeparture_booking_id = _cursor.getInt(_cursorIndexOfDepartureBookingId);
                _item.setDeparture_booking_id(_tmpDeparture_booking_id);
                final int _tmpDeparture_id;
                _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
                _item.setDeparture_id(_tmpDeparture_id);
                final int _tmpUser_id;
                _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
                _item.setUser_id(_tmpUser_id);
                final String _tmpDeparture_date;
                // The isNull check keeps an SQL NULL as Java null on the entity rather than
                // relying on what getString does for NULL.
                if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
                    _tmpDeparture_date = null;
                } else {
                    _tmpDeparture_date = _cursor.getString(_cursorIndexOfDepartureDate);
                }
                _item.setDeparture_date(_tmpDeparture_date);
                final String _tmpPayment_type;
                if (_cursor.isNull(_cursorIndexOfPaymentType)) {
                    _tmpPayment_type = null;
                } else {
                    _tmpPayment_type = _cursor.getString(_cursorIndexOfPaymentType);
                }
                _item.setPayment_type(_tmpPayment_type);
                final int _tmpBooking_status;
                _tmpBooking_status = _cursor.getInt(_cursorIndexOfBookingStatus);
                _item.setBooking_status(_tmpBooking_status);
                final String _tmpPaid;
                if (_cursor.isNull(_cursorIndexOfPaid)) {
                    _tmpPaid = null;
                } else {
                    _tmpPaid = _cursor.getString(_cursorIndexOfPaid);
                }
                _item.setPaid(_tmpPaid);
                final int _tmpSeats_number;
                _tmpSeats_number = _cursor.getInt(_cursorIndexOfSeatsNumber);
                _item.setSeats_number(_tmpSeats_number);
                final String _tmpNotes;
                if (_cursor.isNull(_cursorIndexOfNotes)) {
                    _tmpNotes = null;
                } else {
                    _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                }
                _item.setNotes(_tmpNotes);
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
                // Each row gets its own new entity, so no instance is shared between list
                // elements.
                _result.add(_item);
            }
            // The return happens inside try, but the finally block still runs before the caller
            // gets the list.
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, and both happen even if
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Matches departure_booking_id, not the room_departure_book_id key used by delete and update,
    // and maps only the first row. With no match it returns null.
    @Override
    public DepartureBooks findByDepartureBooksId(final int id) {
        final String _sql = "SELECT * FROM departurebooks WHERE departure_booking_id = ?";
        // The pool entry is sized for one argument, and _argIndex 1 fills the single ? in the SQL,
        // with the int id widened to long for binding.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are resolved afresh on every call, from this query's own cursor.
            final int _cursorIndexOfRoomDepartureBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_book_id");
            final int _cursorIndexOfDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_booking_id");
            final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
            final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type");
            final int _cursorIndexOfBookingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_status");
            final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
            final int _cursorIndexOfSeatsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seats_number");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
            final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
            final DepartureBooks _result;
            // If several rows share the same departure_booking_id, only the first one SQLite
            // returns is used. With no ORDER BY, this query does not fix which row that is.
            if (_cursor.moveToFirst()) {
                _result = new DepartureBooks();
                final int _tmpRoom_departure_book_id;
                _tmpRoom_departure_book_id = _cursor.getInt(_cursorIndexOfRoomDepartureBookId);
                _result.setRoom_departure_book_id(_tmpRoom_departure_book_id);
                final int _tmpDeparture_booking_id;
                _tmpDeparture_booking_id = _cursor.getInt(_cursorIndexOfDepartureBookingId);
                _result.setDeparture_booking_id(_tmpDeparture_booking_id);
                final int _tmpDeparture_id;
                _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
                _result.setDeparture_id(_tmpDeparture_id);
                final int _tmpUser_id;
                _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
                _result.setUser_id(_tmpUser_id);
                final String _tmpDeparture_date;
                if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
                    _tmpDeparture_date = null;
                } else {
                    _tmpDeparture_date = _cursor.getString(_cursorIndexOfDepartureDate);
                }
                _result.setDeparture_date(_tmpDeparture_date);
                final String _tmpPayment_type;
                if (_cursor.isNull(_cursorIndexOfPaymentType)) {
                    _tmpPayment_type = null;
                } else {
                    _tmpPayment_type = _cursor.getString(_cursorIndexOfPaymentType);
                }
                _result.setPayment_type(_tmpPayment_type);
                final int _tmpBooking_status;
                _tmpBooking_status = _cursor.getInt(_cursorIndexOfBookingStatus);
                _result.setBooking_status(_tmpBooking_status);
                final String _tmpPaid;
                if (_cursor.isNull(_cursorIndexOfPaid)) {
                    _tmpPaid = null;
                } else {
                    _tmpPaid = _cursor.getString(_cursorIndexOfPaid);
                }
                _result.setPaid(_tmpPaid);
                final int _tmpSeats_number;
                _tmpSeats_number = _cursor.getInt(_cursorIndexOfSeatsNumber);
                _result.setSeats_number(_tmpSeats_number);
                final String _tmpNotes;
                if (_cursor.isNull(_cursorIndexOfNotes)) {
                    _tmpNotes = null;
                } else {
                    _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                }
                _result.setNotes(_tmpNotes);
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
                // An empty result yields null, so callers must check before using the entity.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Runs the same SQL as findByDepartureId but keeps only the first row, returning null when
    // departure_id matches nothing. When several bookings share a departure, the rest are ignored.
    @Override
    public DepartureBooks findBySingleDepartureId(final int id) {
        final String _sql = "SELECT * FROM departurebooks WHERE departure_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfRoomDepartureBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_book_id");
            final int _cursorIndexOfDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_booking_id");
            final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
            final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type");
            final int _cursorIndexOfBookingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_status");
            final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
            final int _cursorIndexOfSeatsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seats_number");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
            final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
            final DepartureBooks _result;
            // With two rows for departure 4, for example, this branch maps whichever comes first
            // and never reads the second.
            if (_cursor.moveToFirst()) {
                _result = new DepartureBooks();
                final int _tmpRoom_departure_book_id;
                _tmpRoom_departure_book_id = _cursor.getInt(_cursorIndexOfRoomDepartureBookId);
                _result.setRoom_departure_book_id(_tmpRoom_departure_book_id);
                final int _tmpDeparture_booking_id;
                _tmpDeparture_booking_id = _cursor.getInt(_cursorIndexOfDepartureBookingId);
                _result.setDeparture_booking_id(_tmpDeparture_booking_id);
                final int _tmpDeparture_id;
                _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
                _result.setDeparture_id(_tmpDeparture_id);
                final int _tmpUser_id;
                _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
                _result.setUser_id(_tmpUser_id);
                final String _tmpDeparture_date;
                if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
                    _tmpDeparture_date = null;
                } else {
                    _tmpDeparture_date = _cursor.getString(_cursorIndexOfDepartureDate);
                }
                _result.setDeparture_date(_tmpDeparture_date);
                final String _tmpPayment_type;
                if (_cursor.isNull(_cursorIndexOfPaymentType)) {
                    _tmpPayment_type = null;
                } else {
                    _tmpPayment_type = _cursor.getString(_cursorIndexOfPaymentType);
                }
                _result.setPayment_type(_tmpPayment_type);
                final int _tmpBooking_status;
                _tmpBooking_status = _cursor.getInt(_cursorIndexOfBookingStatus);
                _result.setBooking_status(_tmpBooking_status);
                final String _tmpPaid;
                if (_cursor.isNull(_cursorIndexOfPaid)) {
                    _tmpPaid = null;
                } else {
                    _tmpPaid = _cursor.getString(_cursorIndexOfPaid);
                }
                _result.setPaid(_tmpPaid);
                final int _tmpSeats_number;
                _tmpSeats_number = _cursor.getInt(_cursorIndexOfSeatsNumber);
                _result.setSeats_number(_tmpSeats_number);
                final String _tmpNotes;
                if (_cursor.isNull(_cursorIndexOfNotes)) {
                    _tmpNotes = null;
                } else {
                    _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                }
                _result.setNotes(_tmpNotes);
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

    // Returns every row whose departure_id equals id, in no declared order. No match gives an
    // empty list.
    @Override
    public List<DepartureBooks> findByDepartureId(final int id) {
        final String _sql = "SELECT * FROM departurebooks WHERE departure_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfRoomDepartureBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_book_id");
            final int _cursorIndexOfDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_booking_id");
            final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
            final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type");
            final int _cursorIndexOfBookingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_status");
            final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
            final int _cursorIndexOfSeatsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seats_number");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
            final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
            final List<DepartureBooks> _result = new ArrayList<DepartureBooks>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DepartureBooks _item;
                _item = new DepartureBooks();
                final int _tmpRoom_departure_book_id;
                _tmpRoom_departure_book_id = _cursor.getInt(_cursorIndexOfRoomDepartureBookId);
                _item.setRoom_departure_book_id(_tmpRoom_departure_book_id);
                final int _tmpDeparture_booking_id;
                _tmpDeparture_booking_id = _cursor.getInt(_cursorIndexOfDepartureBookingId);
                _item.setDeparture_booking_id(_tmpDeparture_booking_id);
                final int _tmpDeparture_id;
                _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
                _item.setDeparture_id(_tmpDeparture_id);
                final int _tmpUser_id;
                _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
                _item.setUser_id(_tmpUser_id);
                final String _tmpDeparture_date;
                if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
                    _tmpDeparture_date = null;
                } else {
                    _tmpDeparture_date = _cursor.getString(_cursorIndexOfDepartureDate);
                }
                _item.setDeparture_date(_tmpDeparture_date);
                final String _tmpPayment_type;
                if (_cursor.isNull(_cursorIndexOfPaymentType)) {
                    _tmpPayment_type = null;
                } else {
                    _tmpPayment_type = _cursor.getString(_cursorIndexOfPaymentType);
                }
                _item.setPayment_type(_tmpPayment_type);
                final int _tmpBooking_status;
                _tmpBooking_status = _cursor.getInt(_cursorIndexOfBookingStatus);
                _item.setBooking_status(_tmpBooking_status);
                final String _tmpPaid;
                if (_cursor.isNull(_cursorIndexOfPaid)) {
                    _tmpPaid = null;
                } else {
                    _tmpPaid = _cursor.getString(_cursorIndexOfPaid);
                }
                _item.setPaid(_tmpPaid);
                final int _tmpSeats_number;
                _tmpSeats_number = _cursor.getInt(_cursorIndexOfSeatsNumber);
                _item.setSeats_number(_tmpSeats_number);
                final String _tmpNotes;
                if (_cursor.isNull(_cursorIndexOfNotes)) {
                    _tmpNotes = null;
                } else {
                    _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                }
                _item.setNotes(_tmpNotes);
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
            // Each call builds a new list, so changing it does not touch the table.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns all rows for one user_id, highest departure_booking_id first.
    @Override
    public List<DepartureBooks> findByDepartureUserId(final int id) {
        // DESC sorts by departure_booking_id from largest down, so rows with ids 3, 7 and 5 come
        // back as 7, 5, 3. Rows with equal ids have no set order among themselves.
        final String _sql = "SELECT * FROM departurebooks WHERE user_id = ? ORDER BY departure_booking_id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfRoomDepartureBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_departure_book_id");
            final int _cursorIndexOfDepartureBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_booking_id");
            final int _cursorIndexOfDepartureId = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_date");
            final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type");
            final int _cursorIndexOfBookingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_status");
            final int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
            final int _cursorIndexOfSeatsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seats_number");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
            final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
            final List<DepartureBooks> _result = new ArrayList<DepartureBooks>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DepartureBooks _item;
                _item = new DepartureBooks();
                final int _tmpRoom_departure_book_id;
                _tmpRoom_departure_book_id = _cursor.getInt(_cursorIndexOfRoomDepartureBookId);
                _item.setRoom_departure_book_id(_tmpRoom_departure_book_id);
                final int _tmpDeparture_booking_id;
                _tmpDeparture_booking_id = _cursor.getInt(_cursorIndexOfDepartureBookingId);
                _item.setDeparture_booking_id(_tmpDeparture_booking_id);
                final int _tmpDeparture_id;
                _tmpDeparture_id = _cursor.getInt(_cursorIndexOfDepartureId);
                _item.setDeparture_id(_tmpDeparture_id);
                final int _tmpUser_id;
                _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
                _item.setUser_id(_tmpUser_id);
                final String _tmpDeparture_date;
                if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
                    _tmpDeparture_date = null;
                } else {
                    _tmpDeparture_date = _cursor.getString(_cursorIndexOfDepartureDate);
                }
                _item.setDeparture_date(_tmpDeparture_date);
                final String _tmpPayment_type;
                if (_cursor.isNull(_cursorIndexOfPaymentType)) {
                    _tmpPayment_type = null;
                } else {
                    _tmpPayment_type = _cursor.getString(_cursorIndexOfPaymentType);
                }
                _item.setPayment_type(_tmpPayment_type);
                final int _tmpBooking_status;
                _tmpBooking_status = _cursor.getInt(_cursorIndexOfBookingStatus);
                _item.setBooking_status(_tmpBooking_status);
                final String _tmpPaid;
                if (_cursor.isNull(_cursorIndexOfPaid)) {
                    _tmpPaid = null;
                } else {
                    _tmpPaid = _cursor.getString(_cursorIndexOfPaid);
                }
                _item.setPaid(_tmpPaid);
                final int _tmpSeats_number;
                _tmpSeats_number = _cursor.getInt(_cursorIndexOfSeatsNumber);
                _item.setSeats_number(_tmpSeats_number);
                final String _tmpNotes;
                if (_cursor.isNull(_cursorIndexOfNotes)) {
                    _tmpNotes = null;
                } else {
                    _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                }
                _item.setNotes(_tmpNotes);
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

    // Counts rows whose departure_booking_id equals id. A result above 1 means
    // findByDepartureBooksId would see several rows and return only one.
    @Override
    public int getSingleDepartureBooksCount(final int id) {
        final String _sql = "SELECT COUNT(*) FROM departurebooks WHERE departure_booking_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always returns one row, so the else branch returning 0 is only a fallback.
            // An id with no rows yields 0 through getInt on the counted value.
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

    // Counts rows whose departure_id equals id, the same rows that findByDepartureId returns as a
    // list, giving 0 when there are none.
    @Override
    public int getSingleDepartureBooksCountByDepartureID(final int id) {
        final String _sql = "SELECT COUNT(*) FROM departurebooks WHERE departure_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Column 0 is the only column in the count row.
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

    // Counts every row in the table, and the trailing space in the SQL has no effect.
    @Override
    public int countAllDepartureBookss() {
        final String _sql = "SELECT COUNT(*) FROM departurebooks ";
        // With no placeholders, the pooled query is acquired with zero arguments and nothing is
        // bound before it runs.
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
            // Cleanup follows the same order as the other queries, closing the cursor first and
            // then returning the query to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list, meaning this DAO needs no type converters. The binders and readers
    // above map every field straight to an int or text column.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
