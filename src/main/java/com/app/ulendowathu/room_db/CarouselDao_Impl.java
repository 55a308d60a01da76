/*
 * Implements CarouselDao on a Room database, mapping Carousel objects to rows of the Carousel
 * table and back. The constructor builds one reusable statement per kind of write: insert, delete
 * by key, update by key, and delete all. Each write method runs its statement inside its own
 * transaction, which commits only if the statement finishes without throwing. Read methods acquire
 * a pooled query and bind any showcase_id argument. They then walk the cursor, copying each column
 * into a new Carousel with SQL NULL kept as Java null, and close the cursor and release the query
 * in finally. Every public method first checks that it is not running inside a suspending
 * transaction.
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

import com.app.ulendowathu.models.Carousel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarouselDao_Impl implements CarouselDao {
  // Database that every adapter and query here runs against; each write method begins and ends its
  // own transaction on it.
  private final RoomDatabase __db;

  // Binds all six Carousel fields into the INSERT; built once here and reused by each
  // insertCarousel call.
  private final EntityInsertionAdapter<Carousel> __insertionAdapterOfCarousel;

  // Deletes the single row whose room_showcase_id equals the given Carousel's; every other field
  // of that object is ignored.
  private final EntityDeletionOrUpdateAdapter<Carousel> __deletionAdapterOfCarousel;

  // Rewrites every column of the row found by room_showcase_id.
  private final EntityDeletionOrUpdateAdapter<Carousel> __updateAdapterOfCarousel;

  // Shared statement that empties the table; each use must acquire it and release it afterwards so
  // later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCarousels;

  public CarouselDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarousel = new EntityInsertionAdapter<Carousel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a Carousel whose room_showcase_id is still 0 is
        // inserted without an explicit key value, while an id of 7 binds 7 as given. OR ABORT
        // makes a constraint conflict throw instead of silently skipping the row.
        return "INSERT OR ABORT INTO `Carousel` (`room_showcase_id`,`showcase_id`,`img_url`,`caption`,`date_created`,`date_updated`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Carousel value) {
        // Parameter indices follow the column order in the query above; changing one side without
        // the other would store values in the wrong columns.
        stmt.bindLong(1, value.getRoom_showcase_id());
        stmt.bindLong(2, value.getShowcase_id());
        // Each nullable string goes through bindNull when absent, so a missing image URL, caption
        // or date is stored as SQL NULL.
        if (value.getImg_url() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImg_url());
        }
        if (value.getCaption() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCaption());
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
    this.__deletionAdapterOfCarousel = new EntityDeletionOrUpdateAdapter<Carousel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Carousel` WHERE `room_showcase_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Carousel value) {
        // Only the key is bound, so a Carousel whose id matches no row deletes nothing and raises
        // no error.
        stmt.bindLong(1, value.getRoom_showcase_id());
      }
    };
    this.__updateAdapterOfCarousel = new EntityDeletionOrUpdateAdapter<Carousel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw; the caller's transaction is then ended
        // without being marked successful, so it is rolled back.
        return "UPDATE OR ABORT `Carousel` SET `room_showcase_id` = ?,`showcase_id` = ?,`img_url` = ?,`caption` = ?,`date_created` = ?,`date_updated` = ? WHERE `room_showcase_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Carousel value) {
        stmt.bindLong(1, value.getRoom_showcase_id());
        stmt.bindLong(2, value.getShowcase_id());
        if (value.getImg_url() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImg_url());
        }
        if (value.getCaption() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCaption());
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
        // Position 7 is the WHERE key, and it is the same id written in position 1, so the update
        // never changes the key of the matched row.
        stmt.bindLong(7, value.getRoom_showcase_id());
      }
    };
    this.__preparedStmtOfDeleteAllCarousels = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row. SQLite matches table names without regard
        // to case, so lowercase carousel reaches the Carousel table.
        final String _query = "DELETE FROM carousel";
        return _query;
      }
    };
  }

  @Override
  public void insertCarousel(final Carousel carousel) {
    // Fails before any work starts if the call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCarousel.insert(carousel);
      // Reached only if insert did not throw; otherwise endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCarousel(final Carousel carousel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The delete is rolled back in the same way if handle throws.
      __deletionAdapterOfCarousel.handle(carousel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCarousel(final Carousel carousel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this room_showcase_id, nothing is updated and the transaction still commits.
      __updateAdapterOfCarousel.handle(carousel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllCarousels() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in finally, so the shared statement is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCarousels.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCarousels.release(_stmt);
    }
  }

  @Override
  public List<Carousel> getAllCarousels() {
    // Returns an empty list, never null, when the table has no rows.
    final String _sql = "SELECT *FROM carousel";
    // Takes no arguments; the pooled query is released in finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is missing from the result, so a renamed column
      // fails here instead of filling objects with wrong values.
      final int _cursorIndexOfRoomShowcaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_showcase_id");
      final int _cursorIndexOfShowcaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "showcase_id");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      // Sized up front to the cursor's row count, so the list does not grow while rows are added.
      final List<Carousel> _result = new ArrayList<Carousel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Carousel _item;
        _item = new Carousel();
        // Ids are read with getInt and set with no null check, unlike the string columns below.
        _item.setRoom_showcase_id(_cursor.getInt(_cursorIndexOfRoomShowcaseId));
        _item.setShowcase_id(_cursor.getInt(_cursorIndexOfShowcaseId));
        final String _tmpImg_url;
        // isNull is checked first, so SQL NULL becomes a null field instead of being read as a
        // string.
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImg_url = null;
        } else {
          _tmpImg_url = _cursor.getString(_cursorIndexOfImgUrl);
        }
        _item.setImg_url(_tmpImg_url);
        final String _tmpCaption;
        if (_cursor.isNull(_cursorIndexOfCaption)) {
          _tmpCaption = null;
        } else {
          _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
        }
        _item.setCaption(_tmpCaption);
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
  public List<Carousel> getAllCarouselsByUserId(final int showcase_id) {
    // Keeps only rows whose showcase_id equals the argument: for an argument of 5 and stored
    // showcase_ids 5, 5 and 9, the list holds two items.
    final String _sql = "SELECT *FROM carousel WHERE showcase_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Index 1 is the single ? placeholder in the query.
    _statement.bindLong(_argIndex, showcase_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomShowcaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_showcase_id");
      final int _cursorIndexOfShowcaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "showcase_id");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final List<Carousel> _result = new ArrayList<Carousel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Carousel _item;
        _item = new Carousel();
        _item.setRoom_showcase_id(_cursor.getInt(_cursorIndexOfRoomShowcaseId));
        _item.setShowcase_id(_cursor.getInt(_cursorIndexOfShowcaseId));
        final String _tmpImg_url;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImg_url = null;
        } else {
          _tmpImg_url = _cursor.getString(_cursorIndexOfImgUrl);
        }
        _item.setImg_url(_tmpImg_url);
        final String _tmpCaption;
        if (_cursor.isNull(_cursorIndexOfCaption)) {
          _tmpCaption = null;
        } else {
          _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
        }
        _item.setCaption(_tmpCaption);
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
  public Carousel findByCarouselId(final int id) {
    // Matches on showcase_id. When several rows share the value, only the first row the cursor
    // returns is mapped, and null is returned when none match.
    final String _sql = "SELECT * FROM carousel WHERE showcase_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomShowcaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_showcase_id");
      final int _cursorIndexOfShowcaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "showcase_id");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_updated");
      final Carousel _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new Carousel();
        _result.setRoom_showcase_id(_cursor.getInt(_cursorIndexOfRoomShowcaseId));
        _result.setShowcase_id(_cursor.getInt(_cursorIndexOfShowcaseId));
        final String _tmpImg_url;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImg_url = null;
        } else {
          _tmpImg_url = _cursor.getString(_cursorIndexOfImgUrl);
        }
        _result.setImg_url(_tmpImg_url);
        final String _tmpCaption;
        if (_cursor.isNull(_cursorIndexOfCaption)) {
          _tmpCaption = null;
        } else {
          _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
        }
        _result.setCaption(_tmpCaption);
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
  public int getSingleCarouselCount(final int id) {
    // Counts the rows whose showcase_id equals id.
    final String _sql = "SELECT COUNT(*) FROM carousel WHERE showcase_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback only guards a cursor that has no rows.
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
  public int getSingleCarouselCountByUserId(final int showcase_id) {
    // Runs the same count as getSingleCarouselCount: for showcase_id 3 and stored values 3, 3 and
    // 4, it returns 2.
    final String _sql = "SELECT COUNT(*) FROM carousel WHERE showcase_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, showcase_id);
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
  public int countAllCarousels() {
    // Counts every row in the table; an empty table gives 0.
    final String _sql = "SELECT COUNT(*) FROM carousel ";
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

  // Reports that no type converters are needed, since every column is read and written as an int
  // or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
