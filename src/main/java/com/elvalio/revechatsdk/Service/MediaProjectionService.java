/*
 * Runs WebRTC screen capture inside a foreground service. Each start intent brings a Messenger and
 * a service_flag; on START the service shows its ongoing notification, releases any earlier
 * capture, builds a capturer from the permission result stored in ScreenSharingFragment, feeds it
 * into a video source on the shared WebRTCHandler, and replies through the Messenger. The capturer
 * is held both in ScreenSharingFragment's static field and in this service, so both point to the
 * same object.
 */
package com.elvalio.revechatsdk.Service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Utility.CommonVariable;
import com.elvalio.revechatsdk.ui.ScreenSharingFragment;
import com.elvalio.revechatsdk.webrtc.WebRTCHandler;

import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;

public class MediaProjectionService extends Service {
    /**
     * Shared WebRTCHandler singleton; start() replaces its localVideoSource, and other users of
     * the singleton then see the new source.
     */
    public WebRTCHandler conversationInfo = WebRTCHandler.INSTANCE;
    /**
     * Replaced on every start command, so the reply in start() goes to whoever sent the most
     * recent intent.
     */
    private Messenger messenger;
    private VideoCapturer videoCapturer;
    private SurfaceTextureHelper surfaceTextureHelper;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            messenger = intent.getParcelableExtra("messenger");
            // A missing flag counts as START_SERVICE; any other value goes to stop().
            int flag = intent.getIntExtra("service_flag", CommonVariable.START_SERVICE);
            if (flag == CommonVariable.START_SERVICE) {
                start();
            } else {
                stop();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    void start() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "1";
            String channelName = "Chatly Screen Sharing";
            NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // If no NotificationManager is returned, startForeground is not called on O and later.
            if (manager != null) {
                manager.createNotificationChannel(chan);
                Notification notification = new Notification.Builder(getApplicationContext(), channelId)
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.ic_screen_share)
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .setContentTitle("Screen Sharing is On")
                        .build();
                // On Q and later the media projection foreground service type is declared, which
                // the platform requires for screen capture from a foreground service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
                } else {
                    startForeground(1, notification);
                }
            }
        } else {
            startForeground(1, new Notification());
        }
        // Stops and disposes a capturer and texture helper left from an earlier start, so a
        // repeated start does not leave two captures running.
        releaseCapture();
        ScreenSharingFragment.screenCapturer = createScreenCapturer();
        videoCapturer = ScreenSharingFragment.screenCapturer;
        // The capture thread uses the EGL context from ScreenSharingFragment.rootEglBase, so
        // frames are produced in that context.
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", ScreenSharingFragment.rootEglBase.getEglBaseContext());
        conversationInfo.localVideoSource = conversationInfo.peerConnectionFactory.createVideoSource(ScreenSharingFragment.screenCapturer.isScreencast());
        // Initialization must follow source creation because the capturer delivers its frames to
        // the source's CapturerObserver.
        ScreenSharingFragment.screenCapturer.initialize(surfaceTextureHelper, getApplicationContext(),
                conversationInfo.localVideoSource.getCapturerObserver());
        ScreenSharingFragment.screenCapturer.startCapture(ScreenSharingFragment.HD_VIDEO_WIDTH, ScreenSharingFragment.HD_VIDEO_HEIGHT, ScreenSharingFragment.VIDEO_PREFERRED_FPS);
        // A Bundle with "start" set to true tells the sender that capture has begun; a
        // RemoteException is only printed.
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putBoolean("start", true);
        message.setData(bundle);
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private VideoCapturer createScreenCapturer() {
        // Without a RESULT_OK permission result no capturer is made and null is returned.
        if (ScreenSharingFragment.mMediaProjectionPermissionResultCode != Activity.RESULT_OK) {
            return null;
        }
        return new ScreenCapturerAndroid(
                ScreenSharingFragment.mMediaProjectionPermissionResultData,
                new MediaProjection.Callback() {
                    @Override
                    public void onStop() {
                        Log.e("test", "Projection Stopped!!");
                    }
                });
    }

    private void releaseCapture() {
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // dispose runs even if stopCapture was interrupted, and nulling both fields makes a
            // second call do nothing.
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
    }

    void stop() {

    }
}
