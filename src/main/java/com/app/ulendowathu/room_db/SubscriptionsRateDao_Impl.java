/*
 * Stores and reads SubscriptionsRate rows in a Room SQLite database on behalf of the
 * SubscriptionsRateDao interface. Inserts, deletes and updates go through entity adapters built
 * once in the constructor, and each runs in its own transaction that commits only if the statement
 * finishes without throwing. Clearing the table uses a shared prepared statement that is acquired
 * before its transaction and released after it. Reads acquire a pooled query, bind any id, copy
 * each cursor row column by column into a new SubscriptionsRate, and then close the cursor and
 * release the query in a finally block. Every DAO method first asserts it is not running inside a
 * suspending transaction.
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

import com.app.ulendowathu.models.SubscriptionsRate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionsRateDao_Impl implements SubscriptionsRateDao {
  // The single database handle that every adapter, statement and query in this class runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubscriptionsRate> __insertionAdapterOfSubscriptionsRate;

  private final EntityDeletionOrUpdateAdapter<SubscriptionsRate> __deletionAdapterOfSubscriptionsRate;

  private final EntityDeletionOrUpdateAdapter<SubscriptionsRate> __updateAdapterOfSubscriptionsRate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSubscriptionsRates;

  // Builds every write statement up front so the compiled SQL can be reused across calls instead
  // of being prepared again for each call.
  public SubscriptionsRateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriptionsRate = new EntityInsertionAdapter<SubscriptionsRate>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a zero room id into NULL, so an entity whose room id is 0 writes NULL
        // into that column, while an id of 7 writes 7. OR ABORT makes a constraint conflict throw,
        // which leaves the calling transaction unmarked so it rolls back.
        return "INSERT OR ABORT INTO `SubscriptionsRate` (`room_subscription_rate_id`,`subscription_rate_id`,`subscription_type`,`subscription_amount`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriptionsRate value) {
        stmt.bindLong(1, value.getRoom_subscription_rate_id());
        stmt.bindLong(2, value.getSubscription_rate_id());
        // bindString does not accept null, so each nullable string field branches to bindNull
        // instead.
        if (value.getSubscription_type() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubscription_type());
        }
        if (value.getSubscription_amount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubscription_amount());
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
    this.__deletionAdapterOfSubscriptionsRate = new EntityDeletionOrUpdateAdapter<SubscriptionsRate>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by room id, so the other fields of the entity passed in do not
        // affect which row is removed.
        return "DELETE FROM `SubscriptionsRate` WHERE `room_subscription_rate_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriptionsRate value) {
        stmt.bindLong(1, value.getRoom_subscription_rate_id());
      }
    };
    this.__updateAdapterOfSubscriptionsRate = new EntityDeletionOrUpdateAdapter<SubscriptionsRate>(__db) {
      @Override
      public String createQuery() {
        // The room id is both set at position 1 and matched at position 7, so the key is rewritten
        // to its own value and the row is found by that key; if no row has that id, nothing
        // changes and no error is raised.
        return "UPDATE OR ABORT `SubscriptionsRate` SET `room_subscription_rate_id` = ?,`subscription_rate_id` = ?,`subscription_type` = ?,`subscription_amount` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_subscription_rate_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriptionsRate value) {
        stmt.bindLong(1, value.getRoom_subscription_rate_id());
        stmt.bindLong(2, value.getSubscription_rate_id());
        if (value.getSubscription_type() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubscription_type());
        }
        if (value.getSubscription_amount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubscription_amount());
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
        // Binds the WHERE parameter; this must be the same id as position 1 for the row to be
        // found by its current key.
        stmt.bindLong(7, value.getRoom_subscription_rate_id());
      }
    };
    this.__preparedStmtOfDeleteAllSubscriptionsRates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM subscriptionsrate";
        return _query;
      }
    };
  }

  @Override
  public void insertSubscriptionsRate(final SubscriptionsRate subscriptionsrates) {
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached. If
    // the insert throws, for example on an OR ABORT conflict, the transaction is rolled back and
    // the exception reaches the caller.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscriptionsRate.insert(subscriptionsrates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSubscriptionsRate(final SubscriptionsRate subscriptionsrate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is discarded here, so deleting an entity
      // that is not stored completes silently.
      __deletionAdapterOfSubscriptionsRate.handle(subscriptionsrate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSubscriptionsRate(final SubscriptionsRate subscriptionsrate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is dropped, so callers cannot tell whether a row
      // matched.
      __updateAdapterOfSubscriptionsRate.handle(subscriptionsrate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSubscriptionsRates() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released only after
    // endTransaction, so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSubscriptionsRates.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSubscriptionsRates.release(_stmt);
    }
  }

  @Override
  public List<SubscriptionsRate> getAllSubscriptionsRates() {
    // Comparing NULL with 0 yields NULL, so rows with a NULL subscription_amount are excluded
    // along with rows equal to 0.
    final String _sql = "SELECT *FROM subscriptionsrate WHERE subscription_amount <> 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up each column index once before the loop; a missing column throws here, before any
      // row is read.
      final int _cursorIndexOfRoomSubscriptionRateId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_subscription_rate_id");
      final int _cursorIndexOfSubscriptionRateId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_rate_id");
      final int _cursorIndexOfSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_type");
      final int _cursorIndexOfSubscriptionAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_amount");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Sizes the list to the cursor's row count, so an empty result returns an empty list and
      // never null.
      final List<SubscriptionsRate> _result = new ArrayList<SubscriptionsRate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubscriptionsRate _item;
        _item = new SubscriptionsRate();
        _item.setRoom_subscription_rate_id(_cursor.getInt(_cursorIndexOfRoomSubscriptionRateId));
        _item.setSubscription_rate_id(_cursor.getInt(_cursorIndexOfSubscriptionRateId));
        _item.setSubscription_type(_cursor.isNull(_cursorIndexOfSubscriptionType) ? null : _cursor.getString(_cursorIndexOfSubscriptionType));
        _item.setSubscription_amount(_cursor.isNull(_cursorIndexOfSubscriptionAmount) ? null : _cursor.getString(_cursorIndexOfSubscriptionAmount));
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
  public List<SubscriptionsRate> getAllSubscriptionsRatesByUserId(final int subscription_rate_id) {
    // Filters on subscription_rate_id, the same column that findBySubscriptionsRateId uses, but
    // returns every matching row rather than only the first.
    final String _sql = "SELECT *FROM subscriptionsrate WHERE subscription_rate_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subscription_rate_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubscriptionRateId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_subscription_rate_id");
      final int _cursorIndexOfSubscriptionRateId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_rate_id");
      final int _cursorIndexOfSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_type");
      final int _cursorIndexOfSubscriptionAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_amount");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final List<SubscriptionsRate> _result = new ArrayList<SubscriptionsRate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubscriptionsRate _item;
        _item = new SubscriptionsRate();
        _item.setRoom_subscription_rate_id(_cursor.getInt(_cursorIndexOfRoomSubscriptionRateId));
        _item.setSubscription_rate_id(_cursor.getInt(_cursorIndexOfSubscriptionRateId));
        _item.setSubscription_type(_cursor.isNull(_cursorIndexOfSubscriptionType) ? null : _cursor.getString(_cursorIndexOfSubscriptionType));
        _item.setSubscription_amount(_cursor.isNull(_cursorIndexOfSubscriptionAmount) ? null : _cursor.getString(_cursorIndexOfSubscriptionAmount));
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
  public SubscriptionsRate findBySubscriptionsRateId(final int id) {
    // Without ORDER BY, if several rows share this subscription_rate_id, which one comes first is
    // not defined.
    final String _sql = "SELECT * FROM subscriptionsrate WHERE subscription_rate_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomSubscriptionRateId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_subscription_rate_id");
      final int _cursorIndexOfSubscriptionRateId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_rate_id");
      final int _cursorIndexOfSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_type");
      final int _cursorIndexOfSubscriptionAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_amount");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final SubscriptionsRate _result;
      // Only the first row is mapped; when no row matches, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new SubscriptionsRate();
        _result.setRoom_subscription_rate_id(_cursor.getInt(_cursorIndexOfRoomSubscriptionRateId));
        _result.setSubscription_rate_id(_cursor.getInt(_cursorIndexOfSubscriptionRateId));
        _result.setSubscription_type(_cursor.isNull(_cursorIndexOfSubscriptionType) ? null : _cursor.getString(_cursorIndexOfSubscriptionType));
        _result.setSubscription_amount(_cursor.isNull(_cursorIndexOfSubscriptionAmount) ? null : _cursor.getString(_cursorIndexOfSubscriptionAmount));
        _result.setDate_created(_cursor.isNull(_cursorIndexOfDateCreated) ? null : _cursor.getString(_cursorIndexOfDateCreated));
        _result.setDate_updated(_cursor.isNull(_cursorIndexOfDateUpdated) ? null : _cursor.getString(_cursorIndexOfDateUpdated));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even if the
      // mapping above throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSingleSubscriptionsRateCount(final int id) {
    // Runs the same filter as getSingleSubscriptionsRateCountByUserId, so the two methods return
    // the same count for the same argument.
    final String _sql = "SELECT COUNT(*) FROM subscriptionsrate WHERE subscription_rate_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so the 0 branch is only a fallback for an empty
      // cursor.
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
  public int getSingleSubscriptionsRateCountByUserId(final int subscription_rate_id) {
    // Counts rows whose subscription_rate_id equals the argument; for example, two stored rows
    // with id 3 give 2 for an argument of 3.
    final String _sql = "SELECT COUNT(*) FROM subscriptionsrate WHERE subscription_rate_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subscription_rate_id);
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
  public int countAllSubscriptionsRates() {
    // Counts every row, including those with an amount of 0 that getAllSubscriptionsRates leaves
    // out.
    final String _sql = "SELECT COUNT(*) FROM subscriptionsrate ";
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

  // Returns an empty list because every mapped field is an int or a String, which need no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
