package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.melretec.vjpsdk.agent.listener.JPResultCallback;
import com.melretec.vjpsdk.agent.model.UserInfo;
import com.melretec.vjpsdk.agent.util.AccountStore;
import com.yanzhenjie.nohttp.rest.h;

/**
 * Handles a confirmed migration. On success the account store is set, saved and refreshed before
 * the listener is called, so the listener runs against the refreshed store.
 */
public final class ConfirmMigrationRequestCallback implements com.yanzhenjie.nohttp.rest.c {
    final ApiClient apiClient;
    final JPResultCallback listener;

    public ConfirmMigrationRequestCallback(ApiClient apiClient, JPResultCallback callback) {
        this.apiClient = apiClient;
        this.listener = callback;
    }

    @Override
    public void a(int what, h response) {
        if (response.b().f() == 200) {
            String body = ApiClient.describeResponse(response);
            JPResultCallback callback = listener;
            ApiResult result = new ApiResult(body);
            if (result.isSuccess()) {
                UserInfo info = new UserInfo();
                info.setUserId(result.getString("userid"));
                info.setToken(result.getString("token"));
                info.setEmail(result.getString("email"));
                info.setEmailState(result.getString("email_status"));
                info.setNickName(result.getString("nickname"));
                info.setUserType(result.getString("utype"));
                info.setAutoLogin(result.getString("auto_login"));
                info.setUnionid(result.optValue("unionid"));
                info.setAreaCode(result.data.optString("phone_code"));
                // Keep this order: set, then save, then refresh, all before the callback.
                AccountStore.setUserInfo((UserInfo) null);
                AccountStore.save();
                AccountStore.refresh();
                callback.onSuccess();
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
