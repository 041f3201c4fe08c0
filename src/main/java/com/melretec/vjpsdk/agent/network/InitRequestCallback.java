/*
 * Applies the server's init reply to the SDK's global state. A successful HTTP 200 body is copied
 * into a new GlobalBean, SdkConfig statics and AccountStore, and the bean is then published
 * through GlobalConfig. When an init status listener is registered, it is told of success, a push
 * token is requested, and any notice is shown as a dialog on the given Activity. Non-success
 * bodies, non-200 codes and failed requests each send one text to the MessageCallback, if one was
 * given.
 */
package com.melretec.vjpsdk.agent.network;

import android.app.Activity;
import android.util.Log;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.dialog.NoticeDialog;
import com.melretec.vjpsdk.agent.listener.JPInitStatusListener;
import com.melretec.vjpsdk.agent.manager.AreaCode;
import com.melretec.vjpsdk.agent.manager.GlobalBean;
import com.melretec.vjpsdk.agent.manager.GlobalConfig;
import com.melretec.vjpsdk.agent.util.AccountStore;
import com.melretec.vjpsdk.agent.util.JPLogUtil;
import com.melretec.vjpsdk.agent.util.SdkConfig;
import com.google.firebase.messaging.FirebaseMessaging;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InitRequestCallback implements OnResponseListener {
    final ApiClient apiClient;
    /**
     * Used only as the context for the notice dialog.
     */
    final Activity activity;
    /**
     * May be null; every use below checks before calling it.
     */
    final ApiClient.MessageCallback messageCallback;

    public InitRequestCallback(ApiClient apiClient, Activity activity, ApiClient.MessageCallback callback) {
        this.apiClient = apiClient;
        this.activity = activity;
        this.messageCallback = callback;
    }

    @Override
    public void onSucceed(int what, Response response) {
        int responseCode = response.getHeaders().getResponseCode();
        if (responseCode == 200) {
            String body = response.get().toString();
            Activity currentActivity = activity;
            ApiClient.MessageCallback callback = messageCallback;
            ApiResponse result = new ApiResponse(body);
            if (result.isSuccess()) {
                GlobalBean bean = new GlobalBean();
                JSONObject data = result.data;
                // With no data object, the bean gets an empty phone code list and a fresh
                // AgreementBean and is published. SdkConfig is left alone, the init listener is
                // not called and no notice appears.
                if (data == null) {
                    bean.phonecode = new ArrayList<>();
                    bean.agreement = new GlobalBean.AgreementBean();
                    GlobalConfig.getInstance().setGlobalBean(bean);
                } else {
                    // optInt gives 0 when paylog is absent, and ApiClient.uploadPayLog sends
                    // nothing unless this is 1.
                    SdkConfig.payLog = data.optInt("paylog");
                    bean.apiDomain = data.optString("api_domain");
                    bean.tjDomain = data.optString("tj_domain");
                    bean.guidesdk_url = data.optString("guidesdk_url");
                    bean.guidesdk = data.optInt("guidesdk");
                    bean.httpDns = data.optString("http_dns");
                    // The agreement is set only when the reply has an agreement object; otherwise
                    // it is not assigned here.
                    JSONObject agreementJson = data.optJSONObject("agreement");
                    if (agreementJson != null) {
                        GlobalBean.AgreementBean agreement = new GlobalBean.AgreementBean();
                        agreement.state = agreementJson.optString("state");
                        agreement.userAgreementUrl = agreementJson.optString("url");
                        bean.agreement = agreement;
                    }
                    bean.floating = data.optString("floating");
                    bean.bindtips = data.optString("bindtips");
                    bean.mobile = data.optString("mobile");
                    bean.password = data.optString("password");
                    bean.autologin = data.optString("autologin");
                    // phonecode is read twice: setAreaCodeJson keeps the raw text, while the
                    // AreaCode list is built only from a non-empty array. For an empty or missing
                    // array the list is not assigned here, unlike the null-data branch.
                    JSONArray phoneCodes = data.optJSONArray("phonecode");
                    bean.setAreaCodeJson(data.optString("phonecode"));
                    if (phoneCodes != null && phoneCodes.length() != 0) {
                        bean.phonecode = new ArrayList<>();
                        for (int i = 0; i < phoneCodes.length(); i++) {
                            try {
                                // getJSONObject throws for an element that is not an object. That
                                // element is skipped and the loop goes on; for example,
                                // [{"code":"81","name":"x"}, 5] gives a list of one AreaCode.
                                JSONObject codeJson = phoneCodes.getJSONObject(i);
                                if (codeJson != null) {
                                    AreaCode code = new AreaCode();
                                    code.code = codeJson.optString("code");
                                    code.name = codeJson.optString("name");
                                    bean.phonecode.add(code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    JSONObject noticeJson = data.optJSONObject("notice");
                    if (noticeJson != null) {
                        GlobalBean.NoticeBean notice = new GlobalBean.NoticeBean();
                        notice.state = noticeJson.optString("state");
                        notice.title = noticeJson.optString("title");
                        notice.content = noticeJson.optString("body");
                        bean.noticeBean = notice;
                    }
                    // optInt gives 0 when fcmreceived_wait is absent.
                    bean.fcmreceivedWait = data.optInt("fcmreceived_wait");
                    JSONObject platformJson = data.optJSONObject("developer_platform");
                    if (platformJson != null) {
                        JSONObject googleJson = platformJson.optJSONObject("google");
                        if (googleJson != null) {
                            // Both Google config fields are set before saveGoogleClientLogin and
                            // saveGooglePayKey run. Keep them ahead of those calls.
                            SdkConfig.googleClientLoginValue = googleJson.optString("client_id");
                            JPLogUtil.d("google loginKey = " + SdkConfig.googleClientLoginValue);
                            SdkConfig.googlePayKeyValue = googleJson.optString("public_key");
                            AccountStore.saveGoogleClientLogin();
                            AccountStore.saveGooglePayKey();
                        }
                        JSONObject lineJson = platformJson.optJSONObject("line");
                        if (lineJson != null) {
                            // The LINE channel id is only set in memory; unlike the Google fields,
                            // nothing saves it to AccountStore here.
                            SdkConfig.lineChannelId = lineJson.optString("channel_id");
                            JPLogUtil.d("line channelId = " + SdkConfig.lineChannelId);
                        }
                    }
                    // Published before the listener runs, so the listener and the notice below
                    // read this new bean.
                    GlobalConfig.getInstance().setGlobalBean(bean);
                    JPInitStatusListener initStatusListener = FoyoJPSDK.getInstance().getInitStatusListener();
                    // Without a registered listener, the bean is still published, but there is no
                    // success call, no token request and no notice.
                    if (initStatusListener != null) {
                        initStatusListener.initSuccess();
                        // The token request completes asynchronously, and FcmTokenListener
                        // receives its result.
                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FcmTokenListener());
                        // Read back from GlobalConfig, which now holds the bean set just above.
                        GlobalBean.NoticeBean noticeBean = GlobalConfig.getInstance().globalBean.noticeBean;
                        if (noticeBean != null) {
                            NoticeDialog dialog = new NoticeDialog(currentActivity);
                            dialog.html = noticeBean.content;
                            dialog.title = noticeBean.title;
                            // The dialog is closable only when the notice state is exactly "1".
                            dialog.closable = noticeBean.state.equals("1");
                            dialog.show();
                            // Set after show, so neither the back key nor a touch outside can
                            // dismiss the notice.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                        }
                    }
                }
            } else {
                if (callback != null) {
                    // The server code is turned into a local message by ErrorCodeMessages, and the
                    // reply's own message text is not used.
                    callback.onMessage(ErrorCodeMessages.getErrorMessage(result.code));
                }
                Log.i("JPSDK", body);
            }
            // Runs for both success and non-success bodies, after the branch work is done.
            JPLogUtil.d("init result = " + body);
        } else {
            ApiClient.MessageCallback callback = messageCallback;
            if (callback != null) {
                // For a non-200 code, the raw body text is passed to the callback.
                callback.onMessage(response.get().toString());
            }
        }
        Log.i("JPSDK", "onSucceed responseCode = " + responseCode);
    }

    @Override
    public void onFailed(int what, Response response) {
        ApiClient.MessageCallback callback = messageCallback;
        if (callback != null) {
            // An offline send reaches this with a null response, so the callback receives
            // "response is null".
            callback.onMessage(ApiClient.describeResponse(response));
        }
        Log.i("JPSDK", "onFailed = " + ApiClient.describeResponse(response));
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
