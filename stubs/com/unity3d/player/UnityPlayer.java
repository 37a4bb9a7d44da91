/*
 * Stand-in for the Unity engine's UnityPlayer: the engine is not part of this build. It holds the
 * running activity, and UnitySendMessage only logs what the game's scripts would receive, under
 * the tag "Unity", so a run or a test can read it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
