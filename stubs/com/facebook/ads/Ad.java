/*
 * Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here; no network).
 * An ad: shows once, and is invalid after destroy.
 */
package com.facebook.ads;

public interface Ad {
    boolean isAdLoaded();

    boolean isAdInvalidated();

    void destroy();
}
