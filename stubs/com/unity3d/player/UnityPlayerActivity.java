/*
 * Stand-in for the Unity engine's UnityPlayerActivity: the engine is not part of this build. It is
 * a plain Activity that, like the engine's, makes itself UnityPlayer.currentActivity in onCreate.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
