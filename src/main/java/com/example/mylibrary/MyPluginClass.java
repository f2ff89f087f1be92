/*
 * Gives Unity one headless fragment attached to the current activity, through which it can receive
 * a callback message, open an app's settings page, start an activity by action name, or add two
 * numbers.
 */
package com.example.mylibrary;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

public class MyPluginClass extends Fragment {

    private static final String TAG = "MyPlugin";
    private String gameObjectName;


    private static MyPluginClass Instance = null;

    /**
     * Only the first call creates the fragment and stores gameObjectName; later arguments are
     * ignored.
     */
    public static MyPluginClass GetInstance(String gameObjectName) {
        if (Instance == null) {
            Instance = new MyPluginClass();
            Instance.gameObjectName = gameObjectName;
            UnityPlayer.currentActivity
                    .getFragmentManager()
                    .beginTransaction()
                    .add(Instance, "MyPlugin")
                    .commit();
        }
        return Instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void SayHello() {
        // Calls PluginCallBack on the Unity object named in GetInstance with a fixed string.
        UnityPlayer.UnitySendMessage(gameObjectName,
                "PluginCallBack",
                "Hello Unity!");
    }

    public void GoSetting(String packageName) {
        Uri uri = Uri.parse("package:"+packageName);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        // The fragment's startActivity needs it attached, so the transaction committed in
        // GetInstance must have run first.
        startActivity(intent);
    }
    public void GoNewActivity() {
        Intent intent = new Intent("com.example.mylibrary.MyActivity");
        startActivity(intent);
    }

    public int CalculateAdd(int a, int b) {
        return a + b;
    }
}
