/** Stand-in for Google Mobile Ads' OnAdInspectorClosedListener (this project's own small replacement, not the real library). */
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    /**
     * Takes no AdInspectorError here, unlike Google Mobile Ads.
     */
    void onAdInspectorClosed();
}
