package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.yanzhenjie.nohttp.rest.h;

/**
 * Handler for the push-received report. It only logs, and shows the network toast when b runs.
 * Nothing is reported back to the caller.
 */
public final class FcmReceivedRequestCallback implements com.yanzhenjie.nohttp.rest.c {
    final ApiClient apiClient;

    public FcmReceivedRequestCallback(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void a(int what, h response) {
        Log.i("JPSDK", "request code = " + response.b().f());
        if (response.b().f() == 200) {
            ErrorCodeMessages.logResponseError(ApiClient.describeResponse(response));
            return;
        }
        Log.e("JPSDK", "request FCMReceived onFailed = " + response.b().f());
    }

    @Override
    public void b(int what, h response) {
        Log.i("JPSDK", "request FCMReceived onFailed = " + ApiClient.describeResponse(response));
        apiClient.showNetError();
    }

    @Override
    public void a(int what) {

    }

    @Override
    public void b(int what) {

    }
}
