/*
 * Each method forwards to android.util.Log at its level only when Constant.SHOW_LOG is set.
 * String.valueOf turns a null message into the text "null" before it reaches Log.
 */
package com.elvalio.revechatsdk.Utility;

import android.util.Log;

/**
 * Log wrapper for the SDK. Nothing is written while Constant.SHOW_LOG is false.
 */
public class Logger {

    public static void logDebug(String tag, String message) {
        if (Constant.SHOW_LOG) Log.d(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        if (Constant.SHOW_LOG) Log.i(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        if (Constant.SHOW_LOG) Log.e(tag, String.valueOf(message));
    }

    /**
     * The whole stack trace goes into one error entry as text.
     */
    public static void logStackTrace(String tag, Throwable throwable) {
        if (Constant.SHOW_LOG) Log.e(tag, Log.getStackTraceString(throwable));
    }
}
