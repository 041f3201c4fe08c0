/** Stand-in for Google Play Billing's PurchasesUpdatedListener (this project's own small replacement, not the real library): hears how a launched flow ended; purchases is null unless it paid. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
