package com.britevo.crimsonnative;

import android.util.Log;

/**
 * A plugin's logger: debug output through VerboseLogs, switched by setDebugLogsEnabled; errors
 * are always logged.
 */
public class CrimsonLogs extends VerboseLogs {
    public CrimsonLogs(String pluginTag) {
        super(pluginTag);
    }

    public void setDebugLogsEnabled(boolean debugLogsEnabled) {
        setVerboseLogsEnabled(debugLogsEnabled);
    }

    public void logError(String message) {
        Log.e(plugin_tag, message);
    }
}
