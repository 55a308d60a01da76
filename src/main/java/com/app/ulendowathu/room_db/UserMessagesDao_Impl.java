/*
 * Stores chat messages in the user_messages table through Android Room and reads them back. The
 * insert runs in its own transaction. Every read binds its int arguments through __acquire, runs
 * the query, and closes the cursor and releases the query in finally. __list turns full rows into
 * UserMessages objects for the two reads that return rows. The conversation-partner read takes a
 * single computed column and fills its list in its own loop.
 */
package com.app.ulendowathu.room_db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.ulendowathu.models.UserMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the user_messages table, written by hand in the form room-compiler gives.
 * Conversations are ordered by um_id, the server's message id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserMessagesDao_Impl implements UserMessagesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserMessages> __insertionAdapterOfUserMessages;

  public UserMessagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Four ints go to positions 1 to 4 and the four text fields to positions 5 to 8, with a null
    // field stored as SQL NULL. With OR ABORT, an existing room_um_id makes the insert throw.
    this.__insertionAdapterOfUserMessages = new EntityInsertionAdapter<UserMessages>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a key of 0 into NULL, so SQLite assigns a new one.
        return "INSERT OR ABORT INTO `user_messages` (`room_um_id`,`um_id`,`sender_id`,`receiver_id`,`message`,`m_datetime`,`date_updated`,`receiver_seen_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMessages value) {
        stmt.bindLong(1, value.getRoom_um_id());
        stmt.bindLong(2, value.getUm_id());
        stmt.bindLong(3, value.getSender_id());
        stmt.bindLong(4, value.getReceiver_id());
        final String[] _texts = {value.getMessage(), value.getM_datetime(), value.getDate_updated(), value.getReceiver_seen_status()};
        for (int _i = 0; _i < _texts.length; _i++) {
          if (_texts[_i] == null) {
            stmt.bindNull(5 + _i);
          } else {
            stmt.bindString(5 + _i, _texts[_i]);
          }
        }
      }
    };
  }

  @Override
  public void insertUserMessages(final UserMessages userMessages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A thrown insert skips setTransactionSuccessful, so endTransaction rolls it back.
      __insertionAdapterOfUserMessages.insert(userMessages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getAllUserSenderReceiverMessages(final int user_id) {
    // The CASE picks the other party of each message, and GROUP BY keeps one row per party, ranked
    // by the newest um_id in that conversation. For user 5 with messages 5→7 (um 10), 9→5 (um 12)
    // and 5→7 (um 15), the result is 7 then 9.
    final String _sql = "SELECT CASE WHEN sender_id = ? THEN receiver_id ELSE sender_id END AS other_id FROM user_messages WHERE sender_id = ? OR receiver_id = ? GROUP BY other_id ORDER BY MAX(um_id) DESC";
    // user_id is bound three times: once for the CASE and twice for the WHERE.
    final RoomSQLiteQuery _statement = __acquire(_sql, user_id, user_id, user_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // other_id is an integer column read as text, so each id comes back as its decimal string.
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserMessages findByMessageSenderReceiverId(final int sender_id, final int receiver_id) {
    // The pair is bound twice in swapped order, so a message in either direction matches; the
    // newest one by um_id wins.
    final List<UserMessages> _rows = __list("SELECT * FROM user_messages WHERE (sender_id = ? AND receiver_id = ?) OR (sender_id = ? AND receiver_id = ?) ORDER BY um_id DESC LIMIT 1",
        sender_id, receiver_id, receiver_id, sender_id);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public List<UserMessages> getAllMessagesByUserId(final int user_id) {
    // Sorted oldest first by the server id um_id, not by m_datetime.
    return __list("SELECT * FROM user_messages WHERE sender_id = ? OR receiver_id = ? ORDER BY um_id ASC", user_id, user_id);
  }

  // Positions are 1-based, so args[0] binds to position 1.
  private static RoomSQLiteQuery __acquire(final String _sql, final int... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int _i = 0; _i < args.length; _i++) {
      _statement.bindLong(_i + 1, args[_i]);
    }
    return _statement;
  }

  private List<UserMessages> __list(final String _sql, final int... args) {
    final RoomSQLiteQuery _statement = __acquire(_sql, args);
    __db.assertNotSuspendingTransaction();
    // The cursor and the pooled query are freed in finally even when a column lookup throws for a
    // missing name.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UserMessages> _result = new ArrayList<UserMessages>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserMessages _item = new UserMessages();
        _item.setRoom_um_id(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "room_um_id")));
        _item.setUm_id(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "um_id")));
        _item.setSender_id(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id")));
        _item.setReceiver_id(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_id")));
        _item.setMessage(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "message")));
        _item.setM_datetime(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "m_datetime")));
        _item.setDate_updated(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated")));
        _item.setReceiver_seen_status(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_seen_status")));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every column maps to an int or a String, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
