package com.britevo.crimsonnative.interfaces;

/**
 * Added with CrimsonUnityPlayerActivity.registerToOnActivityStateChanged; hears each side of the
 * base onPause and onStop.
 */
public interface IActivityStateChangedListener {
    void onPausedStarted();

    void onPausedEnded();

    void onStopStarted();

    void onStopEnded();
}
