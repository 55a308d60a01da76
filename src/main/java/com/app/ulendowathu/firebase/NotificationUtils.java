package com.app.ulendowathu.firebase;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Notification helpers for the chat screens.
 */
public class NotificationUtils {

    /**
     * Removes the app's notifications from the notification area.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
