/*
 * A listener interface whose registered instances receive each new Configuration until they are
 * unregistered.
 */
package com.britevo.crimsonnative.interfaces;

import android.content.res.Configuration;

/**
 * Added with CrimsonUnityPlayerActivity.registerToConfigurationChanged.
 */
public interface IOnConfigurationChanged {
    void onConfigurationChanged(Configuration newConfig);
}
