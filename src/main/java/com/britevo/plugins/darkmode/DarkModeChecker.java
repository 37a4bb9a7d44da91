/*
 * Turns a Configuration's night-mode bits into a boolean and sends it to Unity through Bridge as
 * the string "true" or "false".
 */
package com.britevo.plugins.darkmode;

import android.content.res.Configuration;
import android.util.Log;

public class DarkModeChecker {
    public static boolean isDarkMode(Configuration configuration) {
        Log.d(DarkModeActivity.PLUGIN_TAG, "Bridge. getTheme");
        // The mask keeps only the night-mode bits of uiMode, so UI_MODE_NIGHT_UNDEFINED or any
        // other value falls through the switch and is treated as light.
        int nightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                Log.d(DarkModeActivity.PLUGIN_TAG, "Bridge. getTheme. light");
                return false;
            case Configuration.UI_MODE_NIGHT_YES:
                Log.d(DarkModeActivity.PLUGIN_TAG, "Bridge. getTheme. dark");
                return true;
        }
        Log.w(DarkModeActivity.PLUGIN_TAG, "Bridge. getTheme. unexpected value, return light");
        return false;
    }

    /**
     * Both the activity and the registered listener call this, and the receiver gets text rather
     * than a boolean, so it has to parse "true" or "false".
     */
    public static void refreshTheme(Configuration configuration) {
        if (isDarkMode(configuration)) {
            Bridge.sendMessageAboutColorStyle("true");
        } else {
            Bridge.sendMessageAboutColorStyle("false");
        }
    }
}
