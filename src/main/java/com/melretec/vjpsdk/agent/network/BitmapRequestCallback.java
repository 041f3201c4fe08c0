/*
 * Delivers an image reply to a JPImgCallback. Success passes the response's bitmap, and failure
 * reports the fixed text "fail".
 */
package com.melretec.vjpsdk.agent.network;

import android.graphics.Bitmap;

import com.melretec.vjpsdk.agent.listener.JPImgCallback;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

public final class BitmapRequestCallback extends SimpleResponseListener<Bitmap> {

    final ApiClient apiClient;

    final JPImgCallback listener;

    public BitmapRequestCallback(ApiClient apiClient, JPImgCallback callback) {
        super();
        this.apiClient = apiClient;
        this.listener = callback;
    }

    @Override
    public void onSucceed(int what, Response<Bitmap> response) {
        // No null check here: whatever get returns is passed to onSuccess.
        Bitmap bitmap = response.get();
        listener.onSuccess(bitmap);
    }

    @Override
    public void onFailed(int what, Response<Bitmap> response) {
        // The default handling of SimpleResponseListener runs first, then the listener is told.
        super.onFailed(what, response);
        // The failure detail is not passed on; every failure gives the same text.
        listener.onFail("fail");
    }

}
