/*
 * Schema, column names, content types and content URI for the chat table that DatabaseHelper
 * creates. The create statement defines eight columns; account_id, the ninth listed in
 * checkColumns, is added later by DatabaseHelper's version-8 migration. checkColumns validates
 * query projections against the known columns, and getContentUri builds the table's URI from
 * AppContentProvider's authority.
 */
package com.elvalio.revechatsdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;

public class TableChat {
	/**
	 * Column list must stay in step with the COLUMN_ constants; account_id is absent here on
	 * purpose, since the migration adds it.
	 */
	private static final String DATABASE_CREATE = "create table " + TableChat.TABLE_NAME
			+ "(_id integer primary key autoincrement, pear_id text,pear_name text,message text, message_type integer not null,time integer" +
			" not null, is_sent integer default 0,is_seen integer default 0);";

	private static Uri CONTENT_URI;
	private static final String TAG = "TableChat";

	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	/**
	 * Empty; schema changes are made in DatabaseHelper.migrateToVersion.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion,
	                             int newVersion) {
	}

	public static final String TABLE_NAME = "chat";

	/**
	 * Content type used to identify lists of chats.
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/chats";

	/**
	 * Content type used to identify a single chat.
	 */
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/chat";

	public static final String SORT_ORDER = "asc";

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_PEAR_NAME = "pear_name";
	public static final String COLUMN_PEAR_ID = "pear_id";
	public static final String COLUMN_MESSAGE = "message";
	public static final String COLUMN_MESSAGE_TYPE = "message_type";
	public static final String COLUMN_TIME = "time";
	public static final String COLUMN_IS_SENT = "is_sent";
	public static final String COLUMN_IS_SEEN = "is_seen";
	public static final String COLUMN_ACCOUNT_ID = "account_id";

	/**
	 * A null projection passes unchecked. Otherwise every requested name must be one of the nine
	 * columns, e.g. {"_id", "foo"} throws. Duplicate names collapse in the set and are accepted.
	 */
	public static void checkColumns(String[] projection) {
		String[] available = {COLUMN_ID, COLUMN_ACCOUNT_ID, COLUMN_PEAR_ID, COLUMN_PEAR_NAME,
				COLUMN_MESSAGE, COLUMN_MESSAGE_TYPE, COLUMN_TIME, COLUMN_IS_SENT, COLUMN_IS_SEEN};

		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(
					Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(
					Arrays.asList(available));
			// Check if all columns which are requested are available
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException(
						"Unknown columns in projection");
			}
		}
	}

	public static Uri getContentUri(Context context) {
		return Uri.parse("content://" + AppContentProvider.getAUTHORITY(context) + "/" + TABLE_NAME);
	}
}
