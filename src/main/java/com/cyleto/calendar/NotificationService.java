/*
 * Posts a reminder notification from the hour, minute and note carried in the starting intent,
 * then stops itself. Tapping the notification opens ResultNotification with the same three extras.
 */
package com.cyleto.calendar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

public class NotificationService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Missing extras default to 0, which ResultNotification shows as 12:00 AM. A missing note
        // leaves the title null.
        int hourOfDay = intent.getIntExtra("hourOfDay", 0);
        int minute = intent.getIntExtra("minute", 0);
        String note = intent.getStringExtra("note");
        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notify)
                .setContentTitle(note)
                .setContentText("Touch for more information")
                .setAutoCancel(true);
        notBuilder.setDefaults(Notification.DEFAULT_ALL);
        Intent targetIntent = new Intent(this, ResultNotification.class);
        targetIntent.putExtra("hourOfDay", hourOfDay);
        targetIntent.putExtra("minute", minute);
        targetIntent.putExtra("note", note);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent, so its extras are
        // replaced by the latest reminder's.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notBuilder.setContentIntent(contentIntent);
        NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = notBuilder.build();
        // Every reminder uses notification id 0, so a new one replaces any earlier reminder still
        // on screen.
        nManager.notify(0, notification);
        // The work is done once the notification is posted.
        stopSelf(startId);
        // START_NOT_STICKY means the system does not restart the service if it is killed before
        // finishing.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent obj) {
        return null;
    }

}
