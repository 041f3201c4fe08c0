/*
 * Maps a migration check reply onto a JPResultCallback. Success carries no data, a non-success
 * body passes the server message, and a non-200 code passes that code as text. A failed request
 * never reaches the listener; it is logged and shown as the network toast.
 */
package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.melretec.vjpsdk.agent.listener.JPResultCallback;
import com.melretec.vjpsdk.agent.util.JPLogUtil;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public final class QueryMigrationRequestCallback implements OnResponseListener {
    final ApiClient apiClient;
    final JPResultCallback listener;

    public QueryMigrationRequestCallback(ApiClient apiClient, JPResultCallback callback) {
        this.apiClient = apiClient;
        this.listener = callback;
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (response.getHeaders().getResponseCode() == 200) {
            // The raw body goes to the debug log before parsing, so it appears whatever the
            // outcome.
            JPLogUtil.d("requestMigrationCheck onSucceed = " + ApiClient.describeResponse(response));
            String body = ApiClient.describeResponse(response);
            JPResultCallback callback = listener;
            ApiResponse result = new ApiResponse(body);
            if (result.isSuccess()) {
                // Only the success flag matters here; no data fields are read.
                callback.onSuccess();
                return;
            }
            callback.onFail(result.message);
            return;
        }
        // For example, a 500 reply gives onFail("response code : 500").
        listener.onFail("response code : " + response.getHeaders().getResponseCode());
    }

    @Override
    public void onFailed(int what, Response response) {
        // No listener call on this path, only the log and the toast.
        Log.i("JPSDK", "onFailed = " + ApiClient.describeResponse(response));
        apiClient.showNetError();
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
