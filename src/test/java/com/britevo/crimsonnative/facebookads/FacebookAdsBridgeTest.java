/*
 * Robolectric tests of the ad bridge's callbacks as they reach the game through UnityMessages.
 * Each test first sets up the launcher activity so that UnityPlayer.currentActivity exists.
 * callbacks() turns every recorded message into one "guid name json" line, so a test can compare
 * the whole ordered history. Reading the messages does not clear them, so each assertion includes
 * everything received so far.
 */
package com.britevo.crimsonnative.facebookads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.britevo.crimsonnative.CrimsonUnityPlayerActivity;
import com.unity3d.player.UnityMessages;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdsBridgeTest {

    @Before
    public void startTheGame() {
        Robolectric.buildActivity(CrimsonUnityPlayerActivity.class).setup();
    }

    /** The callbacks that reached the game, each as "guid name json". */
    private static List<String> callbacks() throws Exception {
        List<String> callbacks = new ArrayList<>();
        for (String message : UnityMessages.received()) {
            // Every message must be addressed to CrimsonNativeCallbacks.HandleBasicCallback; the
            // text after the first space, the one following the colon, is the JSON that
            // CallbacksBridge built.
            assertTrue(message, message.startsWith("CrimsonNativeCallbacks.HandleBasicCallback: "));
            JSONObject callback = new JSONObject(message.substring(message.indexOf(' ') + 1));
            // get("json") returns JSONObject.NULL for a callback without data, which prints as
            // null, giving lines such as "i-1 onAdLoaded null".
            callbacks.add(callback.getString("guid") + " " + callback.getString("callback_name") + " "
                    + callback.get("json"));
        }
        return callbacks;
    }

    /**
     * Two initializations produce a single onInitialized callback, for init-1. The second call
     * still switches debug logs on, so only the log written after it appears under PLUGIN_TAG.
     */
    @Test
    public void initializationReportsSuccessOnceAndSwitchesDebugLogs() throws Exception {
        // The only test that initializes the SDK: the stand-in, like the SDK, stays initialized.
        FacebookAds_Bridge.facebookAds_Initialize(UnityPlayer.currentActivity, "init-1", false);
        FacebookAds_Commons.crimsonLogs.tryLog("debug off");
        FacebookAds_Bridge.facebookAds_Initialize(UnityPlayer.currentActivity, "init-2", true);
        FacebookAds_Commons.crimsonLogs.tryLog("debug on");

        assertEquals(List.of("init-1 onInitialized {\"with_success\":true,\"message\":\"Initialized\"}"), callbacks());
        assertEquals("debug on", ShadowLog.getLogsForTag(FacebookAds_Commons.PLUGIN_TAG).get(0).msg);
        assertEquals(1, ShadowLog.getLogsForTag(FacebookAds_Commons.PLUGIN_TAG).size());
    }

    @Test
    public void interstitialEventsReachTheGameUnderItsGuid() throws Exception {
        // Loading reports onAdLoaded under the guid given at creation and leaves the ad loaded and
        // not invalidated.
        InterstitialAdObject ad = FacebookAds_Bridge.interstitial_CreateInstance("i-1", "placement");
        ad.loadAd();
        assertEquals(List.of("i-1 onAdLoaded null"), callbacks());
        assertTrue(ad.isAdLoaded());
        assertFalse(ad.isAdInvalidated());

        // showAd produces display, impression and dismiss callbacks in that order, after which the
        // ad is no longer loaded.
        ad.showAd();
        assertEquals(List.of("i-1 onAdLoaded null", "i-1 onInterstitialDisplayed null", "i-1 onLoggingImpression null",
                "i-1 onInterstitialDismissed null"), callbacks());
        assertFalse(ad.isAdLoaded());
    }

    @Test
    public void anInterstitialErrorCarriesDescriptionAndCodeAndEventsAfterDisposeComeUnderDestroyed() throws Exception {
        // An empty placement id ends in onError carrying the description and code 1002.
        FacebookAds_Bridge.interstitial_CreateInstance("i-2", "").loadAd();
        InterstitialAdObject disposed = FacebookAds_Bridge.interstitial_CreateInstance("i-3", "placement");
        disposed.loadAd();
        // The assertion shows that i-3's load callback is reported under the guid destroyed, not
        // i-3, once the ad is disposed.
        disposed.dispose();

        assertEquals(List.of(
                "i-2 onError {\"error_description\":\"Invalid placement id\",\"error_code\":1002}",
                "destroyed onAdLoaded null"), callbacks());
    }

    @Test
    public void rewardedVideoEventsErrorsAndDisposeReachTheGameTheSameWay() throws Exception {
        RewardedVideoAdObject ad = FacebookAds_Bridge.rewardedVideo_CreateInstance("r-1", "placement");
        ad.loadAd();
        // The result is thrown away; the final assertion still lists r-1's load, since reading
        // does not consume messages.
        callbacks();
        assertTrue(ad.isAdLoaded());
        ad.showAd();
        // An empty placement id fails for rewarded video exactly as it does for interstitials.
        FacebookAds_Bridge.rewardedVideo_CreateInstance("r-2", "").loadAd();
        RewardedVideoAdObject disposed = FacebookAds_Bridge.rewardedVideo_CreateInstance("r-3", "placement");
        disposed.loadAd();
        disposed.dispose();

        assertEquals(List.of(
                "r-1 onAdLoaded null",
                "r-1 onLoggingImpression null",
                "r-1 onRewardedVideoCompleted null",
                "r-1 onRewardedVideoClosed null",
                "r-2 onError {\"error_description\":\"Invalid placement id\",\"error_code\":1002}",
                "destroyed onAdLoaded null"), callbacks());
    }
}
