/*
 * A Unity player activity that passes each configuration change to Unity first and then pushes the
 * current light or dark state to the game through DarkModeChecker.
 */
package com.britevo.plugins.darkmode;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

public class DarkModeActivity extends UnityPlayerActivity {
    public static final String PLUGIN_TAG = "DarkModePlugin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(PLUGIN_TAG, "activity onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.println(49, "DarkModeCrimsonNative", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // A message goes out on every configuration change, not only when night mode flips, so the
        // game can receive the same value more than once.
        DarkModeChecker.refreshTheme(newConfig);
    }
}
