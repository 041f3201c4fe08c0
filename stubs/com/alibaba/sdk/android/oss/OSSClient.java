/**
 * Stand-in for Alibaba Cloud OSS's OSSClient (this project's own small replacement, not the real
 * library): asyncPutObject, on a background thread, takes credentials from the provider and, as
 * the server does, POSTs the request's callbackBody to its callbackUrl; that reply's body is the
 * result. The object is not kept and the endpoint is never called. Answers are posted to the main
 * looper.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class OSSClient implements OSS {
    private final OSSAuthCredentialsProvider credentialProvider;

    public OSSClient(Context context, String endpoint, OSSAuthCredentialsProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    @Override
    public void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        // Callbacks are posted to the main looper here, whereas the real client calls them on its
        // own worker thread.
        new Thread(() -> {
            try {
                credentialProvider.fetchCredentials();
            } catch (ClientException e) {
                main.post(() -> callback.onFailure(request, e, null));
                return;
            }
            try {
                PutObjectResult result = new PutObjectResult(postCallback(request.getCallbackParam()));
                main.post(() -> callback.onSuccess(request, result));
            } catch (ServiceException e) {
                main.post(() -> callback.onFailure(request, null, e));
            }
        }).start();
    }

    private static String postCallback(Map<String, String> params) throws ServiceException {
        // A request with no callback params throws NullPointerException here on the worker thread,
        // so the callback is never called. The real client uploads without a callback.
        String url = params.get("callbackUrl");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.get("callbackBody").getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                if (status / 100 != 2) {
                    throw new ServiceException("upload callback answered " + status);
                }
                try (InputStream in = connection.getInputStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new ServiceException("upload callback " + url + " failed: " + e);
        }
    }
}
