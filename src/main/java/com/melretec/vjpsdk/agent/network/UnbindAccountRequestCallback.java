/*
 * Maps an unbind reply onto a JPResultCallback and clears local account data. Any HTTP 200 reply
 * clears the SDK user cache. A success body also sets the stored user to null and runs both
 * login-info saves before onSuccess. Non-success bodies, non-200 codes and failed requests end in
 * onFail.
 */
package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.melretec.vjpsdk.agent.listener.JPResultCallback;
import com.melretec.vjpsdk.agent.util.AccountStore;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public final class UnbindAccountRequestCallback implements OnResponseListener {
    final ApiClient apiClient;
    final JPResultCallback listener;

    public UnbindAccountRequestCallback(ApiClient apiClient, JPResultCallback callback) {
        this.apiClient = apiClient;
        this.listener = callback;
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (response.getHeaders().getResponseCode() == 200) {
            // Runs before the body is checked, so a 200 reply whose body reports failure still
            // clears the cache.
            FoyoJPSDK.getInstance().clearUserCache();
            String body = ApiClient.describeResponse(response);
            JPResultCallback callback = listener;
            ApiResponse result = new ApiResponse(body);
            if (result.isSuccess()) {
                // Same store order as the migration handlers: set, both saves, then the
                // callback.
                AccountStore.setUserInfo(null);
                AccountStore.saveGuestLoginInfo();
                AccountStore.saveLineLoginInfo();
                callback.onSuccess();
                return;
            }
            // The server's message is passed on after the cache has already been cleared.
            callback.onFail(result.message);
            return;
        }
        // A non-200 reply leaves the cache and stored user untouched.
        listener.onFail("response code : " + response.getHeaders().getResponseCode());
    }

    @Override
    public void onFailed(int what, Response response) {
        Log.i("JPSDK", "onFailed = " + ApiClient.describeResponse(response));
        // Unlike the migration handlers, this path both tells the listener "net error" and shows
        // the toast.
        listener.onFail("net error");
        apiClient.showNetError();
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
