/*
 * Links dark-mode detection to Unity by storing the GameObject and method names that receive
 * messages and forwarding each theme message through UnityPlayer.UnitySendMessage. Both names
 * should be set before the first message is sent.
 */
package com.britevo.plugins.darkmode;

import android.app.Activity;

import com.britevo.crimsonnative.CrimsonUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

public class Bridge {
    private static String unityReceiverGameObjectName;
    private static String unityReceiverMethodName;

    // Under the launcher, the game hears each configuration change through its listeners.
    static {
        // The listener is registered when the class is first initialized, so launcher-driven theme
        // updates begin only after the game first uses Bridge.
        CrimsonUnityPlayerActivity.registerToConfigurationChanged(DarkModeChecker::refreshTheme);
    }

    public static void setUnityReceiverGameObjectName(String name) {
        unityReceiverGameObjectName = name;
    }

    public static void setUnityReceiverMethodName(String name) {
        unityReceiverMethodName = name;
    }

    /**
     * Answers from the activity's current configuration without sending any message to Unity.
     */
    public static boolean isDarkMode(Activity activity) {
        return DarkModeChecker.isDarkMode(activity.getResources().getConfiguration());
    }

    public static void sendMessageAboutColorStyle(String message) {
        UnityPlayer.UnitySendMessage(unityReceiverGameObjectName, unityReceiverMethodName, message);
    }
}
