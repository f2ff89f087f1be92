/*
 * Posts one notification per start request and then stops itself. onStartCommand reads the title,
 * content and id extras from the starting intent and passes them to showNotification, which posts
 * through the system NotificationManager using the two drawables from R.
 */
package com.belnelin.plugin.mynotificationlib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.util.Log;

public class MyNotificationService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("myTag", "onCreate: MyNotificationService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is used only through start
        // requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("content");
        // A missing id extra defaults to 0, so all such notifications share id 0 and replace each
        // other.
        int id = intent.getIntExtra("id", 0);
        showNotification(title, message, id);
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    void showNotification(String title, String text, int id)
    {
        Log.d("myTag", "showNotification " + id);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, new Notification.Builder(this)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.game_icon_small)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.game_icon))
                .build());
    }
}
