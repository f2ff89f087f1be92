// Plays Unity's part as a C# script through AndroidJavaClass. Run: mvn -q test -Dtest=UnityExample
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import com.belnelin.plugin.mynotificationlib.*;
import com.example.mylibrary.MyPluginClass;
import com.unity3d.player.UnityPlayer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() throws Exception {
        // Routes android.util.Log output to the console, so the "Unity" messages that SayHello
        // sends show up in the run.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowNotificationManager shown = shadowOf(app.getSystemService(NotificationManager.class));
        // GetInstance attaches each plug-in's fragment to this activity, so it must be set before
        // either GetInstance call.
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        TSNotificationManager manager = TSNotificationManager.GetInstance("Notifier");
        MyPluginClass plugin = MyPluginClass.GetInstance("Player");
        // Runs the main looper's pending work so the fragments added by GetInstance are attached
        // before any plug-in call.
        shadowOf(Looper.getMainLooper()).idle();

        // Arguments are title, text, notification id and delay in seconds, so this schedules an
        // alarm 30 s ahead for id 7.
        manager.addNotification("Lives refilled", "All lives back", 7, 30);
        // Robolectric never fires alarms by itself, so the alarm's PendingIntent is sent here,
        // which records a start of the notification service.
        alarms.getScheduledAlarms().get(0).operation.send(); // Android delivers the alarm
        // The started service is only recorded, not run, so it is built from that intent and given
        // one start command, which posts notification 7.
        Robolectric.buildService(MyNotificationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Notification n = shown.getNotification(7);
        System.out.println("shown: " + n.extras.get("android.title") + ", " + n.getSmallIcon() + ", " + n.getLargeIcon());
        // Cancels both pending alarms and shown notifications, so the next line prints zero for
        // each.
        manager.clearAllNotifications();
        System.out.println("cleared: alarms " + alarms.getScheduledAlarms().size() + ", notifications " + shown.size());

        plugin.SayHello();
        plugin.GoSetting(app.getPackageName());
        System.out.println("GoSetting: " + shadowOf(app).getNextStartedActivity().toUri(0));
        // From here startActivity fails unless the intent resolves to an activity the app
        // declares.
        shadowOf(app).checkActivities(true);
        plugin.GoNewActivity();
        System.out.println("GoNewActivity opens " + shadowOf(app).getNextStartedActivity().resolveActivity(app.getPackageManager()));
        System.out.println("CalculateAdd(2, 3) = " + plugin.CalculateAdd(2, 3));
    }
}
