/*
 * Exposes the single chat table of the database opened by DatabaseHelper through the
 * ContentProvider interface. The URI passed in selects nothing: every call works on
 * TableChat.TABLE_NAME, and update is refused. Queries register the caller's URI for change
 * notification, and inserts and deletes fire it, so anything observing that URI reloads.
 */
package com.elvalio.revechatsdk.storage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.elvalio.revechatsdk.Utility.Utils;

/**
 * Serves the chat table at content://<authority>/chat. Inserts and deletes notify the table URI,
 * so the chat screen's cursor loader reloads.
 */
public class AppContentProvider extends ContentProvider {
    private DatabaseHelper databaseHelper;

    /**
     * Fixed prefix plus the host app's package name, as the manifest declares it.
     */
    public static String getAUTHORITY(Context context) {
        return "com.elvalio.revechatsdk.provider." + Utils.getMainPackageName(context);
    }

    @Override
    public boolean onCreate() {
        // Only the helper is built here; the database itself opens on the first
        // getReadableDatabase or getWritableDatabase call.
        databaseHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        TableChat.checkColumns(projection);
        Cursor cursor = databaseHelper.getReadableDatabase()
                .query(TableChat.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
        // Binding the cursor to the same URI that insert and delete notify is what makes a loader
        // reload after each change.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return TableChat.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = databaseHelper.getWritableDatabase().insert(TableChat.TABLE_NAME, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // The new row id is appended to the request URI; SQLiteDatabase.insert returns -1 on
        // failure, and that is appended as it is, giving .../chat/-1.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = databaseHelper.getWritableDatabase().delete(TableChat.TABLE_NAME, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Chat rows are only inserted and deleted.
        throw new UnsupportedOperationException("update");
    }
}
