/*
 * Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here; no network).
 */
package com.facebook.ads;

public interface RewardedVideoAdExtendedListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();

    void onRewardedVideoActivityDestroyed();
}
