/** Stand-in for Google Mobile Ads' LoadAdError (this project's own small replacement, not the real library): why an ad did not load. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
