/*
 * Maps a reply onto a JPParamCallback that carries a numeric code with each failure. A successful
 * HTTP 200 body hands its data object to success. Otherwise the server code, the HTTP code or -1
 * is reported, together with a message.
 */
package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.melretec.vjpsdk.agent.listener.JPParamCallback;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public final class FeedbackRequestCallback implements OnResponseListener {
    final ApiClient apiClient;
    final JPParamCallback listener;

    public FeedbackRequestCallback(ApiClient apiClient, JPParamCallback callback) {
        this.apiClient = apiClient;
        this.listener = callback;
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (response.getHeaders().getResponseCode() == 200) {
            String body = ApiClient.describeResponse(response);
            JPParamCallback callback = listener;
            ApiResponse result = new ApiResponse(body);
            if (result.isSuccess()) {
                // The listener receives the parsed data JSONObject itself, not a copy made here.
                callback.success(result.data);
                return;
            }
            // The message comes from ErrorCodeMessages for the server code, not from the reply's
            // own message text.
            callback.onFail(result.code, ErrorCodeMessages.getErrorMessage(result.code));
            return;
        }
        // The HTTP status also serves as the error code; for example, 404 gives onFail(404,
        // "response code : 404").
        listener.onFail(response.getHeaders().getResponseCode(), "response code : " + response.getHeaders().getResponseCode());
    }

    /**
     * Anything reaching onFailed always reports code -1 with "request error".
     */
    @Override
    public void onFailed(int what, Response response) {
        // The failure text is only logged. It is not passed to the listener.
        Log.e("JPSDK", "onFailed = " + ApiClient.describeResponse(response));
        listener.onFail(-1, "request error");
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
