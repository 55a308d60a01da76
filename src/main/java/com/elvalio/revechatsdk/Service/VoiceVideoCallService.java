/*
 * Keeps a voice or video call alive as a foreground service with an ongoing low-importance
 * notification. Only a START_SERVICE flag, or a missing flag, does anything; other flags are
 * ignored, and onBind returns null so the service cannot be bound.
 */
package com.elvalio.revechatsdk.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Utility.CommonVariable;

public class VoiceVideoCallService extends Service {

    public VoiceVideoCallService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int flag = intent.getIntExtra("service_flag", CommonVariable.START_SERVICE);
            if (flag == CommonVariable.START_SERVICE) {
                start();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    void start() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses channel id 2, distinct from the screen sharing service's channel 1, while both
            // services post under notification id 1.
            String channelId = "2";
            String channelName = "Chatly Call";
            NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // If no NotificationManager is returned on O and later, the service never calls
            // startForeground.
            if (manager != null) {
                manager.createNotificationChannel(chan);
                Notification notification = new Notification.Builder(getApplicationContext(), channelId)
                        .setOngoing(true)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .setContentTitle("Call is ongoing")
                        .build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Q and later the phone call foreground service type is declared along with
                    // the notification.
                    startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL);
                } else {
                    startForeground(1, notification);
                }
            }
        } else {
            // Before O there are no notification channels, so a bare Notification is passed.
            startForeground(1, new Notification());
        }
    }
}
