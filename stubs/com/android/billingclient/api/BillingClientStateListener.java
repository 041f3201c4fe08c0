/** Stand-in for Google Play Billing's BillingClientStateListener (this project's own small replacement, not the real library). */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
