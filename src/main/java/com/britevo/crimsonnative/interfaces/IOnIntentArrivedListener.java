package com.britevo.crimsonnative.interfaces;

import android.content.Intent;

/**
 * Implemented by the game; set with CrimsonUnityPlayerActivity.setOnIntentArrivedListener.
 */
public interface IOnIntentArrivedListener {
    void onIntentArrived(Intent intent);
}
