/*
 * Shares a base64 JPEG to Twitter by uploading it to Alibaba Cloud OSS and then opening a tweet
 * intent with the resulting link. On first use, share() builds the OSS client with credentials
 * from the STS endpoint on the TjApi base URL, then wraps uploadImage in an RxJava Observable.
 * uploadImage decodes the image and puts it with a server callback, and the callback's JSON reply
 * decides whether a URL or a FoyoError is emitted. The subscriber turns a URL into a browser
 * intent plus a success JSON, and turns any error into the FoyoError JSON; both go to the same
 * FYCallback.
 */
package com.melretec.vjpsdk.agent.share;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.EncodeUtils;
import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.network.ApiPaths;
import com.melretec.vjpsdk.agent.network.ApiUrls;
import com.melretec.vjpsdk.agent.listener.FYCallback;
import com.melretec.vjpsdk.agent.model.FoyoError;
import com.melretec.vjpsdk.agent.util.SdkConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class TwitterShare {

    /**
     * Created lazily in share() and reused for every later upload.
     */
    private OSS oss;

    private TwitterShare() {}

    /**
     * The single instance is created when this holder class is first loaded.
     */
    public static final class SingletonHolder {
        public static TwitterShare instance = new TwitterShare();
    }

    /**
     * The object key is "JP" + gameId + "/" + an eight-digit day folder + "/" + a random
     * UUID + ".jpg", so repeated uploads never share a key.
     */
    private void uploadImage(String base64Image, ObservableEmitter emitter) throws Throwable {

        String format = "yyyyMMdd";
        // Uses the default locale and time zone, so the day folder follows the device's local
        // date.
        SimpleDateFormat sf = new SimpleDateFormat(format);
        String gameId = SdkConfig.gameId;
        String path = "JP" + gameId + "/" + sf.format(new Date()) + "/" + UUID.randomUUID().toString() + ".jpg";
        // After storing the object, the OSS service posts the callback body to this URL, and the
        // server's reply comes back as the server callback return body.
        String callBackUrl = ApiUrls.TjApi.baseUrl + ApiPaths.callbackPath;

        // Strips the JPEG data-URL prefix when it is present; a bare base64 string passes through
        // unchanged.
        String bodyData = base64Image.replaceAll("data:image/jpeg;base64,", "");
        byte[] imgData = EncodeUtils.base64Decode(bodyData);

        PutObjectRequest put = new PutObjectRequest("melretec-hw", path, imgData);
        // Tells the callback server which object key was stored, in the form filename=<object
        // key>&zone=JP.
        String body = String.format("filename=%s&zone=JP", path);
        Map<String, String> params = new HashMap<>();
        params.put("callbackUrl", callBackUrl);
        params.put("callbackBody", body);
        put.setCallbackParam(params);

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String responseBody = result.getServerCallbackReturnBody();

                try {
                    JSONObject jsonResult = new JSONObject(responseBody);
                    // Only a StatusCode of 200 counts as success, and a missing field reads as 0
                    // and fails. A missing url emits an empty string.
                    int statusCode = jsonResult.optInt("StatusCode", 0);
                    if (statusCode == 200) {
                        String returnUrl = jsonResult.optString("url", "");
                        emitter.onNext(returnUrl);
                    } else {
                        emitter.onError(new FoyoError("share fial", 0));
                    }
                } catch (JSONException jsonException) {
                    emitter.onError(new FoyoError("share fial", 0));
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Client and service failures alike map to code 0 and lose their details.
                emitter.onError(new FoyoError("share fial", 0));
            }
        });

    }

    public void share(String base64Img, FYCallback<JSONObject> callback) {

        // Built once. The STS provider fetches temporary credentials from the server, and the
        // client is given the application context rather than the activity.
        if (this.oss == null) {
            String stsUrl = ApiUrls.TjApi.baseUrl + ApiPaths.stsServerPath;
            OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(stsUrl);
            this.oss = new OSSClient(
                    FoyoJPSDK.getInstance().getActivity().getApplicationContext(),
                    "https://oss-cn-shanghai.aliyuncs.com",
                    credentialProvider);
        }

        // No scheduler is set, so uploadImage starts on the caller's thread and returns once the
        // async put is queued; the results arrive on the thread that runs the OSS callback.
        Observable.create((ObservableOnSubscribe<String>) emitter -> uploadImage(base64Img, emitter))
                .subscribe(url -> notifySuccess(callback, url), error -> notifyFailure(callback, error));
    }

    // subscribe onNext
    private static void notifySuccess(FYCallback callback, String url) throws Throwable {
        // The uploaded image URL becomes the tweet's url parameter, with empty text.
        String shareUrl = "https://twitter.com/intent/tweet?text=&url=" + url;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(shareUrl));
        // Opens the tweet page from the SDK's current activity, in whatever app handles
        // ACTION_VIEW for it.
        FoyoJPSDK.getInstance().getActivity().startActivity(intent);

        JSONObject result = new JSONObject();
        // Success reports code 1, with the share URL as data.
        result.put("code", 1);
        result.put("data", shareUrl);
        result.put("message", "success");

        callback.onResult(result);
    }

    // subscribe onError
    private static void notifyFailure(FYCallback callback, Throwable error) throws Throwable {
        // uploadImage sends FoyoErrors; any other error, such as a failed intent start, is wrapped
        // in one with code 0.
        FoyoError foyoError = error instanceof FoyoError ? (FoyoError) error : new FoyoError(error.getMessage(), 0);
        JSONObject errorResult = foyoError.toJson();
        callback.onResult(errorResult);
    }

}
