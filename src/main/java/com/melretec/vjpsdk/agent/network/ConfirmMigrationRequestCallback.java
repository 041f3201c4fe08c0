/*
 * Maps a migration confirmation reply onto a JPResultCallback and, on success, replaces the stored
 * account with one built from the reply data. Non-success bodies and non-200 codes end in onFail.
 * A failed request only logs and shows the network toast, without calling the listener. Unlike
 * ConfirmMigrationCallbackAdapter, it passes no user id and does not null-check the listener.
 */
package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.melretec.vjpsdk.agent.listener.JPResultCallback;
import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.util.AccountStore;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Handles a confirmed migration. On success the user info is set and saved under the guest and
 * LINE login keys before the listener is called, so the listener runs against the saved store.
 */
public final class ConfirmMigrationRequestCallback implements OnResponseListener {
    final ApiClient apiClient;
    final JPResultCallback listener;

    public ConfirmMigrationRequestCallback(ApiClient apiClient, JPResultCallback callback) {
        this.apiClient = apiClient;
        this.listener = callback;
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (response.getHeaders().getResponseCode() == 200) {
            // A null body reaches ApiResponse as the text "o is null " rather than as null.
            String body = ApiClient.describeResponse(response);
            // listener must be non-null, because every branch calls it without a check.
            JPResultCallback callback = listener;
            ApiResponse result = new ApiResponse(body);
            if (result.isSuccess()) {
                UserInfo info = new UserInfo();
                info.setUserId(result.getDataString("userid"));
                info.setToken(result.getDataString("token"));
                info.setEmail(result.getDataString("email"));
                info.setEmailState(result.getDataString("email_status"));
                info.setNickName(result.getDataString("nickname"));
                info.setUserType(result.getDataString("utype"));
                info.setAutoLogin(result.getDataString("auto_login"));
                info.setUnionid(result.getDataString("unionid"));
                // phone_code does not go through getDataString; optString on data gives an empty
                // string when the key is absent.
                info.setAreaCode(result.data.optString("phone_code"));
                // Keep this order: set, then both saves, all before the callback.
                AccountStore.setUserInfo(info);
                AccountStore.saveGuestLoginInfo();
                AccountStore.saveLineLoginInfo();
                callback.onSuccess();
                return;
            }
            // The server's message is passed on, and AccountStore is not touched.
            callback.onFail(result.message);
            return;
        }
        // For example, a 500 reply gives onFail("response code : 500").
        listener.onFail("response code : " + response.getHeaders().getResponseCode());
    }

    @Override
    public void onFailed(int what, Response response) {
        // The listener gets no call here, so a caller waiting on it sees only the toast.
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
