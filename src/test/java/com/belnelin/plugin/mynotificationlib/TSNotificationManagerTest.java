/*
 * Checks the notification plug-in under Robolectric: GetInstance attaches one shared fragment,
 * addNotification schedules an alarm whose PendingIntent starts MyNotificationService with the
 * title and id as extras, the service posts that notification and stops itself, and
 * clearAllNotifications removes both pending alarms and shown notifications. attach resets the
 * static activity and instance fields before each test so no fragment carries over from an earlier
 * test's activity. Alarm delivery and service start are driven by hand through fire and start,
 * since Robolectric does neither on its own.
 */
package com.belnelin.plugin.mynotificationlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import com.unity3d.player.UnityPlayer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class TSNotificationManagerTest {
    Application app = RuntimeEnvironment.getApplication();
    ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    ShadowNotificationManager shown = shadowOf(app.getSystemService(NotificationManager.class));
    TSNotificationManager manager;

    @Before
    public void attach() {
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        // Without these resets GetInstance would hand back the instance attached to the previous
        // test's activity.
        TSNotificationManager.appActivity = null;
        TSNotificationManager.Instance = null;
        manager = TSNotificationManager.GetInstance("Notifier");
        // Lets the fragment commit run, which the findFragmentByTag check in the first test
        // depends on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Needs at least one scheduled alarm, else get(0) throws; returns the service intent the
     * alarm's PendingIntent started.
     */
    Intent fire() throws Exception {
        alarms.getScheduledAlarms().get(0).operation.send();
        return shadowOf(app).getNextStartedService();
    }

    MyNotificationService start(Intent intent) {
        // create runs onCreate and startCommand(0, 1) runs onStartCommand with no flags and start
        // id 1.
        return Robolectric.buildService(MyNotificationService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void getInstanceAttachesOnceToAppActivityOrUnitysActivity() {
        assertSame(manager, UnityPlayer.currentActivity.getFragmentManager().findFragmentByTag("TSNotificationManagerPlugin"));
        // A later call with another name returns the first instance rather than making a new one.
        assertSame(manager, TSNotificationManager.GetInstance("Other"));

        // Once appActivity is set it is chosen over UnityPlayer.currentActivity.
        TSNotificationManager.appActivity = Robolectric.setupActivity(Activity.class);
        assertSame(TSNotificationManager.appActivity, TSNotificationManager.currentActivity());
    }

    @Test
    public void addNotificationSetsAnAlarmThatTheSameIdReplaces() throws Exception {
        manager.addNotification("Lives refilled", "Play now", 7, 30);
        // Reusing id 7 replaces the first alarm: one alarm remains, set from this call's 60 s
        // delay, 60 × 1000 = 60000 ms past the unmoving clock.
        manager.addNotification("All lives back", "Play again", 7, 60);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.triggerAtTime);
        Intent started = fire();
        assertEquals(MyNotificationService.class.getName(), started.getComponent().getClassName());
        assertEquals("All lives back", started.getStringExtra("title"));
        assertEquals(7, started.getIntExtra("id", -1));
    }

    @Test
    public void serviceShowsTheNotificationAndStops() throws Exception {
        manager.addNotification("Lives refilled", "Play now", 7, 30);
        MyNotificationService service = start(fire());
        Notification n = shown.getNotification(7);
        assertEquals("Lives refilled", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Play now", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.game_icon_small, n.getSmallIcon().getResId());
        assertNotNull(n.getLargeIcon());
        assertTrue(shadowOf(service).isStoppedBySelf());

        // An intent with no id extra still posts, under notification id 0.
        start(new Intent().putExtra("title", "No id"));
        assertEquals("No id", shown.getNotification(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void clearAllNotificationsCancelsAlarmsAndShownNotifications() throws Exception {
        // One alarm is fired and shown while another stays pending, so the clear must handle both
        // kinds.
        manager.addNotification("Shown", "now", 1, 0);
        manager.addNotification("Waiting", "later", 2, 600);
        start(fire());
        manager.clearAllNotifications();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, shown.size());
    }
}
