package com.belnelin.plugin.mynotificationlib;

import android.app.Service;
import android.content.Intent;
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
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("content");
        // Extras without "id" fall back to 0.
        int id = intent.getIntExtra("id", 0);
        showNotification(title, message, id);
        // Each start does its work once and stops immediately, so the service never stays running
        // between alarms. The extra keys here must match those set in
        // TSNotificationManager.addNotification.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    void showNotification(String title, String text, int id)
    {
        Log.d("myTag", "showNotification " + id);
    }
}
