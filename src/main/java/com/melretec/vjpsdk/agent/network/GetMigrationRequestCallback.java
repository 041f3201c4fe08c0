/*
 * Maps a reply that issues a migration code onto a JPMigrationCallback. A successful HTTP 200 body
 * gives onSuccess with the migration_code and expires data strings. A non-success body gives
 * onFail with the server message, and a non-200 code gives onFail with that code. A failed request
 * only logs and shows the network toast.
 */
package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.melretec.vjpsdk.agent.listener.JPMigrationCallback;
import com.melretec.vjpsdk.agent.util.JPLogUtil;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public final class GetMigrationRequestCallback implements OnResponseListener {
    final ApiClient apiClient;
    final JPMigrationCallback listener;

    public GetMigrationRequestCallback(ApiClient apiClient, JPMigrationCallback callback) {
        this.apiClient = apiClient;
        listener = callback;
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (response.getHeaders().getResponseCode() == 200) {
            // The raw body is written to the debug log before it is parsed, whatever the outcome.
            JPLogUtil.d("requestMigrationCode onSucceed = " + ApiClient.describeResponse(response));
            String body = ApiClient.describeResponse(response);
            JPMigrationCallback callback = listener;
            ApiResponse result = new ApiResponse(body);
            if (result.isSuccess()) {
                result.getDataString("userid");
                // Both values are passed on as the strings getDataString returns; expires is not
                // parsed here.
                callback.onSuccess(result.getDataString("migration_code"), result.getDataString("expires"));
                return;
            }
            callback.onFail(result.message);
            return;
        }
        // For example, a 503 reply gives onFail("response code : 503").
        listener.onFail("response code : " + response.getHeaders().getResponseCode());
    }

    @Override
    public void onFailed(int what, Response response) {
        Log.i("JPSDK", "onFailed = " + ApiClient.describeResponse(response));
        // The listener is not called on this path.
        apiClient.showNetError();
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
