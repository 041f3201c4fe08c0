/*
 * Builds a signed POST request to the main API host and returns the parsed JSON reply as an
 * Observable through ApiClient.
 */
package com.melretec.vjpsdk.agent.network;

import com.melretec.vjpsdk.agent.model.CurrentUserStore;
import com.melretec.vjpsdk.agent.util.DeviceInfo;
import com.melretec.vjpsdk.agent.util.SignUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.reactivex.rxjava3.core.Observable;

import java.util.TreeMap;

import org.json.JSONObject;

public final class SignedRequest {
    /**
     * The common fields go into a TreeMap: device id, ad id, time in seconds, version v2 and user
     * id. The caller's params are then merged over them, so a caller key such as tm replaces the
     * default. The path must be relative, because it is appended to a base that already ends with
     * a slash.
     */
    public static Observable<JSONObject> postSigned(String path, String sign_key, TreeMap params) {
        // Integer division drops the milliseconds, so 12345 ms becomes "12".
        final String timestampString = "" + System.currentTimeMillis() / 1000L;

        TreeMap<String, Object> signargs = new TreeMap<>();
        signargs.put("puid", DeviceInfo.getDeviceId());
        signargs.put("ad_id", DeviceInfo.getAdId());
        signargs.put("tm", timestampString);
        signargs.put("ver", "v2");
        signargs.put("userid", CurrentUserStore.getUserId());
        signargs.putAll(params);

        String baseUrl = ApiUrls.MainApi.getBaseUrl();
        String requestUrl = baseUrl + path;

        final Request<String> request = new StringRequest(requestUrl, RequestMethod.POST);
        // The signature is computed from the sorted map before sign is added to the request, so
        // sign is never part of its own input. Every field in the map is then sent next to it.
        String md5Sign = SignUtil.sign(signargs, sign_key);
        request.add("sign", md5Sign);

        request.add(signargs);

        return ApiClient.getInstance().requestJson(request);
    }
}
