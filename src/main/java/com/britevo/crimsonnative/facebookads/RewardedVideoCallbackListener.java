/*
 * Turns each rewarded video event from the SDK into a CallbacksBridge message named after the
 * event and tagged with guid. Unlike the interstitial listener, it keeps its own guid field
 * instead of extending NativeCallbackSender. Only onError sends a JSON payload.
 */
package com.britevo.crimsonnative.facebookads;

import com.britevo.crimsonnative.CallbacksBridge;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdExtendedListener;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unused", "ConstantConditions"})
public class RewardedVideoCallbackListener implements RewardedVideoAdExtendedListener {

    // Read by every callback when it fires; RewardedVideoAdObject.dispose changes it to
    // "destroyed" through SetGuid.
    private String guid;

    RewardedVideoCallbackListener(String guid) {
        this.guid = guid;
    }

    // Forwarded with no payload, like every event here except onError.
    @Override
    public void onRewardedVideoActivityDestroyed() {
        CallbacksBridge.handleBasicCallback(guid, "onRewardedVideoActivityDestroyed", null);
    }

    @Override
    public void onRewardedVideoCompleted() {
        CallbacksBridge.handleBasicCallback(guid, "onRewardedVideoCompleted", null);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        CallbacksBridge.handleBasicCallback(guid, "onLoggingImpression", null);
    }

    @Override
    public void onRewardedVideoClosed() {
        CallbacksBridge.handleBasicCallback(guid, "onRewardedVideoClosed", null);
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
            FacebookAds_Commons.crimsonLogs.logError("RewardedVideoCallbackListener. onError. An error has occurred while creating json message!" +
                    " Message: " + e.getMessage());
        }
        CallbacksBridge.handleBasicCallback(guid, "onError", callbackMessageJson);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        CallbacksBridge.handleBasicCallback(guid, "onAdLoaded", null);
    }

    @Override
    public void onAdClicked(Ad ad) {
        CallbacksBridge.handleBasicCallback(guid, "onAdClicked", null);
    }

    // Later events are sent under the new value, because each callback reads the field at the
    // moment it fires.
    public void SetGuid(String guid){
        this.guid = guid;
    }
}
