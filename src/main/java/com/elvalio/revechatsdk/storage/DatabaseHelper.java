/*
 * Opens revechat.db at schema version 8. A fresh database gets the chat table from TableChat and
 * then runs the same step-by-step migrations as an upgrade, so new and upgraded installs reach the
 * same schema.
 */
package com.elvalio.revechatsdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Database helper which creates and upgrades the database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 8;

	private static final String TAG = "SQLiteOpenHelper";
	private static final String DATABASE_NAME = "revechat.db";


	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		TableChat.onCreate(database);
		// SQLiteOpenHelper records the version only after onCreate returns, so this reads 0. The
		// migration then adds account_id, which the create statement lacks.
		if (database.getVersion() == 0) {
			Log.i(TAG, "onCreate user is using a very old version... he needs to upgrade to the latest version");
			onUpgrade(database, 0, DATABASE_VERSION);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "onUpgrade oldVersion: " + oldVersion + " newVersion: " + newVersion);
		if (newVersion > oldVersion) {
			// Migrates one version at a time. A failing step is logged and the loop continues with
			// the next version.
			for (int i = oldVersion; i < newVersion; i++) {
				final int toVersion = i + 1;
				try {
					migrateToVersion(db, toVersion);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void migrateToVersion(SQLiteDatabase db, int toVersion) {
		// Steps already recorded are skipped. Only step 8 changes the schema; the other steps only
		// bump the stored version.
		if (db.getVersion() >= toVersion) return;
		if (toVersion == 8) {
			migrateToVersion8(db);
		}

		db.setVersion(toVersion);
	}

	private void migrateToVersion8(SQLiteDatabase db) {
		Log.i(TAG, "migrating to version 9");
		db.execSQL("ALTER TABLE chat ADD COLUMN account_id number default 0;");
	}
}
