/*
 * Opens the Google Play purchase screen for one product when subscribed, emitting true and
 * completing if Play accepts the launch, or a FoyoError otherwise. The purchase outcome itself is
 * not delivered here; it arrives later through the purchase listener that GooglePlayBilling
 * registers on the shared client.
 */
package com.melretec.vjpsdk.agent.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.melretec.vjpsdk.agent.model.FoyoError;
import com.melretec.vjpsdk.agent.network.ApiClient;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

final class BillingFlowLauncher implements ObservableOnSubscribe<Boolean> {
    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Throwable {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(details)
                .setObfuscatedAccountId(billing.orderParam.getOsOrderId())
                .build();
        BillingResult billingResult = GooglePlayBilling.billingClient.launchBillingFlow(billing.activity, billingFlowParams);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            ApiClient.getInstance().uploadPayLog("成功打开支付页面");
            emitter.onNext(true);
            emitter.onComplete();
        } else {
            ApiClient.getInstance().uploadPayLog("无法打开支付页面");
            emitter.onError(new FoyoError("支払いページを開けません", 0));
        }
    }

    final GooglePlayBilling billing;
    final SkuDetails details;

    BillingFlowLauncher(GooglePlayBilling billing, SkuDetails details) {
        this.billing = billing;

        this.details = details;
    }
}
