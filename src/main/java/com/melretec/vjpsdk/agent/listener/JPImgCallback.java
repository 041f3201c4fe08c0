/*
 * Delivers a loaded Bitmap on success, or an error message on failure.
 */
package com.melretec.vjpsdk.agent.listener;

import android.graphics.Bitmap;

public interface JPImgCallback {

    void onSuccess(Bitmap bitmap);

    void onFail(String error);
}
