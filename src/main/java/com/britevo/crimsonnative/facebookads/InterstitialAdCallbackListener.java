/*
 * Turns each interstitial ad event from the SDK into a CallbacksBridge message named after the
 * event and tagged with this listener's guid. Only errors carry a JSON payload; the other events
 * send null. The guid lives in NativeCallbackSender and is replaced through SetGuid when the
 * owning ad object is disposed, so events that arrive after that carry the new value instead.
 */
package com.britevo.crimsonnative.facebookads;

import com.britevo.crimsonnative.CallbacksBridge;
import com.britevo.crimsonnative.NativeCallbackSender;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdExtendedListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards interstitial events, including those only available with InterstitialAdExtendedListener.
 */
@SuppressWarnings({"WeakerAccess", "unused", "ConstantConditions"})
public class InterstitialAdCallbackListener extends NativeCallbackSender implements InterstitialAdExtendedListener {

    // The guid is handed to NativeCallbackSender, and every callback below reads it when it fires.
    InterstitialAdCallbackListener(String guid) {
        super(guid);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        CallbacksBridge.handleBasicCallback(guid, "onInterstitialDisplayed",  null);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        CallbacksBridge.handleBasicCallback(guid, "onInterstitialDismissed",  null);
    }

    // Sends {"error_description": text, "error_code": int}; if building the JSON throws, the error
    // is logged and the partly filled object is still sent.
    @Override
    public void onError(Ad ad, AdError adError) {
        JSONObject callbackMessageJson = new JSONObject();
        try {
            callbackMessageJson.put("error_description", adError.getErrorMessage());
            callbackMessageJson.put("error_code", adError.getErrorCode());
        } catch (JSONException e) {
            FacebookAds_Commons.crimsonLogs.logError("InterstitialAdCallbackListener. onError. An error has occurred while creating json message!" +
                    " Message: " + e.getMessage());
        }
        CallbacksBridge.handleBasicCallback(guid, "onError",  callbackMessageJson);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        CallbacksBridge.handleBasicCallback(guid, "onAdLoaded",  null);
    }

    @Override
    public void onAdClicked(Ad ad) {
        CallbacksBridge.handleBasicCallback(guid, "onAdClicked",  null);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        CallbacksBridge.handleBasicCallback(guid, "onLoggingImpression",  null);
    }

    // Forwarded with no payload, like every event here except onError.
    @Override
    public void onInterstitialActivityDestroyed() {
        CallbacksBridge.handleBasicCallback(guid, "onInterstitialActivityDestroyed",  null);
    }

    // The rewarded events from the extended listener are forwarded under their own names, just
    // like the plain interstitial events.
    @Override
    public void onRewardedAdCompleted() {
        CallbacksBridge.handleBasicCallback(guid, "onRewardedAdCompleted",  null);
    }

    @Override
    public void onRewardedAdServerSucceeded() {
        CallbacksBridge.handleBasicCallback(guid, "onRewardedAdServerSucceeded",  null);
    }

    @Override
    public void onRewardedAdServerFailed() {
        CallbacksBridge.handleBasicCallback(guid, "onRewardedAdServerFailed",  null);
    }

    // Called by InterstitialAdObject.dispose, which sets the guid to "destroyed" before destroying
    // the ad.
    public void SetGuid(String guid){
        this.guid = guid;
    }
}
