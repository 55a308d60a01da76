/*
 * Maps DriverSubscriptions objects to rows of one SQLite table through Room, and back again. Each
 * write method runs one prepared statement inside its own transaction. Insert, delete and update
 * bind an entity's fields through adapters built in the constructor, while the bulk delete reuses
 * one shared statement that must be acquired and released. Each read method acquires a pooled
 * query, binds any user id, and walks the cursor to fill new entities or a count. It then closes
 * the cursor and releases the query in a finally block. The class holds no state besides the
 * database handle and the four statement helpers, all set once in the constructor.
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

import com.app.ulendowathu.models.DriverSubscriptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DriverSubscriptionsDao_Impl implements DriverSubscriptionsDao {
  // Database that every method's transactions and queries run against; it is also handed to each
  // statement helper built below.
  private final RoomDatabase __db;

  // Binds all eight columns of an entity into the insert statement; insertDriverSubscriptions is
  // its only user.
  private final EntityInsertionAdapter<DriverSubscriptions> __insertionAdapterOfDriverSubscriptions;

  private final EntityDeletionOrUpdateAdapter<DriverSubscriptions> __deletionAdapterOfDriverSubscriptions;

  // Nine parameters are bound for an update: the eight columns, then the key again for the WHERE
  // clause.
  private final EntityDeletionOrUpdateAdapter<DriverSubscriptions> __updateAdapterOfDriverSubscriptions;

  // Parameterless statement that empties the table. It is shared so repeated calls reuse one
  // statement, which is why deleteAllDriverSubscriptionss must acquire it and release it
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDriverSubscriptionss;

  public DriverSubscriptionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDriverSubscriptions = new EntityInsertionAdapter<DriverSubscriptions>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a key of 0 into NULL. An entity not yet stored, with
        // room_subscription_id 0, therefore gets a key chosen by SQLite instead of being saved
        // with 0, while a non-zero key is written as given. OR ABORT makes a duplicate key fail
        // with an exception rather than overwrite the existing row.
        return "INSERT OR ABORT INTO `DriverSubscriptions` (`room_subscription_id`,`subscription_id`,`user_id`,`subscription_rate_id`,`subscription_from`,`subscription_to`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverSubscriptions value) {
        // Positions 1 to 8 follow the column order in the statement above, so reordering one
        // requires reordering the other.
        stmt.bindLong(1, value.getRoom_subscription_id());
        stmt.bindLong(2, value.getSubscription_id());
        stmt.bindLong(3, value.getUser_id());
        stmt.bindLong(4, value.getSubscription_rate_id());
        // Text fields that are null are bound as SQL NULL, so a missing value stays NULL in the
        // row instead of becoming text.
        if (value.getSubscription_from() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubscription_from());
        }
        if (value.getSubscription_to() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubscription_to());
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
    this.__deletionAdapterOfDriverSubscriptions = new EntityDeletionOrUpdateAdapter<DriverSubscriptions>(__db) {
      @Override
      public String createQuery() {
        // The row is matched on its key alone, so the entity's other fields do not affect which
        // row is removed. A key that matches no row removes nothing.
        return "DELETE FROM `DriverSubscriptions` WHERE `room_subscription_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverSubscriptions value) {
        stmt.bindLong(1, value.getRoom_subscription_id());
      }
    };
    this.__updateAdapterOfDriverSubscriptions = new EntityDeletionOrUpdateAdapter<DriverSubscriptions>(__db) {
      @Override
      public String createQuery() {
        // The key appears both in SET and in WHERE, and both are bound from the same getter. The
        // key therefore never changes, and only the row carrying it is rewritten. If no row has
        // that key, nothing is updated.
        return "UPDATE OR ABORT `DriverSubscriptions` SET `room_subscription_id` = ?,`subscription_id` = ?,`user_id` = ?,`subscription_rate_id` = ?,`subscription_from` = ?,`subscription_to` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_subscription_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverSubscriptions value) {
        stmt.bindLong(1, value.getRoom_subscription_id());
        stmt.bindLong(2, value.getSubscription_id());
        stmt.bindLong(3, value.getUser_id());
        stmt.bindLong(4, value.getSubscription_rate_id());
        if (value.getSubscription_from() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubscription_from());
        }
        if (value.getSubscription_to() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubscription_to());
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
        // Parameter 9 feeds the WHERE clause. Left unbound it would be NULL and match no row.
        stmt.bindLong(9, value.getRoom_subscription_id());
      }
    };
    this.__preparedStmtOfDeleteAllDriverSubscriptionss = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lower-case table name reaches the same table as `DriverSubscriptions` in the other
        // statements, since SQLite table names are case-insensitive.
        final String _query = "DELETE FROM driversubscriptions";
        return _query;
      }
    };
  }

  @Override
  public void insertDriverSubscriptions(final DriverSubscriptions driversubscriptionss) {
    // The assertion runs before any transaction is opened, so a call from inside a suspending
    // transaction is rejected without touching the database.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, for example on an aborted key conflict, setTransactionSuccessful is
    // skipped and the transaction is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDriverSubscriptions.insert(driversubscriptionss);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when the insert throws, so the transaction never stays open; it commits only if
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDriverSubscriptions(final DriverSubscriptions driversubscriptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity's key and runs the DELETE; the number of rows removed is not passed back,
      // since the method returns nothing.
      __deletionAdapterOfDriverSubscriptions.handle(driversubscriptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDriverSubscriptions(final DriverSubscriptions driversubscriptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all nine parameters and runs the UPDATE within the same commit-or-rollback pattern
      // as insert and delete.
      __updateAdapterOfDriverSubscriptions.handle(driversubscriptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDriverSubscriptionss() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only in the finally block
    // after it ends, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDriverSubscriptionss.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; on an empty table it simply affects zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDriverSubscriptionss.release(_stmt);
    }
  }

  @Override
  public List<DriverSubscriptions> getAllDriverSubscriptionss() {
    // Takes no arguments and has no ORDER BY, so rows come back in whatever order SQLite produces.
    final String _sql = "SELECT *FROM driversubscriptions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is closed and the pooled query released in finally, whether the method returns or
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // rather than a wrong field being read later.
      final int _cursorIndexOfRoomSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_subscription_id");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfSubscriptionRateId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_rate_id");
      final int _cursorIndexOfSubscriptionFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_from");
      final int _cursorIndexOfSubscriptionTo = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_to");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Sized to the row count so the list need not grow. An empty table gives an empty list,
      // never null.
      final List<DriverSubscriptions> _result = new ArrayList<DriverSubscriptions>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once,
      // including the first.
      while(_cursor.moveToNext()) {
        final DriverSubscriptions _item;
        _item = new DriverSubscriptions();
        final int _tmpRoom_subscription_id;
        // Integer columns are copied with getInt directly, without the null check applied to the
        // text columns below.
        _tmpRoom_subscription_id = _cursor.getInt(_cursorIndexOfRoomSubscriptionId);
        _item.setRoom_subscription_id(_tmpRoom_subscription_id);
        final int _tmpSubscription_id;
        _tmpSubscription_id = _cursor.getInt(_cursorIndexOfSubscriptionId);
        _item.setSubscription_id(_tmpSubscription_id);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.setUser_id(_tmpUser_id);
        final int _tmpSubscription_rate_id;
        _tmpSubscription_rate_id = _cursor.getInt(_cursorIndexOfSubscriptionRateId);
        _item.setSubscription_rate_id(_tmpSubscription_rate_id);
        final String _tmpSubscription_from;
        // isNull is checked first so that a NULL column reaches the entity as null.
        if (_cursor.isNull(_cursorIndexOfSubscriptionFrom)) {
          _tmpSubscription_from = null;
        } else {
          _tmpSubscription_from = _cursor.getString(_cursorIndexOfSubscriptionFrom);
        }
        _item.setSubscription_from(_tmpSubscription_from);
        final String _tmpSubscription_to;
        if (_cursor.isNull(_cursorIndexOfSubscriptionTo)) {
          _tmpSubscription_to = null;
        } else {
          _tmpSubscription_to = _cursor.getString(_cursorIndexOfSubscriptionTo);
        }
        _item.setSubscription_to(_tmpSubscription_to);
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
        // Each row becomes a fresh entity, so no two list items share an object.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DriverSubscriptions> getAllDriverSubscriptionssByUserId(final int user_id) {
    // Binds user_id as parameter 1. Rows come back with the highest subscription_id first: a user
    // with rows 2, 7 and 5 gets them as 7, 5, 2. A user with no rows gets an empty list.
    final String _sql = "SELECT *FROM driversubscriptions WHERE user_id =? ORDER BY subscription_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_subscription_id");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfSubscriptionRateId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_rate_id");
      final int _cursorIndexOfSubscriptionFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_from");
      final int _cursorIndexOfSubscriptionTo = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_to");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final List<DriverSubscriptions> _result = new ArrayList<DriverSubscriptions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DriverSubscriptions _item;
        _item = new DriverSubscriptions();
        final int _tmpRoom_subscription_id;
        _tmpRoom_subscription_id = _cursor.getInt(_cursorIndexOfRoomSubscriptionId);
        _item.setRoom_subscription_id(_tmpRoom_subscription_id);
        final int _tmpSubscription_id;
        _tmpSubscription_id = _cursor.getInt(_cursorIndexOfSubscriptionId);
        _item.setSubscription_id(_tmpSubscription_id);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.setUser_id(_tmpUser_id);
        final int _tmpSubscription_rate_id;
        _tmpSubscription_rate_id = _cursor.getInt(_cursorIndexOfSubscriptionRateId);
        _item.setSubscription_rate_id(_tmpSubscription_rate_id);
        final String _tmpSubscription_from;
        if (_cursor.isNull(_cursorIndexOfSubscriptionFrom)) {
          _tmpSubscription_from = null;
        } else {
          _tmpSubscription_from = _cursor.getString(_cursorIndexOfSubscriptionFrom);
        }
        _item.setSubscription_from(_tmpSubscription_from);
        final String _tmpSubscription_to;
        if (_cursor.isNull(_cursorIndexOfSubscriptionTo)) {
          _tmpSubscription_to = null;
        } else {
          _tmpSubscription_to = _cursor.getString(_cursorIndexOfSubscriptionTo);
        }
        _item.setSubscription_to(_tmpSubscription_to);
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
  public DriverSubscriptions findByDriverSubscriptionsId(final int id) {
    // Filters on user_id using the bound id. Of that user's rows, the one with the highest
    // subscription_id comes first.
    final String _sql = "SELECT * FROM driversubscriptions WHERE user_id = ? ORDER BY subscription_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_subscription_id");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfSubscriptionRateId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_rate_id");
      final int _cursorIndexOfSubscriptionFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_from");
      final int _cursorIndexOfSubscriptionTo = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_to");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final DriverSubscriptions _result;
      // Only the first row is read, and any others are ignored. With no matching row the method
      // returns null, so callers must handle null.
      if(_cursor.moveToFirst()) {
        _result = new DriverSubscriptions();
        final int _tmpRoom_subscription_id;
        _tmpRoom_subscription_id = _cursor.getInt(_cursorIndexOfRoomSubscriptionId);
        _result.setRoom_subscription_id(_tmpRoom_subscription_id);
        final int _tmpSubscription_id;
        _tmpSubscription_id = _cursor.getInt(_cursorIndexOfSubscriptionId);
        _result.setSubscription_id(_tmpSubscription_id);
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUser_id(_tmpUser_id);
        final int _tmpSubscription_rate_id;
        _tmpSubscription_rate_id = _cursor.getInt(_cursorIndexOfSubscriptionRateId);
        _result.setSubscription_rate_id(_tmpSubscription_rate_id);
        final String _tmpSubscription_from;
        if (_cursor.isNull(_cursorIndexOfSubscriptionFrom)) {
          _tmpSubscription_from = null;
        } else {
          _tmpSubscription_from = _cursor.getString(_cursorIndexOfSubscriptionFrom);
        }
        _result.setSubscription_from(_tmpSubscription_from);
        final String _tmpSubscription_to;
        if (_cursor.isNull(_cursorIndexOfSubscriptionTo)) {
          _tmpSubscription_to = null;
        } else {
          _tmpSubscription_to = _cursor.getString(_cursorIndexOfSubscriptionTo);
        }
        _result.setSubscription_to(_tmpSubscription_to);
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
  public int getSingleDriverSubscriptionsCount(final int id) {
    // COUNT(*) always yields one row, so the count is read from its first column; the branch that
    // returns 0 only covers a cursor with no rows. For example, a user with three rows gives 3.
    final String _sql = "SELECT COUNT(*) FROM driversubscriptions WHERE user_id = ?";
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
  public int getSingleDriverSubscriptionsCountByUserId(final int user_id) {
    // Same query as getSingleDriverSubscriptionsCount; both count rows whose user_id equals the
    // argument.
    final String _sql = "SELECT COUNT(*) FROM driversubscriptions WHERE user_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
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
  public int countAllDriverSubscriptionss() {
    // Counts every row in the table; an empty table gives 0.
    final String _sql = "SELECT COUNT(*) FROM driversubscriptions ";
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

  // Returns an empty list because every column here is read and written as an int or a String,
  // with no type converter involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
