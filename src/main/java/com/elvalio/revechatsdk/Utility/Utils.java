/*
 * Helpers for the chat SDK: host package and app name lookup, a network check, creation of the app
 * folder in external storage, a chat notification that opens ReveChatActivity, hiding the
 * keyboard, and formatting of millisecond durations. getAppName feeds createAppDir, on which
 * FileUtils builds its storage folders.
 */
package com.elvalio.revechatsdk.Utility;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationCompat;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.ui.ReveChatActivity;

import java.io.File;

public class Utils {
    private static final String TAG = "Utils";

    public static String getMainPackageName(Context context) {
        // Uses the application context, so any Context of the app yields the same package name.
        return context.getApplicationContext().getPackageName();
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // True only when an active network exists and reports itself connected; with no active
        // network the result is false.
        return (activeNetwork != null) && activeNetwork.isConnected();
    }

    public static String createAppDir(Context context) {
        String path;
        String appName = getAppName(context);
        try {
            // Folder named after the app directly under external storage; errors here are only
            // logged.
            File mainDir = new File(Environment.getExternalStorageDirectory() + "/" + appName);
            mainDir.mkdir();

        }
        catch (Exception e) {
            Logger.logStackTrace(TAG, e);
        }

        // The returned path always ends with "/", whether or not the folder was created.
        path = Environment.getExternalStorageDirectory() + "/" + appName + "/";
        Logger.logDebug(TAG, path);

        return path;
    }


    public static void sendNotification(Context context, String messageBody) {
        Intent intent = new Intent(context, ReveChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT lets the intent fire once; CLEAR_TOP removes
        // activities above an existing ReveChatActivity instead of stacking another.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(context)
                .setSmallIcon(R.drawable.revechatsdk_notification_icon)
                .setContentTitle(context.getString(R.string.revechatsdk_notification_title))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 0 means each new notification replaces the previous one instead of adding
        // another.
        notificationManager.notify(0, notificationBuilder.build());
    }

    public static void hideSoftKeyPad(Activity activity) {

        try {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token comes from the focused view, so with nothing focused the keyboard
            // is left alone.
            if (activity.getCurrentFocus() != null) {
                im.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);        // Hide the keyboard
            }
        }
        catch (Exception e) {
            Logger.logStackTrace(TAG, e);
        }
    }

    public static String getAppName(Context context) {
        String appName;
        try {
            Resources applicationResources = context.getResources();
            // Looks up the host app's app_name string; if it is absent the lookup throws and the
            // SDK's own name string is used instead.
            int resId = applicationResources.getIdentifier("app_name", "string", context.getPackageName());
            appName = applicationResources.getText(resId).toString();
        }
        catch (Exception e) {
            Logger.logStackTrace(TAG, e);
            appName = context.getString(R.string.revechatsdk_app_name);
        }

        Logger.logDebug(TAG, "appName=" + appName);

        return appName;
    }

    public static String getDuration(int millis) {
        // Example: 3725000 ms gives 1 hr 2 min 5 sec; hours are not wrapped, so 90000000 ms gives
        // 25 hr.
        int second = (millis / 1000) % 60;
        int minute = (millis / (1000 * 60)) % 60;
        int hour = millis / (1000 * 60 * 60);
        return String.valueOf(hour) + " hr " + String.valueOf(minute) + " min " + String.valueOf(second) + " sec";
    }

    public static String getDurationOnly(int millis) {
        int second = (millis / 1000) % 60;
        int minute = (millis / (1000 * 60)) % 60;
        int hour = millis / (1000 * 60 * 60);
        // The same 3725000 ms prints "01:02:05"; each part is padded to at least two digits.
        return String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);
    }

    public static String getDurationMinuteSecond(int millis) {
        int second = (millis / 1000) % 60;
        int minute = (millis / (1000 * 60)) % 60;
        // Hours are dropped, so 3725000 ms prints "02:05" rather than "62:05".
        return String.format("%02d", minute) + ":" + String.format("%02d", second);
    }
}
