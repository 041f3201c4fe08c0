/** Stand-in for Google Mobile Ads' ServerSideVerificationOptions (this project's own small replacement, not the real library): build() logs the custom data, tag "MobileAds", so tests can read it. */
package com.google.android.gms.ads.rewarded;

import android.util.Log;

public final class ServerSideVerificationOptions {
    private ServerSideVerificationOptions() {
    }

    public static final class Builder {
        private String customData;

        /**
         * Dropped here; Google Mobile Ads keeps the user id for verification.
         */
        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            Log.i("MobileAds", customData);
            return new ServerSideVerificationOptions();
        }
    }
}
