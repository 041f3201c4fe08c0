/*
 * Maps a server reply onto a JPResultCallback for a request sent through ApiClient.send. An HTTP
 * 200 reply is parsed as an ApiResponse and ends in onSuccess, or in onFail with the server
 * message. Any other code, or a failed request, ends in onFail with a text message, so each
 * delivered reply leads to one listener call.
 */
package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.melretec.vjpsdk.agent.listener.JPResultCallback;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public final class AdditionalEmailRequestCallback implements OnResponseListener {
    final ApiClient apiClient;
    final JPResultCallback listener;

    public AdditionalEmailRequestCallback(ApiClient apiClient, JPResultCallback callback) {
        this.apiClient = apiClient;
        this.listener = callback;
    }

    /**
     * Calls onSuccess, or onFail with the server message. A non-200 code gives onFail with that
     * code.
     */
    @Override
    public void onSucceed(int what, Response response) {
        int responseCode = response.getHeaders().getResponseCode();
        if (responseCode == 200) {
            String body = response.get().toString();
            JPResultCallback callback = listener;
            // ApiResponse parses the body text, and isSuccess and message come from that parse,
            // not from the HTTP status.
            ApiResponse result = new ApiResponse(body);
            if (result.isSuccess()) {
                callback.onSuccess();
            } else {
                callback.onFail(result.message);
            }
        } else {
            listener.onFail("response code : " + responseCode);
        }
        // This log runs after the listener call on both branches, so a listener that throws skips
        // it.
        Log.i("JPSDK", "onSucceed responseCode = " + responseCode);
    }

    @Override
    public void onFailed(int what, Response response) {
        // For an offline send, ApiClient.send passes a null response, so the listener receives
        // "response is null".
        listener.onFail(ApiClient.describeResponse(response));
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
