/** Stand-in for Google Play Billing's SkuDetailsResponseListener (this project's own small replacement, not the real library). */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
