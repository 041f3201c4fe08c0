/*
 * Logs the HTTP status of each delivered reply and sends a 200 body to
 * ErrorCodeMessages.logResponseError. On a failed request, it logs the describeResponse text and
 * shows the network toast through the shared ApiClient.
 */
package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Handler for the push-received report. It only logs, and shows the network toast when onFailed runs.
 * Nothing is reported back to the caller.
 */
public final class FcmReceivedRequestCallback implements OnResponseListener {
    final ApiClient apiClient;

    public FcmReceivedRequestCallback(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void onSucceed(int what, Response response) {
        Log.i("JPSDK", "request code = " + response.getHeaders().getResponseCode());
        if (response.getHeaders().getResponseCode() == 200) {
            // A 200 body is not parsed here. logResponseError receives it as text, or as "o is
            // null " when the body is null.
            ErrorCodeMessages.logResponseError(ApiClient.describeResponse(response));
            return;
        }
        // Any other code is only logged.
        Log.e("JPSDK", "request FCMReceived onFailed = " + response.getHeaders().getResponseCode());
    }

    @Override
    public void onFailed(int what, Response response) {
        Log.i("JPSDK", "request FCMReceived onFailed = " + ApiClient.describeResponse(response));
        apiClient.showNetError();
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
