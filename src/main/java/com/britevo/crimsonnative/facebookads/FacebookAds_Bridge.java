/*
 * Static entry points that set up the SDK and create ad objects. Initialization stores the
 * application context, sets debug logging and starts the SDK. Later factory calls pass that stored
 * context to each new ad object.
 */
package com.britevo.crimsonnative.facebookads;

import android.content.Context;

public class FacebookAds_Bridge {

    /**
     * Set only by facebookAds_Initialize; create calls made before it receive null as their
     * context.
     */
    private static Context appContext;

    public static RewardedVideoAdObject rewardedVideo_CreateInstance(String guid, String adUnitId) {
        return new RewardedVideoAdObject(appContext, guid, adUnitId);
    }

    public static InterstitialAdObject interstitial_CreateInstance(String guid, String adUnitId) {
        return new InterstitialAdObject(appContext, guid, adUnitId);
    }

    public static void facebookAds_Initialize(Context context, String guid, boolean isDebugMode) {
        appContext = context;
        FacebookAds_Commons.crimsonLogs.setDebugLogsEnabled(isDebugMode);
        // A new helper is made on each call, so each initialize call may carry its own guid.
        AudienceNetworkInitializeHelper anHelper = new AudienceNetworkInitializeHelper();
        anHelper.initialize(appContext, guid);
    }

}
