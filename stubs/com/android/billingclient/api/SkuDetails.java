/** Stand-in for Google Play Billing's SkuDetails (this project's own small replacement, not the real library): a product of the store, priced in JPY. */
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getPriceCurrencyCode() {
        // Fixed here; the real class reports the store's currency for the user.
        return "JPY";
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", type=" + type + ", currency=JPY}";
    }
}
