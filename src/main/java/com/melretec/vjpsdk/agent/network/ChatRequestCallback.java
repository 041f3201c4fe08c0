/*
 * Logs a reply without reporting anything to a caller. Only the body of an HTTP 200 reply reaches
 * the debug log.
 */
package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.melretec.vjpsdk.agent.util.JPLogUtil;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public final class ChatRequestCallback implements OnResponseListener {
    final ApiClient apiClient;

    public ChatRequestCallback(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (response.getHeaders().getResponseCode() == 200) {
            // The body is read only for the log line; nothing parses it.
            JPLogUtil.d("requestChat onSucceed result: " + response.get());
            return;
        }
        // Any other code is logged as an error, and nothing else happens.
        Log.e("JPSDK", "reset requestStatistic fail!");
    }

    /**
     * Anything reaching onFailed is ignored.
     */
    @Override
    public void onFailed(int what, Response response) {
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
