/*
 * Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here; no network).
 * What both ad kinds share: events reach the listener in the load config that loadAd was given,
 * later on the main thread, as the SDK's do. loadAd loads for a non-empty placement id and reports
 * an error otherwise; show of a loaded ad plays the whole view, reporting its events in the SDK's
 * order, and uses the ad up. Clicks, server-side reward checks and the ad activity's destruction
 * are never reported: there is no user and no server here.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

abstract class BaseAd<L extends AdListener> implements Ad {
    static final int INVALID_PLACEMENT_ERROR_CODE = 1002;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final String placementId;
    private boolean loaded;
    private boolean invalidated;
    L listener;

    BaseAd(String placementId) {
        this.placementId = placementId;
    }

    void load(L adListener) {
        listener = adListener;
        if (placementId == null || placementId.isEmpty()) {
            report(l -> l.onError(this, new AdError(INVALID_PLACEMENT_ERROR_CODE, "Invalid placement id")));
            return;
        }
        loaded = true;
        report(l -> l.onAdLoaded(this));
    }

    public boolean show() {
        if (!loaded || invalidated) {
            return false;
        }
        loaded = false;
        report(this::onShown);
        return true;
    }

    abstract void onShown(L listener);

    @Override
    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public boolean isAdInvalidated() {
        return invalidated;
    }

    @Override
    public void destroy() {
        loaded = false;
        invalidated = true;
    }

    void report(Consumer<L> event) {
        mainThread.post(() -> {
            if (listener != null) event.accept(listener);
        });
    }
}
