/*
 * Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here; no network).
 * Initialization succeeds once; isInitialized tells whether it has.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final boolean success;
        private final String message;

        InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class InitSettingsBuilder {
        private InitListener initListener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            initListener = listener;
            return this;
        }

        /**
         * Here initialization completes at once, always succeeds and ignores the context; in the
         * SDK it runs asynchronously and its InitResult can report failure.
         */
        public void initialize() {
            initialized = true;
            if (initListener != null) {
                InitResult result = new InitResult(true, "Initialized");
                new Handler(Looper.getMainLooper()).post(() -> initListener.onInitialized(result));
            }
        }
    }
}
