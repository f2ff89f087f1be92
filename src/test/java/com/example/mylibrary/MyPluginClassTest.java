/*
 * Checks MyPluginClass: one shared instance whose SayHello messages the game object named at its
 * first GetInstance, the settings and new-activity launches, and int addition. attach clears the
 * private static Instance by reflection before each test, since otherwise GetInstance would return
 * the fragment from an earlier test's activity.
 */
package com.example.mylibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import com.unity3d.player.UnityPlayer;
import java.lang.reflect.Field;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyPluginClassTest {
    Application app = RuntimeEnvironment.getApplication();
    MyPluginClass plugin;

    @Before
    public void attach() throws Exception {
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        Field instance = MyPluginClass.class.getDeclaredField("Instance");
        instance.setAccessible(true);
        instance.set(null, null); // a fresh fragment on this test's activity
        plugin = MyPluginClass.GetInstance("Player");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sayHelloMessagesTheFirstGameObject() {
        // Naming "Other" does not replace "Player"; the log shows the message still goes to
        // Player, formatted as object.method(message).
        assertSame(plugin, MyPluginClass.GetInstance("Other"));
        plugin.SayHello();
        assertEquals("Player.PluginCallBack(Hello Unity!)", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void goSettingAndGoNewActivityStartTheirScreens() {
        plugin.GoSetting("com.game");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The package name is wrapped in a package: URI for the app details settings screen.
        assertEquals("package:com.game", started.getDataString());

        // With activity checking on, the launch only succeeds if MyActivity is declared for the
        // app.
        shadowOf(app).checkActivities(true);
        plugin.GoNewActivity();
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), started.resolveActivity(app.getPackageManager()).getClassName());
    }

    @Test
    public void calculateAddWrapsOnOverflow() {
        // Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE under Java int arithmetic, with no
        // exception.
        assertEquals(Integer.MIN_VALUE, plugin.CalculateAdd(Integer.MAX_VALUE, 1));
    }
}
