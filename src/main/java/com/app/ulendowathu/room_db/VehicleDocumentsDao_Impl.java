/*
 * Implements VehicleDocumentsDao over a RoomDatabase by mapping VehicleDocuments objects to rows
 * of the vehicle_documents table and back. Write paths use three entity adapters and one shared
 * DELETE statement, all built once in the constructor. Each write method opens a transaction, runs
 * its statement, marks success and ends the transaction in a finally block, so a thrown error
 * leaves the table unchanged. Read paths bind their arguments into a pooled RoomSQLiteQuery, walk
 * the cursor by column index, and copy each row into a new VehicleDocuments, closing the cursor
 * and releasing the query in finally. Lookups filter on vehicle_document_id or vehicle_id, while
 * delete and update match rows on room_vehicle_document_id.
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

import com.app.ulendowathu.models.VehicleDocuments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one database handle and four reusable write statements, all set once in the constructor
 * and shared by the instance methods, so an instance is bound to the RoomDatabase it was built
 * with.
 */
@SuppressWarnings("unchecked")
public final class VehicleDocumentsDao_Impl implements VehicleDocumentsDao {
  /**
   * Source of every transaction and query this class runs; each instance method goes through it.
   */
  private final RoomDatabase db;

  /**
   * Reused for every insert, so the INSERT text is built by one adapter rather than on each call.
   */
  private final EntityInsertionAdapter<VehicleDocuments> __insertionAdapterOfVehicleDocuments;

  /**
   * Deletes by room_vehicle_document_id alone; the other fields of the passed object play no part
   * in which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<VehicleDocuments> __deletionAdapterOfVehicleDocuments;

  /**
   * Rewrites all eight columns of the row whose room_vehicle_document_id matches the passed
   * object.
   */
  private final EntityDeletionOrUpdateAdapter<VehicleDocuments> __updateAdapterOfVehicleDocuments;

