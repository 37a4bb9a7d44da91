/*
 * Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here; no network).
 * An ad: loads, shows once, and is invalid after destroy.
 */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    boolean isAdLoaded();

    boolean isAdInvalidated();

    void destroy();
}
