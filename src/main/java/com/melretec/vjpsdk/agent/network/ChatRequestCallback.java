package com.melretec.vjpsdk.agent.network;

import android.util.Log;

import com.melretec.vjpsdk.agent.util.JPLogUtil;
import com.yanzhenjie.nohttp.rest.h;

/**
 * Only logs the result. Nothing is reported back to the caller.
 */
public final class ChatRequestCallback implements com.yanzhenjie.nohttp.rest.c {
    final ApiClient apiClient;

    public ChatRequestCallback(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void a(int what, h response) {
        if (response.b().f() == 200) {
            JPLogUtil.d("requestChat onSucceed result: " + response.c());
            return;
        }
        Log.e("JPSDK", "reset requestStatistic fail!");
    }

    /**
     * Anything reaching b is ignored.
     */
    @Override
    public void b(int what, h response) {
    }

    @Override
    public void a(int what) {

    }

    @Override
    public void b(int what) {

    }
}
