/*
 * Starts the Audience Network SDK once and reports the outcome back through CallbacksBridge under
 * the caller's guid. initialize stores the context and guid in fields inherited from
 * NativeCallbackSender, then registers this object as the SDK's init listener. When the SDK calls
 * onInitialized, the result is turned into JSON and sent as an "onInitialized" callback.
 */
package com.britevo.crimsonnative.facebookads;

import android.content.Context;

import com.britevo.crimsonnative.CallbacksBridge;
import com.britevo.crimsonnative.NativeCallbackSender;
import com.facebook.ads.AudienceNetworkAds;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
class AudienceNetworkInitializeHelper extends NativeCallbackSender implements AudienceNetworkAds.InitListener {

        /**
         * The guid must be set before the SDK can call back, because onInitialized reads it to
         * address the message.
         */
        void initialize(Context context, String guid) {
            this.context = context;
            this.guid = guid;

            // If the SDK is already initialized, this object is never registered as a listener, so
            // no "onInitialized" callback is sent for this guid.
            if (!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds.buildInitSettings(context).withInitListener(this).initialize();
            }
        }

        @Override
        public void onInitialized(AudienceNetworkAds.InitResult result) {
            CallbacksBridge.handleBasicCallback(this.guid, "onInitialized", getOnInitializedMessageJsonFromResult(result));
        }

        /**
         * Builds {"with_success": bool, "message": text}; if a put throws, the error is logged and
         * the partly filled object is still returned and sent.
         */
        private JSONObject getOnInitializedMessageJsonFromResult(AudienceNetworkAds.InitResult result) {
            JSONObject callbackMessageJson = new JSONObject();
            try {
                callbackMessageJson.put("with_success", result.isSuccess());
                callbackMessageJson.put("message", result.getMessage());
            } catch (JSONException e) {
                FacebookAds_Commons.crimsonLogs.logError("AudienceNetworkInitializeHelper. onInitialized. An error has occurred while creating json message!" +
                        " Message: " + e.getMessage());
            }
            return callbackMessageJson;
        }

    }
