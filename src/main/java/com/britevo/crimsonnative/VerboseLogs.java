/*
 * Sends debug messages to Android's Log.d under one tag, but only while the verbose flag is on,
 * and the flag can be changed after construction.
 */
package com.britevo.crimsonnative;

import android.util.Log;

public class VerboseLogs {
    private boolean verboseLogsEnabled;
    protected String plugin_tag;
    public VerboseLogs(String plugin_tag, boolean verboseLogsEnabled) {
        this.plugin_tag = plugin_tag;
        this.verboseLogsEnabled = verboseLogsEnabled;
    }

    public void setVerboseLogsEnabled(boolean verboseLogsEnabled) {
        this.verboseLogsEnabled = verboseLogsEnabled;
    }
    
    /**
     * Verbose logging starts off.
     */
    public VerboseLogs(String plugin_tag) {
        this(plugin_tag, false);
    }

    public void tryLog(String message) {
        if (verboseLogsEnabled)
            Log.d(plugin_tag, message);
    }

    /**
     * The value comes first and the pattern second, e.g. ("7", "id=%s") logs "id=7"; nothing is
     * formatted while disabled.
     */
    public void tryLogWithFormat(String arg, String format) {
        if (verboseLogsEnabled)
            Log.d(plugin_tag, String.format(format, arg));
    }
}
