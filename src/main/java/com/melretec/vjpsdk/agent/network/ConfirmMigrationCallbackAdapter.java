/*
 * Turns a migration confirmation reply into the current account and reports it to a
 * JPConfirmMigrationCallback. On a successful HTTP 200 reply, the data fields fill a new UserInfo,
 * which becomes the current AccountStore user. saveGuestLoginInfo and saveLineLoginInfo then run,
 * and only after that does the listener get the user id. Each listener call is null-checked, and a
 * failed request only logs and shows the network toast.
 */
package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.melretec.vjpsdk.agent.listener.JPConfirmMigrationCallback;
import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.util.AccountStore;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public final class ConfirmMigrationCallbackAdapter implements OnResponseListener {
    final ApiClient apiClient;
    final JPConfirmMigrationCallback listener;

    public ConfirmMigrationCallbackAdapter(ApiClient apiClient, JPConfirmMigrationCallback callback) {
        this.apiClient = apiClient;
        this.listener = callback;
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (response.getHeaders().getResponseCode() == 200) {
            // describeResponse keeps a null body from reaching ApiResponse; ApiResponse gets the
            // text "o is null " instead.
            String body = ApiClient.describeResponse(response);
            JPConfirmMigrationCallback callback = listener;
            ApiResponse result = new ApiResponse(body);
            if (result.isSuccess()) {
                UserInfo info = new UserInfo();
                // Kept in a local variable so the same id is both stored and passed to onSuccess.
                String userId = result.getDataString("userid");
                info.setUserId(userId);
                info.setToken(result.getDataString("token"));
                info.setEmail(result.getDataString("email"));
                info.setEmailState(result.getDataString("email_status"));
                info.setNickName(result.getDataString("nickname"));
                info.setUserType(result.getDataString("utype"));
                info.setAutoLogin(result.getDataString("auto_login"));
                info.setUnionid(result.getDataString("unionid"));
                // phone_code is read from data directly with optString, so a missing key stores an
                // empty string.
                info.setAreaCode(result.data.optString("phone_code"));
                AccountStore.setUserInfo(info);
                AccountStore.saveGuestLoginInfo();
                AccountStore.saveLineLoginInfo();
                // The listener is skipped when none was given.
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                return;
            }
            if (callback != null) {
                // The server's message is passed on, and the stored account is left unchanged.
                callback.onFail(result.message);
            }
            return;
        }
        if (listener != null) {
            // For example, a 500 reply gives onFail("response code : 500").
            listener.onFail("response code : " + response.getHeaders().getResponseCode());
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // The listener is not told here; the caller sees only the toast from showNetError.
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
