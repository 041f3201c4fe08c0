/*
 * Runs Google Play in-app purchases as RxJava chains around one shared BillingClient held by a
 * singleton. A purchase connects to Play, verifies and consumes any purchases still owned, looks
 * up the product, registers an order with the game server, launches the Play screen, waits for the
 * purchase listener, sends the receipt to the server for verification and finally consumes it. The
 * listener and the purchase chain meet through resultSubject, which startPurchase replaces before
 * each run. The helper classes in this package read billingClient, activity and orderParam
 * directly from here.
 */
package com.melretec.vjpsdk.agent.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.model.FoyoError;
import com.melretec.vjpsdk.agent.model.FoyoOrderParam;
import com.melretec.vjpsdk.agent.model.PayResult;
import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.network.ApiClient;
import com.melretec.vjpsdk.agent.network.ApiResponse;
import com.melretec.vjpsdk.agent.network.ApiUrls;
import com.melretec.vjpsdk.agent.util.AccountStore;
import com.melretec.vjpsdk.agent.util.DeviceInfo;
import com.melretec.vjpsdk.agent.util.JPLogUtil;
import com.melretec.vjpsdk.agent.util.ResourceLib;
import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.melretec.vjpsdk.agent.util.SignUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.subjects.AsyncSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

public final class GooglePlayBilling {
    /**
     * Static so BillingFlowLauncher and SkuDetailsQuery can reach it; it is assigned by the
     * singleton's constructor.
     */
    static BillingClient billingClient;

    Activity activity;
    FoyoOrderParam orderParam;
    /**
     * AsyncSubject delivers only its last value, and only after onComplete, replaying that value
     * or an error to late subscribers, so the chain can subscribe after the Play screen opens
     * without missing the result. Once terminated it cannot emit again, which is why each run
     * installs a new one.
     */
    private AsyncSubject<Purchase> resultSubject;
    /**
     * These two fields carry the purchase and the verification result between stages of
     * startPurchase, so the consume stage can use the purchase and the final map can still return
     * the result.
     */
    private Purchase pendingPurchase;
    private PayResult payResult;

    /**
     * Created when the class loads, so the activity captured is whatever FoyoJPSDK holds at that
     * moment.
     */
    private static GooglePlayBilling instance = new GooglePlayBilling();

