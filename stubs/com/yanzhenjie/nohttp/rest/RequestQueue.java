/**
 * Stand-in for the NoHttp library's RequestQueue (this project's own small replacement): runs
 * requests on the configured executor (NoHttp.initializeConfig) and calls the listener on the main thread.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.HandlerDelivery;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;

public class RequestQueue {
    /** Starts the queue; requests run as soon as they are added. */
    public void start() {
    }

    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        Runnable task = () -> {
            post(() -> listener.onStart(what));
            Response<T> response = execute(request, NoHttp.initializeConfig);
            if (response.exception() != null) {
                Logger.e(response.exception());
                post(() -> listener.onFailed(what, response));
            } else {
                post(() -> listener.onSucceed(what, response));
            }
            post(() -> listener.onFinish(what));
        };
        NoHttp.initializeConfig.executor.execute(task);
    }

    /** Sends the request, trying again config.retryCount more times while no answer comes. */
    static <T> Response<T> execute(Request<T> request, InitializationConfig config) {
        Exception error = null;
        for (int attempt = 0; attempt <= config.retryCount; attempt++) {
            try {
                return request.send(config.connectTimeout, config.readTimeout, config.cookieStore);
            } catch (Exception e) {
                error = e;
            }
        }
        return new Response<>(-1, null, error);
    }

    private static void post(Runnable runnable) {
        HandlerDelivery.getInstance().post(runnable);
    }
}
