/*
 * Wraps an asynchronous Play product-details lookup as an Observable source, emitting the returned
 * list and completing. An empty result and a non-OK response end in the same error, so a
 * subscriber that gets a list can rely on it having at least one entry.
 */
package com.melretec.vjpsdk.agent.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.melretec.vjpsdk.agent.model.FoyoError;
import com.melretec.vjpsdk.agent.network.ApiClient;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;

final class SkuDetailsQuery implements ObservableOnSubscribe<List<SkuDetails>> {
    @Override
    public void subscribe(ObservableEmitter<List<SkuDetails>> emitter) throws Throwable {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuIds).setType(type);
        // The callback captures the emitter, so the subscriber receives its value only when Play
        // answers, not when subscribe returns.
        GooglePlayBilling.billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (!list.isEmpty()) {
                        ApiClient.getInstance().uploadPayLog("查询商品信息成功");
                        emitter.onNext(list);
                        emitter.onComplete();
                    } else {
                        ApiClient.getInstance().uploadPayLog("google play 未查询到商品信息");
                        emitter.onError(new FoyoError("商品のデータが見つかりません", 0));
                    }
                } else {
                    ApiClient.getInstance().uploadPayLog("查询商品信息失败");
                    emitter.onError(new FoyoError("商品のデータが見つかりません", 0));
                }
            }
        });
    }

    final GooglePlayBilling billing;
    /**
     * Raw list of product ids passed straight to setSkusList; startPurchase supplies a
     * single-element list.
     */
    final List skuIds;
    final String type;

    SkuDetailsQuery(GooglePlayBilling billing, List skuIds, String type) {
        this.billing = billing;
        this.skuIds = skuIds;
        this.type = type;
    }
}
