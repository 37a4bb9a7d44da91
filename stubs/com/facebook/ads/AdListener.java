/*
 * Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here; no network).
 * The events every ad reports.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
