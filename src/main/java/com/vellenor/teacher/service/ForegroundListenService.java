/*
 * Runs as a foreground service for as long as it is started, showing an ongoing low-importance
 * notification that reopens ListeningInfoActivity when tapped. Everything is set up in onCreate,
 * and onDestroy removes the notification.
 */
package com.vellenor.teacher.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.ListeningInfoActivity;

/**
 * Keeps the app in the foreground with an ongoing notification while a lesson is being audited, so
 * the system does not stop it and the classroom messages keep arriving.
 */
public class ForegroundListenService extends Service {
    /**
     * The same id is used for the foreground notification throughout, so it always refers to this
     * one notification.
     */
    private static final int NOTIFICATION_ID = 0x1101;
    private static final String CHANNEL_ID = "listen_channel";

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O on, a notification must name an existing channel, so the channel is
        // created before the builder uses CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.listen_service_channel), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        Intent intent = new Intent(this, ListeningInfoActivity.class);
        // SINGLE_TOP reuses the activity if it is already on top instead of stacking a second
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE exists only from M, so older versions pass 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.listen_service_text))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
        // Called in onCreate so the service is in the foreground as soon as it exists.
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it kills it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started and stopped.
        return null;
    }
}
