/*
 * Sends every SDK HTTP request through one shared NoHttp queue and wraps the common calls. send
 * checks connectivity, stamps the encrypted Sdk-Param header and the what code, then queues the
 * request with its response listener. The other methods build signed or encrypted parameter maps
 * and call send, either directly or through requestResponse and requestJson, which adapt the
 * listener to an RxJava Observable. The singleton owns the queue, and the handler classes call
 * back into showNetError and describeResponse for shared failure handling.
 */
package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.model.FoyoError;
import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.pay.OrderParam;
import com.melretec.vjpsdk.agent.ui.JPApplication;
import com.melretec.vjpsdk.agent.util.AccountStore;
import com.melretec.vjpsdk.agent.util.Crypto;
import com.melretec.vjpsdk.agent.util.DeviceInfo;
import com.melretec.vjpsdk.agent.util.FyjpToastUtil;
import com.melretec.vjpsdk.agent.util.JPLogUtil;
import com.melretec.vjpsdk.agent.util.LocaleUtil;
import com.melretec.vjpsdk.agent.util.NetworkUtil;
import com.melretec.vjpsdk.agent.util.ResourceLib;
import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.melretec.vjpsdk.agent.util.SignUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    /**
     * Created and started once, in the constructor. Every send adds to this one queue.
     */
    private RequestQueue requestQueue;

    private int retryCount = 0;

    /**
     * Carries a plain text message back to a caller. InitRequestCallback uses it to report init
     * failures as text.
     */
    public interface MessageCallback {
        void onMessage(String message);
    }

    /**
     * Private, so the only instance comes from getInstance. Starting the queue here means send can
     * add requests as soon as the instance exists.
     */
    private ApiClient() {
        requestQueue = new RequestQueue();
        requestQueue.start();
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance with its own queue.
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * When the device is offline nothing is queued. The toast is shown and callback.onFailed gets
     * what 0 and a null response, so handlers must accept null there. describeResponse turns that
     * null into "response is null".
     */
    public final <T> void send(int what, Request<T> request, OnResponseListener callback) {
        // JPApplication.sContext must already be set, because the connectivity check reads it
        // before anything else happens.
        boolean isNetOk = NetworkUtil.isNetworkAvailable(JPApplication.sContext);
        if (!isNetOk) {
            showNetError();
            if (callback != null) {
                callback.onFailed(0, null);
            }
            return;
        }
        // Built on each call, so the header carries the device id, ad id and game id current at
        // send time.
        String sdkParam = buildSdkParam();
        request.setHeader("Sdk-Param", sdkParam);
        // The same what code goes on the request and to the queue, and the listener receives it
        // back as the first argument of each callback.
        request.what = what;
        requestQueue.add(what, request, callback);
    }

    // Encrypted device parameters sent with every request in the Sdk-Param header.
    private static String buildSdkParam() {
        // TreeMap sorts the keys, so they reach SignUtil.toQueryString in the order ad_id, gid,
        // puid, sdk_ver.
        TreeMap<String, String> signParams = new TreeMap<>();
        String deviceId = DeviceInfo.getDeviceId();
        String adId = DeviceInfo.getAdId();
        signParams.put("puid", deviceId);
        signParams.put("sdk_ver", "2.0");
        signParams.put("gid", SdkConfig.gameId);
        signParams.put("ad_id", adId);
        String queryString = SignUtil.toQueryString(signParams);
        String sdkParam = "";
        try {
            // If encoding fails, the stack trace is printed and the header goes out as an empty
            // string; the request is not aborted.
            sdkParam = Crypto.encrypt(queryString, "H:2ROiSoO14XQdAn6:$");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sdkParam;
    }

    /**
     * Posts the toast through FoyoJPSDK.runOnMainThread with no delay, so handlers may call this
     * from any thread.
     */
    final void showNetError() {
        FoyoJPSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The text comes from the string resource named fyjp_net_error, which ResourceLib
                // looks up each time the toast is shown.
                FyjpToastUtil.showCustomToast(JPApplication.sContext.getString(ResourceLib.getStringId("fyjp_net_error")));
            }
        }, 0);
    }

    /**
     * Reports a push token to the server as a signed POST. The reply is only logged, and nothing
     * is returned to the caller.
     */
    public final void requestToken(String token) {
        long time = System.currentTimeMillis();
        // Converts milliseconds to whole seconds by integer division; for example, 12345678
        // becomes 12345, which is sent as the tm string.
        long timestamp = time / 1000;

        String tm = "" + timestamp;
        String result = "";
        Request<String> request = new StringRequest(ApiUrls.MainApi.getFcmTokenUrl(), RequestMethod.POST);
        // Sorted map of every signed field. The sign is computed over exactly these nine entries.
        TreeMap sigMap = new TreeMap<>();

        sigMap.put("zoneid", SdkConfig.zoneId);
        sigMap.put("language", LocaleUtil.getLanguageCode());
        sigMap.put("gid", SdkConfig.gameId);
        sigMap.put("puid", DeviceInfo.getDeviceId());
        sigMap.put("ad_id", DeviceInfo.getAdId());
        sigMap.put("token", token);
        sigMap.put("package_name", JPApplication.sContext.getPackageName());
        sigMap.put("tm", tm);
        sigMap.put("ver", "v2");
        // sign is added to the request on its own and is not in sigMap, so it is not part of its
        // own input.
        result = SignUtil.sign(sigMap, "I:wQSa8txJCtVBE4h6M:$");

        request.add("sign", result);
        request.add(sigMap);

        // Sent with what 37. An offline send reaches onFailed below with a null response.
        send(37, request, new OnResponseListener() {
            @Override
            public void onSucceed(int w, Response response) {
                int responseCode = response.getHeaders().getResponseCode();
                if (responseCode == 200){
                    String responseBody = response != null ? (response.get() != null ? response.get().toString() : "o is null " ): "response is null";
                    // On HTTP 200 the body is not parsed here; it goes to
                    // ErrorCodeMessages.logResponseError as text.
                    ErrorCodeMessages.logResponseError(responseBody);
                }else{
                    Log.e("JPSDK", "request token onFailed = " + responseCode);
                }
            }

            @Override
            public void onFailed(int w, Response response) {
                String responseBody = response != null ? (response.get() != null ? response.get().toString() : "o is null " ): "response is null";
                Log.i("JPSDK", "request token onFailed = " + responseBody);
                showNetError();
            }

            @Override
            public void onStart(int i) {

            }

            @Override
            public void onFinish(int i) {

            }
        });
    }

    /**
     * Uploads one statistics event: common user, device and role fields plus extras chosen by evt,
     * all encrypted into a single transdata GET parameter. A null map sends nothing.
     */
    public final void reportEvent(final String evt, HashMap<String, String> map) {
        Log.i("JPSDK", "evt = " + evt);
        if (map == null) {
            Log.e("JPSDK", "statistic param map is null");
            return;
        }

        // With no stored user, userid and token go out as empty strings.
        UserInfo userInfo = AccountStore.getUserInfo();
        String userId = "";
        String token = "";
        if (userInfo != null) {
            userId = userInfo.getUserId();
            token = userInfo.getToken();
        }

        String serverId =""; //sid
        String roleId = ""; //roleid

        // Each optional key falls back to an empty string when map lacks it.
        if (map.containsKey("server_id")){
            serverId = map.get("server_id");
        }
        if (map.containsKey("role_id")){
            roleId = map.get("role_id");
        }

        String appsflyerDeviceId = "";
        if (map.containsKey("Appsflyer_DeviceId")){
            appsflyerDeviceId = map.get("Appsflyer_DeviceId");
        }
        String appsflyerChannel = "";
        if (map.containsKey("Appsflyer_channel")){
            appsflyerChannel = map.get("Appsflyer_channel");
        }

        long time = System.currentTimeMillis();
        long timestamp = time / 1000;
        String tm = "" + timestamp;

        // TreeMap keeps the keys sorted before they are joined into the query string.
        TreeMap<String, String> reqMap = new TreeMap<>();
        String gid = SdkConfig.gameId;
        String deviceId = DeviceInfo.getDeviceId();
        String adId = DeviceInfo.getAdId();

        reqMap.put("userid", userId);
        reqMap.put("token", token);
        reqMap.put("evt", evt);
        reqMap.put("puid", deviceId);
        reqMap.put("ad_id", adId);
        reqMap.put("gid", gid);
        reqMap.put("sid", serverId);
        reqMap.put("roleid", roleId);
        reqMap.put("af_puid", appsflyerDeviceId);
        reqMap.put("af_channel", appsflyerChannel);
        reqMap.put("ver", "2.0");
        reqMap.put("_sv", DeviceInfo.getOsVersion());
        reqMap.put("_pm", DeviceInfo.getDeviceModel());
        reqMap.put("_sr", DeviceInfo.getScreenSize());
        reqMap.put("_nt", DeviceInfo.getPlaceholder());
        reqMap.put("_isp", DeviceInfo.getCarrierName());

        reqMap.put("tm", tm);

        // Each evt code from 101 to 107 adds its own extras, and any other code sends only the
        // common fields. A key missing from map puts a null value, which SignUtil.toQueryString
        // receives as it is.
        if (evt.equals("101")) {
            reqMap.put("sname", map.get("server_name"));//区服名
            reqMap.put("rolename", map.get("role_name"));//角色
            reqMap.put("role_create_time", map.get("role_create_time"));//创角时间
            reqMap.put("level", map.get("role_level"));//等级
            reqMap.put("vip", map.get("role_vip_level"));//VIP
            reqMap.put("coin", map.get("role_coin"));//金币
        }
        if (evt.equals("102")) {
            reqMap.put("online", map.get("online"));//在线时长
        }
        if (evt.equals("103")) {
            reqMap.put("sname", map.get("server_name"));//区服名
            reqMap.put("rolename", map.get("role_name"));//角色
            reqMap.put("role_create_time", map.get("role_create_time"));//创角时间
            reqMap.put("level", map.get("role_level"));//等级
            reqMap.put("vip", map.get("role_vip_level"));//VIP
        }
        if (evt.equals("104")) {
            reqMap.put("sname", map.get("server_name"));//区服名
            reqMap.put("rolename", map.get("role_name"));//角色
            reqMap.put("level_before", map.get("role_level_before"));//升级前等级
            reqMap.put("level", map.get("role_level"));//等级
            reqMap.put("vip", map.get("role_vip_level"));//VIP
        }
        if (evt.equals("105")) {
            reqMap.put("item_id", map.get("goods_item_id"));//item_id
            reqMap.put("item_name", map.get("goods_item_name"));//道具名称
            reqMap.put("item_num", map.get("goods_item_num"));//道具数量
            reqMap.put("item_price", map.get("goods_item_price"));//道具价格
            reqMap.put("coin", map.get("coin_consume_desc"));//使用的货币
        }
        if (evt.equals("106")) {
            reqMap.put("item_id", map.get("goods_item_id"));//item_id
            reqMap.put("type", map.get("coin_add_type"));//获得方式
            reqMap.put("name", map.get("coin_name")); //获得货币名称
            reqMap.put("num", map.get("role_add_coin_num")); //获得货币数量
            reqMap.put("coin", map.get("role_coin")); //当前剩余货币
        }
        if (evt.equals("107")) {
            reqMap.put("item_id", map.get("goods_item_id"));//item_id
            reqMap.put("name", map.get("coin_name")); //货币名称
            reqMap.put("num", map.get("role_consume_coin_num")); //消耗数量
            reqMap.put("coin", map.get("role_coin")); //当前剩余货币
            reqMap.put("ext", map.get("coin_consume_type")); //消耗方式
        }
        String result = "";
        try {
            // The whole query string is encrypted. If encoding fails, transdata is sent as an
            // empty string.
            result = Crypto.encrypt(SignUtil.toQueryString(reqMap), "C:TX5xMeiWjuGIf2Th20C2:$");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This is a GET, so NoHttp places transdata in the URL query.
        Request<String> statisticRequest = new StringRequest(ApiUrls.TjApi.getClientUrl(), RequestMethod.GET);
        statisticRequest.add("transdata", result);

        // Sent with what 25. On HTTP 200 the body is only written to the debug log.
        send(25, statisticRequest, new OnResponseListener() {
            @Override
            public void onSucceed(int what, Response response) {
                int responseCode = response.getHeaders().getResponseCode();
                if (responseCode == 200) {
                    JPLogUtil.d("requestStatistic onSucceed result: " + response.get());
                } else {
                    Log.e("JPSDK", "reset requestStatistic fail!");
                }
            }

            // Failures that reach onFailed are dropped here. An offline send still shows the toast
            // from send.
            @Override
            public void onFailed(int what, Response response) {
            }

            @Override
            public void onStart(int i) {

            }

            @Override
            public void onFinish(int i) {

            }
        });

    }

    /**
     * Packs five OrderParam fields into JSON text. A JSONException is printed, and the fields put
     * before it are still returned. A null field is left out, because JSONObject.put with a null
     * value removes the key.
     */
    public static String orderToJson(OrderParam order) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("purchaseData", order.purchaseData);
            jObj.put("dataSignature", order.dataSignature);
            jObj.put("responseCode", order.responseCode);
            jObj.put("resultCode", order.resultCode);
            jObj.put("currBuyType", order.currBuyType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj.toString();
    }


    /**
     * Runs only when SdkConfig.payLog is 1. InitRequestCallback sets it from the init response's
     * "paylog" field, so before init, or with any other value, nothing is uploaded.
     */
    final public void uploadPayLog(String log) {
        if(SdkConfig.payLog != 1){
            return;
        }
        UserInfo userInfo = AccountStore.getUserInfo();
        String userId = "";
        if (userInfo != null) {
            userId = userInfo.getUserId();
        }
        long timestamp = System.currentTimeMillis() / 1000;
        String time = String.valueOf(timestamp);

        Request<String> request = new StringRequest(ApiUrls.TjApi.getPaylogUrl(), RequestMethod.POST);

        Date currentDate = new Date();

        // date is Date.toString, rendered in the device's default time zone.
        TreeMap<String, Object> body = new TreeMap<>();
        body.put("userId", userId);
        body.put("date", currentDate.toString());
        body.put("paylog", log);
        body.put("platform", "android");

        // Each body entry becomes a request parameter.
        request.add(body);
        // Subscribing is what sends the request; a failed upload is dropped.
        requestResponse(53,request).subscribe(response -> {}, error -> {});
    }

    /**
     * Cold Observable: each subscribe sends the request again. It emits the response once and
     * completes, or fails with FoyoError("net error", 0). Offline sends fail the same way.
     */
    final public <T> Observable<Response> requestResponse(final int what, final Request<T> request) {
        return Observable
                .create(new ObservableOnSubscribe<Response>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Response> emitter) throws Throwable {

                        send(what, request, new OnResponseListener() {
                            @Override
                            public void onSucceed(int what, Response response) {
                                JPLogUtil.d("response : " + response.get().toString());
                                emitter.onNext(response);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFailed(int what, Response response) {
                                emitter.onError(new FoyoError("net error", 0));
                            }

                            @Override
                            public void onStart(int i) {

                            }

                            @Override
                            public void onFinish(int i) {

                            }
                        });
                    }
                });
    }

    /**
     * Cold like requestResponse: each subscribe sends the request again with the fixed what code
     * 100, and the string body is parsed into one JSONObject.
     */
    final public Observable<JSONObject> requestJson(final Request request) {
        return Observable
                .create(new ObservableOnSubscribe<JSONObject>() {
                    @Override
                    public void subscribe(final ObservableEmitter<JSONObject> emitter) throws Throwable {
                        send(100, request, new OnResponseListener() {
                            @Override
                            public void onSucceed(int what, Response response) {
                                JPLogUtil.d(response.toString());
                                try {
                                    // The cast needs a request whose body is a String, such as a
                                    // StringRequest. A body that is not a JSON object gives the
                                    // same FoyoError as a network failure, so subscribers cannot
                                    // tell the two apart.
                                    JSONObject result = new JSONObject((String) response.get());
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                } catch (JSONException e) {
                                    emitter.onError(new FoyoError("net error", 0));
                                }

                            }

                            @Override
                            public void onFailed(int what, Response response) {
                                // Only this debug log keeps the failure text; the emitted error
                                // does not carry it.
                                JPLogUtil.d(describeResponse(response));
                                emitter.onError(new FoyoError("net error", 0));
                            }

                            @Override
                            public void onStart(int i) {

                            }

                            @Override
                            public void onFinish(int i) {

                            }
                        });
                    }
                });
    }

    /**
     * Returns one of three results: the body's text; "o is null " (with a trailing space) when the
     * body is null; or "response is null" when there is no response, as on an offline send.
     */
    static String describeResponse(Response response) {
        if (response != null) {
            Object body = response.get();
            if (body != null) {
                return body.toString();
            }
            return "o is null ";
        }
        return "response is null";
    }
}
