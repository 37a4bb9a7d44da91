/*
 * Holds the shared log tag and the single logger used by every class in this package.
 */
package com.britevo.crimsonnative.facebookads;

import com.britevo.crimsonnative.CrimsonLogs;

public class FacebookAds_Commons {
    public final static String PLUGIN_TAG = "cn.facebookads";
    public static final CrimsonLogs crimsonLogs = new CrimsonLogs(PLUGIN_TAG);
}
