/** Stand-in for Google Play Billing's Purchase (this project's own small replacement, not the real library): a paid purchase with its JSON receipt and signature. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String originalJson;
    private final String signature;
    private final String purchaseToken;
    private final String sku;
    final String type;
    private final AccountIdentifiers accountIdentifiers;

    /**
     * This constructor takes each field separately, so they need not match originalJson; Play
     * Billing's public Purchase(json, signature) reads them from the JSON.
     */
    Purchase(String originalJson, String signature, String purchaseToken, String sku, String type,
             String obfuscatedAccountId) {
        this.originalJson = originalJson;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.type = type;
        this.accountIdentifiers = new AccountIdentifiers(obfuscatedAccountId);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getSkus() {
        return Collections.singletonList(sku);
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    @Override
    public String toString() {
        return "Purchase{" + originalJson + "}";
    }
}
