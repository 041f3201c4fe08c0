package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.melretec.vjpsdk.agent.listener.JPConfirmMigrationCallback;
import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.util.AccountStore;
import com.yanzhenjie.nohttp.rest.h;

/**
 * Same flow as ConfirmMigrationRequestCallback, but on success the listener also receives the
 * userid from the response.
 */
public final class ConfirmMigrationCallbackAdapter implements com.yanzhenjie.nohttp.rest.c {
    final ApiClient apiClient;
    final JPConfirmMigrationCallback listener;

    public ConfirmMigrationCallbackAdapter(ApiClient apiClient, JPConfirmMigrationCallback callback) {
        this.apiClient = apiClient;
        this.listener = callback;
    }

    @Override
    public void a(int what, h response) {
        if (response.b().f() == 200) {
            String body = ApiClient.describeResponse(response);
            JPConfirmMigrationCallback callback = listener;
            ApiResult result = new ApiResult(body);
            if (result.isSuccess()) {
                UserInfo info = new UserInfo();
                // Kept in a local so the same value goes to both UserInfo and onSuccess.
                String userId = result.getString("userid");
                info.setUserId(userId);
                info.setToken(result.getString("token"));
                info.setEmail(result.getString("email"));
                info.setEmailState(result.getString("email_status"));
                info.setNickName(result.getString("nickname"));
                info.setUserType(result.getString("utype"));
                info.setAutoLogin(result.getString("auto_login"));
                info.setUnionid(result.optValue("unionid"));
                info.setAreaCode(result.data.optString("phone_code"));
                AccountStore.setUserInfo((UserInfo) null);
                AccountStore.save();
                AccountStore.refresh();
                // onSuccess is skipped when no listener was given.
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                return;
            }
            callback.onFail(result.message);
            return;
        }
        listener.onFail("response code : " + response.b().f());
    }

    /**
     * Only logs and shows the toast. The listener is not called on this path.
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
