/*
 * Wraps one SDK rewarded video ad with its listener and its load settings, all built once in the
 * constructor. loadAd reuses the stored config, and the remaining methods pass through to the SDK
 * object. dispose retags the listener, destroys the ad and drops the reference.
 */
package com.britevo.crimsonnative.facebookads;

import android.content.Context;

import com.facebook.ads.RewardedVideoAd;

@SuppressWarnings({"WeakerAccess", "unused"})
public class RewardedVideoAdObject {

    private RewardedVideoAd rewardedVideoAd;
    private RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig;
    private RewardedVideoCallbackListener rewardedVideoListener;

    // The listener is attached through the load config, so each reload reports events under the
    // same guid.
    RewardedVideoAdObject(Context context, String guid, String adUnitId) {
        rewardedVideoAd = new RewardedVideoAd(context, adUnitId);

        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder rewardedLoadConfig = rewardedVideoAd.buildLoadAdConfig();
        rewardedVideoListener = new RewardedVideoCallbackListener(guid);
        loadAdConfig = rewardedLoadConfig.withAdListener(rewardedVideoListener).build();
    }


    public void loadAd() {
        rewardedVideoAd.loadAd(loadAdConfig);
    }

    public void showAd() {
        rewardedVideoAd.show();
    }

    public boolean isAdLoaded() {
        return rewardedVideoAd.isAdLoaded();
    }

    public boolean isAdInvalidated() {
        return rewardedVideoAd.isAdInvalidated();
    }


    // After this runs, rewardedVideoAd is null, so any later call on this object, dispose
    // included, throws NullPointerException.
    public void dispose() {

        //prevent any callback if instance was destroyed
        rewardedVideoListener.SetGuid("destroyed");

        // The guid is swapped first, so events raised during destroy carry "destroyed" instead of
        // the ad's id.
        rewardedVideoAd.destroy();
        rewardedVideoAd = null;
    }

}