    private GooglePlayBilling() {
        resultSubject = AsyncSubject.create();
        activity = FoyoJPSDK.getInstance().getActivity();
        // Turns every Play purchase update into a terminal signal on the current resultSubject:
        // the first purchase on success, otherwise a FoyoError carrying the response code.
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                ApiClient.getInstance().uploadPayLog("google支付错误 错误码:"+billingResult.getResponseCode());
                String errorTip = billingResult.getDebugMessage();
                if (errorTip == null || errorTip.isEmpty()) {
                    errorTip = ResourceLib.getStringFormResouse("fyjp_order_plt_status_error");
                }
                // The response code is appended to the tip, so a debug message "x" with code 7
                // becomes "x(7)".
                errorTip = errorTip + "(" + billingResult.getResponseCode() + ")";
                resultSubject.onError(new FoyoError(errorTip, billingResult.getResponseCode()));
            }else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                ApiClient.getInstance().uploadPayLog("支付成功"+purchases.toString());
                // Only the first purchase of the update is forwarded; onComplete is what releases
                // it from the AsyncSubject.
                resultSubject.onNext(purchases.get(0));
                resultSubject.onComplete();
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                Log.d("JPSDK", "取消支付");
                ApiClient.getInstance().uploadPayLog("取消支付");
                resultSubject.onError(new FoyoError("購入を完了できませんでした", billingResult.getResponseCode()));
            } else {
                ApiClient.getInstance().uploadPayLog("google支付错误 错误码:"+billingResult.getResponseCode());
                String errorTip = billingResult.getDebugMessage();
                if (errorTip == null || errorTip.isEmpty()) {
                    errorTip = ResourceLib.getStringFormResouse("fyjp_order_plt_status_error");
                }
                errorTip = errorTip + "(" + billingResult.getResponseCode() + ")";
                resultSubject.onError(new FoyoError(errorTip, billingResult.getResponseCode()));
            }
        };
        // enablePendingPurchases is set so the client supports purchases whose payment completes
        // later.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
    }

    /**
     * Emits true once the client is connected; an already-ready client short-circuits without a
     * new connection attempt.
     */
    private Observable<Boolean> connectBilling() {
        ApiClient.getInstance().uploadPayLog("开始连接googlePlay");
        if (billingClient.isReady()) {
            return Observable.just(true);
        }
        return Observable.create(emitter -> billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ApiClient.getInstance().uploadPayLog("连接到google play成功");
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    ApiClient.getInstance().uploadPayLog("ネットワーク例外");
                    emitter.onError(new Error(billingResult.getDebugMessage()));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                ApiClient.getInstance().uploadPayLog("无法连接到google play");
                emitter.onError(new FoyoError("ネットワーク例外", 0));
            }
        }));
    }


    /**
     * Turns the order-creation response into the next stage's input: a failed response throws
     * FoyoError, which the surrounding map turns into an error signal, while success stores the
     * server's oid as the order id and hands back the same SkuDetails.
     */
    private SkuDetails createOrder(SkuDetails skuDetails, Response response) throws Throwable {
        ApiResponse apiResponse = new ApiResponse(response.get().toString());
        if (!apiResponse.isSuccess()) {
            ApiClient.getInstance().uploadPayLog("创建订单失败: " + skuDetails.toString());
            throw new FoyoError(apiResponse.message, apiResponse.code);
        }
        String orderId = apiResponse.data.optString("oid");
        JPLogUtil.d("订单id:" + orderId);
        ApiClient.getInstance().uploadPayLog("创建订单成功 订单Id: " + orderId);
        orderParam.setOsOrderId(orderId);
        return skuDetails;
    }


    private static Observable<PayResult> verifyPurchase(Purchase purchase) {
        String log = "开始校验订单:" + purchase.getAccountIdentifiers().getObfuscatedAccountId();
        ApiClient.getInstance().uploadPayLog(log);
        JPLogUtil.d(log);
        OrderParam orderParam = new OrderParam();
        orderParam.dataSignature = purchase.getSignature();
        orderParam.purchaseData = purchase.getOriginalJson();
        orderParam.developerPayload = purchase.getAccountIdentifiers().getObfuscatedAccountId();

        ApiClient api = ApiClient.getInstance();
        String orderId = orderParam.developerPayload;
        String orderJson = ApiClient.orderToJson(orderParam);
        // Whole seconds since the epoch as a string; for example 5000 ms gives "5".
        String tm = "" + (System.currentTimeMillis() / 1000);
        String url = ApiUrls.MainApi.getNotifyUrl();
        Request<String> request = new StringRequest(url, RequestMethod.POST);
        // TreeMap iterates in key order (ad_id, oid, receipt_data, tm, tpp_ver, ver), so sign is
        // given the parameters in the same sequence every time; sign itself is added separately
        // and is not among the signed values.
        TreeMap pm = new TreeMap<>();
        pm.put("receipt_data", orderJson);
        pm.put("oid", orderId);
        pm.put("tm", tm);

        pm.put("tpp_ver", "v3");
        pm.put("ver", "v2");
        pm.put("ad_id", DeviceInfo.getAdId());

        String sign = SignUtil.sign(pm, "YOUR_NOTIFY_SIGN_KEY");
        request.add("sign", sign);
        request.add(pm);
        return api.requestResponse(33, request).map(response -> parseVerifyResult(purchase, response));
    }

    /**
     * Builds the PayResult from a successful verification, otherwise throws FoyoError with the
     * server's message and code so the chain errors out.
     */
    private static PayResult parseVerifyResult(Purchase purchase, Response response) throws Throwable {
        ApiResponse apiResponse = new ApiResponse(response.get().toString());
        if (!apiResponse.isSuccess()) {
            JPLogUtil.d("校验订单失败:" + apiResponse.message);
            String message = "校验订单失败:" + apiResponse.message + "developerPayload:" + purchase.getAccountIdentifiers().getObfuscatedAccountId();
            ApiClient.getInstance().uploadPayLog(message);
            throw new FoyoError(apiResponse.message, apiResponse.code);
        }
        String message = "校验订单成功:" + apiResponse.message + "developerPayload:" + purchase.getAccountIdentifiers().getObfuscatedAccountId();
        ApiClient.getInstance().uploadPayLog(message);
        PayResult payResult = new PayResult();
        // goodsId stays unset when the purchase lists no product ids.
        if (!purchase.getSkus().isEmpty()) {
            payResult.goodsId = purchase.getSkus().get(0);
        }
        payResult.platformOrderId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        payResult.message = apiResponse.message;
        return payResult;
    }

    /**
     * Queries owned in-app purchases, then verifies and consumes each one.
     */
    private Observable<Object> recoverPendingOrders() {
        ApiClient.getInstance().uploadPayLog("进行补单流程");
        JPLogUtil.d("进行补单流程");
        return queryPurchases(BillingClient.SkuType.INAPP)
                .flatMap(this::consumePurchases);
    }

    /**
     * Returns a single placeholder when there is nothing to recover, otherwise the zipped array
     * built after each purchase has been verified and consumed.
     */
    private ObservableSource consumePurchases(List<Purchase> purchases) throws Throwable {
        if (purchases.isEmpty()) {
            ApiClient.getInstance().uploadPayLog("不需要补单");
            JPLogUtil.d("没有待消耗补单");
            // Emitting a placeholder rather than an empty Observable lets the following flatMap in
            // startPurchase still run.
            return Observable.just("");
        }
        StringBuilder purchasesArray = new StringBuilder();
        List<Observable<?>> observables = new ArrayList<>();
        for (Purchase purchase : purchases) {
            Observable<Object> observable = verifyPurchase(purchase)
                    .flatMap(it -> consumePurchase(purchase));
            observables.add(observable);
            purchasesArray.append(purchase.toString());
        }

        ApiClient.getInstance().uploadPayLog("开始补单: " + purchasesArray);

        // zip emits only after every inner chain has emitted, and an error from any verification
        // ends the whole recovery.
        return Observable.zip(observables, GooglePlayBilling::passThrough);
    }

    private Observable<Purchase> consumePurchase(Purchase purchase) {
        JPLogUtil.d("消耗未消耗的产品:" + purchase.getAccountIdentifiers().getObfuscatedAccountId());
        ApiClient.getInstance().uploadPayLog("开始消耗产品: " + purchase.getAccountIdentifiers().getObfuscatedAccountId());
        // Deferred through Observable.create, so consumption starts only when subscribed.
        return Observable.create(emitter -> doConsume(purchase, emitter));
    }

    /**
     * Consumes by purchase token. Both callback branches emit the purchase and complete, so a
     * failed consume is only logged and the caller's chain continues as after a success.
     */
    private void doConsume(Purchase purchase, ObservableEmitter<Purchase> emitter) throws Throwable {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        ConsumeResponseListener listener = (billingResult, s) -> {
            String msg = purchase.getAccountIdentifiers().getObfuscatedAccountId();
            String debugMessage = billingResult.getDebugMessage();
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                ApiClient.getInstance().uploadPayLog("消耗产品成功,订单:" + msg + debugMessage);
                emitter.onNext(purchase);
                emitter.onComplete();
            } else {
                JPLogUtil.d("消耗产品失败,订单:" + msg + debugMessage);
                ApiClient.getInstance().uploadPayLog("消耗产品失败,订单:" + msg + debugMessage);
                emitter.onNext(purchase);
                emitter.onComplete();
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Recovery pass whose results and errors are discarded by the two no-op handlers; a fresh
     * resultSubject is installed before it starts.
     */
    public static void startOrderRecovery() {
        JPLogUtil.d("每次进app都会自动进行补单");
        instance.resultSubject = AsyncSubject.create();
        instance.recoverPendingOrders()
                .subscribe(GooglePlayBilling::ignoreResult, GooglePlayBilling::ignoreError);
    }

    /**
     * Network and Play calls wait for subscription, while orderParam and resultSubject are
     * replaced at call time. The returned Observable emits the verified PayResult once the
     * purchase has also been consumed.
     */
    public static Observable<PayResult> startPurchase(FoyoOrderParam orderParam, String skuType) {
        ApiClient.getInstance().uploadPayLog("开始支付 商品id:"+ orderParam.getGoodsId()+"类型:"+skuType);
        GooglePlayBilling billing = instance;
        // A fresh subject is needed because the previous run's subject has already terminated.
        billing.resultSubject = AsyncSubject.create();
        billing.orderParam = orderParam;
        // Recovery errors are replaced by 0 so a failed verification of an old purchase does not
        // block the new one.
        return billing.connectBilling()
                .flatMap(connected -> billing.recoverPendingOrders().onErrorReturn(it -> 0))
                .flatMap(res -> {
                    // Only the product id from orderParam is queried, and SkuDetailsQuery never
                    // emits an empty list, so the later get(0) has an entry.
                    List<String> itemIds = Arrays.asList(orderParam.getGoodsId());
                    JPLogUtil.d("查询商品详情");
                    ApiClient.getInstance().uploadPayLog("开始查询商品详情");
                    return Observable.create(new SkuDetailsQuery(billing, itemIds, skuType));
                })
                .flatMap(skuDetailsList -> {
                    // 创建订单
                    SkuDetails skuDetails = skuDetailsList.get(0);
                    JPLogUtil.d("创建订单");
                    ApiClient.getInstance().uploadPayLog("开始创建订单: " + skuDetails.toString());
                    // The currency code from Play is stored before tpp_unit is read back from
                    // ordParam below.
                    billing.orderParam.setTppUnit(skuDetails.getPriceCurrencyCode());

                    ApiClient api = ApiClient.getInstance();
                    Context context = billing.activity;
                    FoyoOrderParam ordParam = billing.orderParam;

                    UserInfo userInfo = AccountStore.getUserInfo();
                    // With no stored user, userid is sent as an empty string.
                    String uid = userInfo != null ? userInfo.getUserId() : "";
                    String tm = String.valueOf(System.currentTimeMillis() / 1000);
                    String url = ApiUrls.MainApi.getOrderUrl();
                    Request<String> request = new StringRequest(url, RequestMethod.POST);
                    TreeMap pm = new TreeMap<>();
                    pm.put("userid", uid);
                    //商品id
                    pm.put("goods_id", ordParam.getGoodsId());
                    // 商品名称
                    pm.put("goods_name", ordParam.getGoodsName());
                    // 商品价格
                    pm.put("goods_price", ordParam.getGoodsPrice());
                    // 版本
                    pm.put("tpp_ver", "v3");
                    // 包名
                    pm.put("bundle_id", context.getPackageName());
                    // 自方cp订单号
                    pm.put("cp_oid", ordParam.getCpOrderId());
                    // 平台id
                    pm.put("tpp_id", "102");
                    // 货币
                    pm.put("tpp_unit", ordParam.getTppUnit());
                    pm.put("gid", SdkConfig.gameId);
                    // 服务器id
                    pm.put("sid", ordParam.getsId());
                    // 角色id 角色等级 角色名 额外参数
                    pm.put("roleid", ordParam.getRoleId());
                    pm.put("rolename", ordParam.getRoleName());
                    pm.put("rolelevel", String.valueOf(ordParam.getRolelevel()));
                    pm.put("ext", ordParam.getExt());
                    pm.put("tm", tm);
                    pm.put("ver", "v2");
                    pm.put("ad_id", DeviceInfo.getAdId());

                    // Signed the same way as in verifyPurchase: over the sorted parameter map,
                    // with sign added outside it.
                    String sign = SignUtil.sign(pm, "YOUR_ORDER_SIGN_KEY");

                    request.add("sign", sign);
                    request.add(pm);

                    // createOrder unwraps the response and sets the server order id that
                    // BillingFlowLauncher then attaches to the launch.
                    return api.requestResponse(32, request).map(response -> billing.createOrder(skuDetails, response));
                })
                .flatMap(skuDetails -> {
                    JPLogUtil.d("开始购买:" + skuDetails.getSku());
                    ApiClient.getInstance().uploadPayLog("开始购买:" + skuDetails.getSku());
                    // Once the Play screen opens, the chain switches to resultSubject and waits
                    // for the purchase listener's outcome.
                    return Observable.create(new BillingFlowLauncher(billing, skuDetails));
                })
                .flatMap(it -> billing.resultSubject)
                .flatMap(purchase -> {
                    // Kept so the consume stage can use it after the stream has moved on to
                    // PayResult.
                    billing.pendingPurchase = purchase;
                    return verifyPurchase(purchase);
                })
                .flatMap(payResult -> {
                    // Saved so the last map can emit the verification result instead of the
                    // consumed purchase.
                    billing.payResult = payResult;
                    return billing.consumePurchase(billing.pendingPurchase);
                })
                .map(consumed -> billing.payResult);
    }

    /**
     * Connects if needed, then emits the owned purchases of the given type, or a FoyoError with
     * Play's code on failure.
     */
    public static Observable<List<Purchase>> queryPurchases(String skuType) {
        GooglePlayBilling billing = instance;
        return billing.connectBilling()
                .flatMap(res -> Observable.create(emitter -> billingClient.queryPurchasesAsync(skuType, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            emitter.onNext(list);
                        } else {
                            emitter.onError(new FoyoError(billingResult.getDebugMessage(), billingResult.getResponseCode()));
                        }

                    }
                })));
    }

    /**
     * Consumes every owned in-app purchase directly, with no server verification; each consume is
     * subscribed on its own and its result dropped.
     */
    public static void consumeAllInApp() {
        GooglePlayBilling billing = instance;
        queryPurchases(BillingClient.SkuType.INAPP)
                .subscribe(purchases -> {
                    for (final Purchase purchase : purchases) {
                        final Observable<Purchase> observable = billing.consumePurchase(purchase);
                        observable.subscribe();
                    }
                });
    }

    /**
     * No-op consumer so startOrderRecovery can subscribe without acting on the result.
     */
    private static void ignoreResult(Object ignored) throws Throwable {

    }

    /**
     * Zipper for consumePurchases that hands the array of inner results through unchanged.
     */
    private static Object[] passThrough(Object[] objs) throws Throwable {
        return objs;
    }

    /**
     * Swallows recovery errors; supplying an onError handler keeps them from reaching RxJava's
     * global error handler as unhandled.
     */
    private static void ignoreError(Throwable err) throws Throwable {

    }
}
