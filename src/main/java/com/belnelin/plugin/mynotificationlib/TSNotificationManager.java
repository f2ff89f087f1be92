/*
 * Schedules delayed notifications for a Unity game and cancels them. GetInstance creates one
 * retained fragment attached to the current activity. addNotification sets an alarm that later
 * starts MyNotificationService with the title, content and id, and records each PendingIntent so
 * that clearAllNotifications can cancel the alarms before removing shown notifications.
 */
package com.belnelin.plugin.mynotificationlib;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class TSNotificationManager extends Fragment {
    public static Activity appActivity;
    String gameObjectName;

    static TSNotificationManager Instance;

    ArrayList<PendingIntent> pendingIntentList;

    public TSNotificationManager() {
        pendingIntentList = new ArrayList<>();
    }

    /**
     * Prefers an activity set in appActivity and falls back to Unity's current activity; every
     * system service lookup here goes through it.
     */
    static Activity currentActivity()
    {
        if (appActivity != null) {
            return appActivity;
        }
        return UnityPlayer.currentActivity;
    }

    public static TSNotificationManager GetInstance(String gameObjectName)
    {
        // Only the first call creates and attaches the fragment; later calls return it and ignore
        // their gameObjectName.
        if (Instance == null) {
            Instance = new TSNotificationManager();
            Instance.gameObjectName = gameObjectName;
            TSNotificationManager.currentActivity()
                    .getFragmentManager()
                    .beginTransaction()
                    .add(Instance, "TSNotificationManagerPlugin")
                    .commit();

        }
        return Instance;
    }
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the fragment, with its pendingIntentList, when the host activity is recreated.
        setRetainInstance(true);
    }

    public void addNotification(String title, String content, int id, int seconds) {
        Log.d("myTag", "called addNotification " + id);

        AlarmManager am = (AlarmManager) currentActivity().getSystemService(Context.ALARM_SERVICE);
        // The elapsed-realtime clock keeps counting during sleep; seconds = 60 gives now + 60000
        // ms, and the long literal stops the product overflowing int.
        long time = SystemClock.elapsedRealtime() + seconds * 1000L;

        Intent intent = new Intent(currentActivity(), MyNotificationService.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("id", id);

        // The alarm starts MyNotificationService after the given delay
        PendingIntent pendingIntent = PendingIntent.getService(currentActivity(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The request code is id, so scheduling the same id again matches the earlier
        // PendingIntent: its alarm is replaced and its extras take the new title and content.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, pendingIntent);
        pendingIntentList.add(pendingIntent);
    }
    public void clearAllNotifications() {
        // Cancels from the front until the list is empty, including alarms that have already
        // fired.
        while (pendingIntentList.size() > 0) {
            AlarmManager am = (AlarmManager) currentActivity().getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendingIntentList.get(0));
            pendingIntentList.remove(0);
        }
        NotificationManager nm = (NotificationManager) currentActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            nm.cancelAll();
        }
        catch (Exception e) {

        }
    }
}
