/*
 * Wraps one SDK interstitial ad together with its listener and its load settings. The constructor
 * builds all three once, and loadAd reuses the same config each time. dispose retags the listener,
 * destroys the ad and drops the reference.
 */
package com.britevo.crimsonnative.facebookads;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

@SuppressWarnings({"WeakerAccess", "unused", "ConstantConditions"})
public class InterstitialAdObject {

    private InterstitialAd interstitialAd;
    private InterstitialAd.InterstitialLoadAdConfig loadAdConfig;
    private InterstitialAdCallbackListener interstitialAdListener;

    // The listener is attached through the load config, so every loadAd call reports to the same
    // guid.
    InterstitialAdObject(Context context, String guid, String adUnitId) {
        interstitialAd = new InterstitialAd(context, adUnitId);

        InterstitialAd.InterstitialAdLoadConfigBuilder interstitialLoadConfig = interstitialAd.buildLoadAdConfig();
        interstitialAdListener = new InterstitialAdCallbackListener(guid);
        loadAdConfig = interstitialLoadConfig.withAdListener(interstitialAdListener).build();
    }


    public void loadAd() {
        interstitialAd.loadAd(loadAdConfig);
    }

    public void showAd() {
        interstitialAd.show();
    }

    public boolean isAdLoaded() {
        return interstitialAd.isAdLoaded();
    }

    public boolean isAdInvalidated() {
        return interstitialAd.isAdInvalidated();
    }


    // After this runs, interstitialAd is null, so any later call on this object, dispose included,
    // throws NullPointerException.
    public void dispose() {

        //prevent any callback if instance was destroyed
        interstitialAdListener.SetGuid("destroyed");

        // The guid is replaced before destroy, so any event fired while the ad is being destroyed
        // already carries "destroyed".
        interstitialAd.destroy();
        interstitialAd = null;
    }

}
