package com.melretec.vjpsdk.agent.network;

import android.graphics.Bitmap;

import com.melretec.vjpsdk.agent.listener.JPImgCallback;
import com.yanzhenjie.nohttp.rest.h;
import com.yanzhenjie.nohttp.rest.j;

/**
 * Forwards the loaded bitmap to an image listener.
 */
public final class BitmapRequestCallback extends j<Bitmap> {

    final ApiClient apiClient;

    final JPImgCallback listener;

    public BitmapRequestCallback(ApiClient apiClient, JPImgCallback callback) {
        super();
        this.apiClient = apiClient;
        this.listener = callback;
    }

    @Override
    public void a(int what, h<Bitmap> response) {
        // No null check here: whatever c returns is passed to onSuccess.
        Bitmap bitmap = response.c();
        listener.onSuccess(bitmap);
    }

    @Override
    public void b(int what, h<Bitmap> response) {
        // The superclass handler runs first, then the listener gets onFail("fail").
        super.b(what, response);
        listener.onFail("fail");
    }

}
