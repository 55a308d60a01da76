/*
 * Persists three visitor identifiers as strings in one private SharedPreferences file, each read
 * or written by its own static getter and saver over a shared prefs helper. Each getter returns
 * null until its value has been saved.
 */
package com.elvalio.revechatsdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the visitor, tab and session ids across app starts. Saving null removes the value.
 */
public class AppSharedPreferences {
    private static final String FILE_NAME = "revechatsdk_visitor";
    private static final String VISITOR_ID = "visitor_id";
    private static final String TAB_ID = "tab_id";
    private static final String VISITOR_SESSION_ID = "visitor_session_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, String value) {
        // apply writes to disk asynchronously, so a read right after sees the new value in memory,
        // but a crash before the write finishes can lose it; putString with null removes the key.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getVisitorId(Context context) {
        return prefs(context).getString(VISITOR_ID, null);
    }

    public static void saveVisitorId(Context context, String visitorId) {
        save(context, VISITOR_ID, visitorId);
    }

    public static String getTabId(Context context) {
        return prefs(context).getString(TAB_ID, null);
    }

    public static void saveTabId(Context context, String tabId) {
        save(context, TAB_ID, tabId);
    }

    public static String getVisitorSessionId(Context context) {
        return prefs(context).getString(VISITOR_SESSION_ID, null);
    }

    public static void saveVisitorSessionId(Context context, String visitorSessionId) {
        save(context, VISITOR_SESSION_ID, visitorSessionId);
    }
}