  /**
   * Table-wide delete that is shared between calls, so each use must acquire it and then release
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDriverDocuments;

  /**
   * Only creates the adapter objects; none of their SQL is run until a DAO method is called.
   */
  public VehicleDocumentsDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfVehicleDocuments = new EntityInsertionAdapter<VehicleDocuments>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound key of 0 into SQL NULL, so an entity whose
        // room_vehicle_document_id is still 0 does not store 0 as its key; any other value is
        // stored as given, and OR ABORT makes a key clash throw instead of overwriting.
        return "INSERT OR ABORT INTO `vehicle_documents` (`room_vehicle_document_id`,`vehicle_document_id`,`vehicle_id`,`certificate_name`,`certificate_file_url`,`certificate_expirely_date`,`certificate_date_created`,`certificate_date_updated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleDocuments value) {
        // Bind positions 1 to 8 must follow the column order in the INSERT text; for example an
        // object with room id 0, document id 12 and vehicle id 3 binds 0, 12, 3, and nullif then
        // sends NULL for the first column.
        stmt.bindLong(1, value.getRoom_vehicle_document_id());
        stmt.bindLong(2, value.getVehicle_document_id());
        stmt.bindLong(3, value.getVehicle_id());
        // Each nullable text field is bound with bindNull when absent, so the column stores SQL
        // NULL rather than some placeholder text.
        if (value.getCertificate_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCertificate_name());
        }
        if (value.getCertificate_file_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCertificate_file_url());
        }
        if (value.getCertificate_expirely_date() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCertificate_expirely_date());
        }
        if (value.getCertificate_date_created() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCertificate_date_created());
        }
        if (value.getCertificate_date_updated() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCertificate_date_updated());
        }
      }
    };
    this.__deletionAdapterOfVehicleDocuments = new EntityDeletionOrUpdateAdapter<VehicleDocuments>(__db) {
      @Override
      public String createQuery() {
        // A row matches only on the Room key; if no row has that key, nothing is deleted and no
        // error is raised.
        return "DELETE FROM `vehicle_documents` WHERE `room_vehicle_document_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleDocuments value) {
        // Only the key is bound, so a caller may pass an object with just room_vehicle_document_id
        // filled in.
        stmt.bindLong(1, value.getRoom_vehicle_document_id());
      }
    };
    this.__updateAdapterOfVehicleDocuments = new EntityDeletionOrUpdateAdapter<VehicleDocuments>(__db) {
      @Override
      public String createQuery() {
        // The key appears both in SET and in WHERE; OR ABORT makes a constraint failure on any
        // column throw rather than replace another row.
        return "UPDATE OR ABORT `vehicle_documents` SET `room_vehicle_document_id` = ?,`vehicle_document_id` = ?,`vehicle_id` = ?,`certificate_name` = ?,`certificate_file_url` = ?,`certificate_expirely_date` = ?,`certificate_date_created` = ?,`certificate_date_updated` = ? WHERE `room_vehicle_document_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleDocuments value) {
        // Positions 1 to 8 mirror the insert binding but without nullif, so a key of 0 is written
        // as 0 here.
        stmt.bindLong(1, value.getRoom_vehicle_document_id());
        stmt.bindLong(2, value.getVehicle_document_id());
        stmt.bindLong(3, value.getVehicle_id());
        if (value.getCertificate_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCertificate_name());
        }
        if (value.getCertificate_file_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCertificate_file_url());
        }
        if (value.getCertificate_expirely_date() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCertificate_expirely_date());
        }
        if (value.getCertificate_date_created() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCertificate_date_created());
        }
        if (value.getCertificate_date_updated() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCertificate_date_updated());
        }
        // Position 9 feeds the WHERE clause from the same getter as position 1, so an update never
        // moves a row to a new key; an object with key 5 binds SET key = 5 ... WHERE key = 5.
        stmt.bindLong(9, value.getRoom_vehicle_document_id());
      }
    };
    this.__preparedStmtOfDeleteAllDriverDocuments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row in the table regardless of vehicle.
        final String _query = "DELETE FROM vehicle_documents";
        return _query;
      }
    };
  }

  @Override
  public void insertDriverDocuments(final VehicleDocuments vehicle_documents) {
    // Throws if called from inside a suspending transaction, which this blocking method cannot
    // join.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    // If the insert throws, for example on an OR ABORT key clash, setTransactionSuccessful is
    // skipped and endTransaction rolls back.
    try {
      // The new row id is neither returned nor written back into the passed object, so callers
      // needing the key must read the row again.
      __insertionAdapterOfVehicleDocuments.insert(vehicle_documents);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteDriverDocuments(final VehicleDocuments vehicle_documents) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The count of deleted rows that handle reports is ignored, so deleting an object with no
      // matching row returns normally.
      __deletionAdapterOfVehicleDocuments.handle(vehicle_documents);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateDriverDocuments(final VehicleDocuments vehicle_documents) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // An object whose key matches no row changes nothing and still returns normally, as the
      // affected-row count is not checked.
      __updateAdapterOfVehicleDocuments.handle(vehicle_documents);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAllDriverDocuments() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after
    // endTransaction, so the shared slot is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDriverDocuments.acquire();
    db.beginTransaction();
    try {
      // The number of deleted rows is discarded; an already empty table is not an error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAllDriverDocuments.release(_stmt);
    }
  }

  @Override
  public List<VehicleDocuments> getAllDriverDocuments() {
    // No ORDER BY, so the list follows whatever order SQLite returns the rows in.
    final String _sql = "SELECT *FROM vehicle_documents";
    // Zero arguments are bound; the pooled query object must be released once the cursor is done,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop, and a missing column throws here,
      // before any row is read.
      final int _cursorIndexOfRoomVehicleDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_vehicle_document_id");
      final int _cursorIndexOfVehicleDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_document_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfCertificateName = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_name");
      final int _cursorIndexOfCertificateFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_file_url");
      final int _cursorIndexOfCertificateExpirelyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_expirely_date");
      final int _cursorIndexOfCertificateDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_date_created");
      final int _cursorIndexOfCertificateDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_date_updated");
      // Capacity comes from the cursor's row count; an empty table gives an empty list, never
      // null.
      final List<VehicleDocuments> _result = new ArrayList<VehicleDocuments>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VehicleDocuments _item;
        _item = new VehicleDocuments();
        final int _tmpRoom_vehicle_document_id;
        // Integer columns are read with getInt and no null check, unlike the text columns below.
        _tmpRoom_vehicle_document_id = _cursor.getInt(_cursorIndexOfRoomVehicleDocumentId);
        _item.setRoom_vehicle_document_id(_tmpRoom_vehicle_document_id);
        final int _tmpVehicle_document_id;
        _tmpVehicle_document_id = _cursor.getInt(_cursorIndexOfVehicleDocumentId);
        _item.setVehicle_document_id(_tmpVehicle_document_id);
        final int _tmpVehicle_id;
        _tmpVehicle_id = _cursor.getInt(_cursorIndexOfVehicleId);
        _item.setVehicle_id(_tmpVehicle_id);
        final String _tmpCertificate_name;
        // Text columns are tested with isNull first so an absent value reaches the object as Java
        // null.
        if (_cursor.isNull(_cursorIndexOfCertificateName)) {
          _tmpCertificate_name = null;
        } else {
          _tmpCertificate_name = _cursor.getString(_cursorIndexOfCertificateName);
        }
        _item.setCertificate_name(_tmpCertificate_name);
        final String _tmpCertificate_file_url;
        if (_cursor.isNull(_cursorIndexOfCertificateFileUrl)) {
          _tmpCertificate_file_url = null;
        } else {
          _tmpCertificate_file_url = _cursor.getString(_cursorIndexOfCertificateFileUrl);
        }
        _item.setCertificate_file_url(_tmpCertificate_file_url);
        final String _tmpCertificate_expirely_date;
        if (_cursor.isNull(_cursorIndexOfCertificateExpirelyDate)) {
          _tmpCertificate_expirely_date = null;
        } else {
          _tmpCertificate_expirely_date = _cursor.getString(_cursorIndexOfCertificateExpirelyDate);
        }
        _item.setCertificate_expirely_date(_tmpCertificate_expirely_date);
        final String _tmpCertificate_date_created;
        if (_cursor.isNull(_cursorIndexOfCertificateDateCreated)) {
          _tmpCertificate_date_created = null;
        } else {
          _tmpCertificate_date_created = _cursor.getString(_cursorIndexOfCertificateDateCreated);
        }
        _item.setCertificate_date_created(_tmpCertificate_date_created);
        final String _tmpCertificate_date_updated;
        if (_cursor.isNull(_cursorIndexOfCertificateDateUpdated)) {
          _tmpCertificate_date_updated = null;
        } else {
          _tmpCertificate_date_updated = _cursor.getString(_cursorIndexOfCertificateDateUpdated);
        }
        _item.setCertificate_date_updated(_tmpCertificate_date_updated);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or throws, so the cursor is closed and the query returned to
      // its pool on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VehicleDocuments getSingleDriverDocumentsByPK(final int id) {
    // Filters on vehicle_document_id, not on the Room key used by delete and update.
    final String _sql = "SELECT * FROM vehicle_documents WHERE vehicle_document_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to long for binding; position 1 matches the single ? in the
    // query.
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Same column lookup as the list query; a schema without one of these columns makes the call
      // throw.
      final int _cursorIndexOfRoomVehicleDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_vehicle_document_id");
      final int _cursorIndexOfVehicleDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_document_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfCertificateName = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_name");
      final int _cursorIndexOfCertificateFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_file_url");
      final int _cursorIndexOfCertificateExpirelyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_expirely_date");
      final int _cursorIndexOfCertificateDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_date_created");
      final int _cursorIndexOfCertificateDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_date_updated");
      final VehicleDocuments _result;
      // Only the first row is mapped; with no match the method returns null, and if several rows
      // share the id, which one comes first is not fixed since there is no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new VehicleDocuments();
        final int _tmpRoom_vehicle_document_id;
        _tmpRoom_vehicle_document_id = _cursor.getInt(_cursorIndexOfRoomVehicleDocumentId);
        _result.setRoom_vehicle_document_id(_tmpRoom_vehicle_document_id);
        final int _tmpVehicle_document_id;
        _tmpVehicle_document_id = _cursor.getInt(_cursorIndexOfVehicleDocumentId);
        _result.setVehicle_document_id(_tmpVehicle_document_id);
        final int _tmpVehicle_id;
        _tmpVehicle_id = _cursor.getInt(_cursorIndexOfVehicleId);
        _result.setVehicle_id(_tmpVehicle_id);
        final String _tmpCertificate_name;
        if (_cursor.isNull(_cursorIndexOfCertificateName)) {
          _tmpCertificate_name = null;
        } else {
          _tmpCertificate_name = _cursor.getString(_cursorIndexOfCertificateName);
        }
        _result.setCertificate_name(_tmpCertificate_name);
        final String _tmpCertificate_file_url;
        if (_cursor.isNull(_cursorIndexOfCertificateFileUrl)) {
          _tmpCertificate_file_url = null;
        } else {
          _tmpCertificate_file_url = _cursor.getString(_cursorIndexOfCertificateFileUrl);
        }
        _result.setCertificate_file_url(_tmpCertificate_file_url);
        final String _tmpCertificate_expirely_date;
        if (_cursor.isNull(_cursorIndexOfCertificateExpirelyDate)) {
          _tmpCertificate_expirely_date = null;
        } else {
          _tmpCertificate_expirely_date = _cursor.getString(_cursorIndexOfCertificateExpirelyDate);
        }
        _result.setCertificate_expirely_date(_tmpCertificate_expirely_date);
        final String _tmpCertificate_date_created;
        if (_cursor.isNull(_cursorIndexOfCertificateDateCreated)) {
          _tmpCertificate_date_created = null;
        } else {
          _tmpCertificate_date_created = _cursor.getString(_cursorIndexOfCertificateDateCreated);
        }
        _result.setCertificate_date_created(_tmpCertificate_date_created);
        final String _tmpCertificate_date_updated;
        if (_cursor.isNull(_cursorIndexOfCertificateDateUpdated)) {
          _tmpCertificate_date_updated = null;
        } else {
          _tmpCertificate_date_updated = _cursor.getString(_cursorIndexOfCertificateDateUpdated);
        }
        _result.setCertificate_date_updated(_tmpCertificate_date_updated);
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
  public VehicleDocuments findDriverDocumentsByPKType(final int id, final String certificate_name) {
    // Requires both the vehicle_id and the certificate_name to match.
    final String _sql = "SELECT * FROM vehicle_documents WHERE vehicle_id = ? AND certificate_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // A null name is bound as SQL NULL, and since certificate_name = NULL is never true in SQL, a
    // null name finds no row and the method returns null.
    if (certificate_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, certificate_name);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomVehicleDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_vehicle_document_id");
      final int _cursorIndexOfVehicleDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_document_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfCertificateName = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_name");
      final int _cursorIndexOfCertificateFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_file_url");
      final int _cursorIndexOfCertificateExpirelyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_expirely_date");
      final int _cursorIndexOfCertificateDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_date_created");
      final int _cursorIndexOfCertificateDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_date_updated");
      final VehicleDocuments _result;
      // Returns the first row matching both values, or null when none does.
      if(_cursor.moveToFirst()) {
        _result = new VehicleDocuments();
        final int _tmpRoom_vehicle_document_id;
        _tmpRoom_vehicle_document_id = _cursor.getInt(_cursorIndexOfRoomVehicleDocumentId);
        _result.setRoom_vehicle_document_id(_tmpRoom_vehicle_document_id);
        final int _tmpVehicle_document_id;
        _tmpVehicle_document_id = _cursor.getInt(_cursorIndexOfVehicleDocumentId);
        _result.setVehicle_document_id(_tmpVehicle_document_id);
        final int _tmpVehicle_id;
        _tmpVehicle_id = _cursor.getInt(_cursorIndexOfVehicleId);
        _result.setVehicle_id(_tmpVehicle_id);
        final String _tmpCertificate_name;
        if (_cursor.isNull(_cursorIndexOfCertificateName)) {
          _tmpCertificate_name = null;
        } else {
          _tmpCertificate_name = _cursor.getString(_cursorIndexOfCertificateName);
        }
        _result.setCertificate_name(_tmpCertificate_name);
        final String _tmpCertificate_file_url;
        if (_cursor.isNull(_cursorIndexOfCertificateFileUrl)) {
          _tmpCertificate_file_url = null;
        } else {
          _tmpCertificate_file_url = _cursor.getString(_cursorIndexOfCertificateFileUrl);
        }
        _result.setCertificate_file_url(_tmpCertificate_file_url);
        final String _tmpCertificate_expirely_date;
        if (_cursor.isNull(_cursorIndexOfCertificateExpirelyDate)) {
          _tmpCertificate_expirely_date = null;
        } else {
          _tmpCertificate_expirely_date = _cursor.getString(_cursorIndexOfCertificateExpirelyDate);
        }
        _result.setCertificate_expirely_date(_tmpCertificate_expirely_date);
        final String _tmpCertificate_date_created;
        if (_cursor.isNull(_cursorIndexOfCertificateDateCreated)) {
          _tmpCertificate_date_created = null;
        } else {
          _tmpCertificate_date_created = _cursor.getString(_cursorIndexOfCertificateDateCreated);
        }
        _result.setCertificate_date_created(_tmpCertificate_date_created);
        final String _tmpCertificate_date_updated;
        if (_cursor.isNull(_cursorIndexOfCertificateDateUpdated)) {
          _tmpCertificate_date_updated = null;
        } else {
          _tmpCertificate_date_updated = _cursor.getString(_cursorIndexOfCertificateDateUpdated);
        }
        _result.setCertificate_date_updated(_tmpCertificate_date_updated);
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
  public List<VehicleDocuments> findDriverDocumentsByVehicleId(final int id) {
    // Collects every document row for one vehicle; a vehicle with no rows yields an empty list.
    final String _sql = "SELECT * FROM vehicle_documents WHERE vehicle_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomVehicleDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_vehicle_document_id");
      final int _cursorIndexOfVehicleDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_document_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfCertificateName = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_name");
      final int _cursorIndexOfCertificateFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_file_url");
      final int _cursorIndexOfCertificateExpirelyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_expirely_date");
      final int _cursorIndexOfCertificateDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_date_created");
      final int _cursorIndexOfCertificateDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "certificate_date_updated");
      // Sized from the cursor, so the list holds exactly the rows that matched.
      final List<VehicleDocuments> _result = new ArrayList<VehicleDocuments>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VehicleDocuments _item;
        _item = new VehicleDocuments();
        final int _tmpRoom_vehicle_document_id;
        _tmpRoom_vehicle_document_id = _cursor.getInt(_cursorIndexOfRoomVehicleDocumentId);
        _item.setRoom_vehicle_document_id(_tmpRoom_vehicle_document_id);
        final int _tmpVehicle_document_id;
        _tmpVehicle_document_id = _cursor.getInt(_cursorIndexOfVehicleDocumentId);
        _item.setVehicle_document_id(_tmpVehicle_document_id);
        final int _tmpVehicle_id;
        _tmpVehicle_id = _cursor.getInt(_cursorIndexOfVehicleId);
        _item.setVehicle_id(_tmpVehicle_id);
        final String _tmpCertificate_name;
        if (_cursor.isNull(_cursorIndexOfCertificateName)) {
          _tmpCertificate_name = null;
        } else {
          _tmpCertificate_name = _cursor.getString(_cursorIndexOfCertificateName);
        }
        _item.setCertificate_name(_tmpCertificate_name);
        final String _tmpCertificate_file_url;
        if (_cursor.isNull(_cursorIndexOfCertificateFileUrl)) {
          _tmpCertificate_file_url = null;
        } else {
          _tmpCertificate_file_url = _cursor.getString(_cursorIndexOfCertificateFileUrl);
        }
        _item.setCertificate_file_url(_tmpCertificate_file_url);
        final String _tmpCertificate_expirely_date;
        if (_cursor.isNull(_cursorIndexOfCertificateExpirelyDate)) {
          _tmpCertificate_expirely_date = null;
        } else {
          _tmpCertificate_expirely_date = _cursor.getString(_cursorIndexOfCertificateExpirelyDate);
        }
        _item.setCertificate_expirely_date(_tmpCertificate_expirely_date);
        final String _tmpCertificate_date_created;
        if (_cursor.isNull(_cursorIndexOfCertificateDateCreated)) {
          _tmpCertificate_date_created = null;
        } else {
          _tmpCertificate_date_created = _cursor.getString(_cursorIndexOfCertificateDateCreated);
        }
        _item.setCertificate_date_created(_tmpCertificate_date_created);
        final String _tmpCertificate_date_updated;
        if (_cursor.isNull(_cursorIndexOfCertificateDateUpdated)) {
          _tmpCertificate_date_updated = null;
        } else {
          _tmpCertificate_date_updated = _cursor.getString(_cursorIndexOfCertificateDateUpdated);
        }
        _item.setCertificate_date_updated(_tmpCertificate_date_updated);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSingleDriverDocumentsCount(final int id) {
    // COUNT(*) always yields one row, so a vehicle with no documents gives 0 rather than an empty
    // cursor.
    final String _sql = "SELECT COUNT(*) FROM vehicle_documents WHERE vehicle_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // The else branch only runs if the cursor has no row at all, and then the method reports 0.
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
  public int countDriverDocumentsByPKType(final int id, final String certificate_name) {
    // Counts rows matching both vehicle and name; a null name gives 0 for the same reason the find
    // variant returns null.
    final String _sql = "SELECT COUNT(*) FROM vehicle_documents WHERE vehicle_id = ? AND certificate_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (certificate_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, certificate_name);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // Reads the single COUNT(*) value from column 0 of the only row.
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
  public int countAllDriverDocuments() {
    // Counts every row in the table, across all vehicles.
    final String _sql = "SELECT COUNT(*) FROM vehicle_documents ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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

  /**
   * Returns an empty list because every column maps to an int or a String directly and needs no
   * type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
