/** Stand-in for Google Play Billing's ConsumeResponseListener (this project's own small replacement, not the real library). */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
