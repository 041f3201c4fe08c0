/** Stand-in for Google Mobile Ads' OnInitializationCompleteListener (this project's own small replacement, not the real library). */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    /**
     * Takes no InitializationStatus here, unlike Google Mobile Ads.
     */
    void onInitializationComplete();
}
