/*
 * Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here; no network).
 * A shown rewarded video plays to its end: impression, completed (the reward), then closed.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends BaseAd<RewardedVideoAdExtendedListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void loadAd(RewardedVideoLoadAdConfig loadAdConfig) {
        load(loadAdConfig.adListener);
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    @Override
    void onShown(RewardedVideoAdExtendedListener listener) {
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdExtendedListener adListener;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdExtendedListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(adListener);
        }
    }

    public static class RewardedVideoLoadAdConfig {
        private final RewardedVideoAdExtendedListener adListener;

        private RewardedVideoLoadAdConfig(RewardedVideoAdExtendedListener adListener) {
            this.adListener = adListener;
        }
    }
}
