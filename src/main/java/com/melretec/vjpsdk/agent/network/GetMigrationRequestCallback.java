package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.melretec.vjpsdk.agent.listener.JPMigrationCallback;
import com.melretec.vjpsdk.agent.util.JPLogUtil;
import com.yanzhenjie.nohttp.rest.h;

/**
 * Passes the migration code and its expiry to the listener. A non-200 code or an unsuccessful
 * result goes to onFail instead.
 */
public final class GetMigrationRequestCallback implements com.yanzhenjie.nohttp.rest.c {
    final ApiClient apiClient;
    final JPMigrationCallback listener;

    public GetMigrationRequestCallback(ApiClient apiClient, JPMigrationCallback callback) {
        this.apiClient = apiClient;
        listener = callback;
    }

    @Override
    public void a(int what, h response) {
        if (response.b().f() == 200) {
            JPLogUtil.d("requestMigrationCode onSucceed = " + ApiClient.describeResponse(response));
            String body = ApiClient.describeResponse(response);
            JPMigrationCallback callback = listener;
            ApiResponse result = new ApiResponse(body);
            if (result.isSuccess()) {
                result.getDataString("userid");
                callback.onSuccess(result.getDataString("migration_code"), result.getDataString("expires"));
                return;
            }
            callback.onFail(result.message);
            return;
        }
        // For example, a 500 gives "response code : 500".
        listener.onFail("response code : " + response.b().f());
    }

    /**
     * Only logs and shows the toast. The listener gets neither onSuccess nor onFail on this path.
     */
    @Override
    public void b(int what, h response) {
        Log.i("JPSDK", "onFailed = " + ApiClient.describeResponse(response));
        apiClient.showNetError();
    }

    @Override
    public void a(int what) {

    }

    @Override
    public void b(int what) {

    }
}
