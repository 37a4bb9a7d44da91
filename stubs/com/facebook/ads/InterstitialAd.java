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

    public void loadAd(InterstitialLoadAdConfig loadAdConfig) {
        load(loadAdConfig.adListener);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /**
     * Here dismissal comes in the same posted task as display; in the SDK it comes only when the
     * user closes the ad.
     */
    @Override
    void onShown(InterstitialAdExtendedListener listener) {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdExtendedListener adListener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdExtendedListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(adListener);
        }
    }

    public static class InterstitialLoadAdConfig {
        private final InterstitialAdExtendedListener adListener;

        private InterstitialLoadAdConfig(InterstitialAdExtendedListener adListener) {
            this.adListener = adListener;
        }
    }
}
