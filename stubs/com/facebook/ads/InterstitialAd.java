/*
 * Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here; no network).
 * A shown interstitial plays to its end: displayed, impression, then dismissed.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd<InterstitialAdExtendedListener> {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    @Override
    void onShown(InterstitialAdExtendedListener listener) {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }

    public class InterstitialAdLoadConfigBuilder {
        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdExtendedListener adListener) {
            listener = adListener;
            return this;
        }
    }
}
