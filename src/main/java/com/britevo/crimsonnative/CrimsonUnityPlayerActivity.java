/*
 * Bridges the callbacks of a Unity player activity to registered Java listeners. The configuration
 * is captured in onCreate, replaced on each configuration change and passed to configuration
 * listeners. New intents are stored, made the current intent and handed to a single intent
 * listener. Pause and stop are bracketed by started and ended notifications around the superclass
 * call. The listener lists and the configuration are static, so they are shared across activity
 * instances.
 */
package com.britevo.crimsonnative;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.britevo.crimsonnative.interfaces.IActivityStateChangedListener;
import com.britevo.crimsonnative.interfaces.IOnConfigurationChanged;
import com.britevo.crimsonnative.interfaces.IOnIntentArrivedListener;
import com.britevo.crimsonnative.usermessagingtools.UserMessagingTools;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class CrimsonUnityPlayerActivity extends UnityPlayerActivity {

    /**
     * Holds a single listener: setting a new one replaces the old, and null turns intent
     * notification off.
     */
    private static IOnIntentArrivedListener listener;
    private Intent LastHandledIntent;

    private static UserMessagingTools userMessagingTools;

    /**
     * Null until the first onCreate, so getConfiguration returns null before then.
     */
    private static Configuration configuration;
    /**
     * Registration appends without checking for duplicates, so a listener added twice is called
     * twice, and one removal drops one occurrence. Callbacks must not register or unregister,
     * since the for-each loops would then throw ConcurrentModificationException.
     */
    private static List<IOnConfigurationChanged> onConfigurationChangedListeners = new ArrayList<>();

    private static List<IActivityStateChangedListener> onActivityStateChangedListeners = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = getResources().getConfiguration();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LastHandledIntent = intent;
        // setIntent makes later getIntent calls return this intent rather than the launch intent.
        setIntent(intent);
        if (listener != null && intent != null) listener.onIntentArrived(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configuration = newConfig;
        for(IOnConfigurationChanged l : onConfigurationChangedListeners)
            l.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        // Started is sent before the superclass pause runs and Ended after it returns, so
        // listeners see both sides of the Unity player's own pause handling.
        onStateChanged(ActivityStateChanged.OnPauseStarted);
        super.onPause();
        onStateChanged(ActivityStateChanged.OnPauseEnded);
    }

    @Override
    protected void onStop() {
        onStateChanged(ActivityStateChanged.OnStopStarted);
        super.onStop();
        onStateChanged(ActivityStateChanged.OnStopEnded);
    }

    private void onStateChanged(ActivityStateChanged state) {
        switch (state){
            case OnPauseStarted:
                for (IActivityStateChangedListener listener : onActivityStateChangedListeners)
                    listener.onPausedStarted();
                break;
            case OnPauseEnded:
                for (IActivityStateChangedListener listener : onActivityStateChangedListeners)
                    listener.onPausedEnded();
                break;
            case OnStopStarted:
                for (IActivityStateChangedListener listener : onActivityStateChangedListeners)
                    listener.onStopStarted();
                break;
            case OnStopEnded:
                for (IActivityStateChangedListener listener : onActivityStateChangedListeners)
                    listener.onStopEnded();
                break;
        }
    }

    public static void setOnIntentArrivedListener(IOnIntentArrivedListener newListener){
        listener = newListener;
    }

    public static void registerToConfigurationChanged(IOnConfigurationChanged newListener){
        onConfigurationChangedListeners.add(newListener);
    }

    public static void unregisterFromConfigurationChanged(IOnConfigurationChanged listenerToRemove){
        onConfigurationChangedListeners.remove(listenerToRemove);
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public Intent GetLastHandledIntent() {
        return LastHandledIntent;
    }


    /**
     * Although these are instance methods, they edit the static list, so listeners registered
     * through one activity stay registered for later ones.
     */
    public void registerToOnActivityStateChanged(IActivityStateChangedListener newListener){
        onActivityStateChangedListeners.add(newListener);
    }

    public void unregisterFromOnActivityStateChanged(IActivityStateChangedListener listenerToRemove){
        onActivityStateChangedListeners.remove(listenerToRemove);
    }
}
