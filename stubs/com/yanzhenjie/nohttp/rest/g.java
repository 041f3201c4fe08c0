/**
 * Stand-in for the NoHttp library's RequestQueue (this project's own small replacement): runs
 * requests on the configured executor (n.a) and calls the listener on the main thread.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.j;
import com.yanzhenjie.nohttp.n;

public class g {
    /** Starts the queue; requests run as soon as they are added. */
    public void a() {
    }

    public <T> void a(int what, d<T> request, c<T> listener) {
        Runnable task = () -> {
            post(() -> listener.a(what));
            h<T> response = execute(request, n.a);
            if (response.exception() != null) {
                com.yanzhenjie.nohttp.k.a(response.exception());
                post(() -> listener.b(what, response));
            } else {
                post(() -> listener.a(what, response));
            }
            post(() -> listener.b(what));
        };
        n.a.executor.execute(task);
    }

    /** Sends the request, trying again config.retryCount more times while no answer comes. */
    static <T> h<T> execute(d<T> request, j config) {
        Exception error = null;
        for (int attempt = 0; attempt <= config.retryCount; attempt++) {
            try {
                return request.send(config.connectTimeout, config.readTimeout, config.cookieStore);
            } catch (Exception e) {
                error = e;
            }
        }
        return new h<>(-1, null, error);
    }

    private static void post(Runnable runnable) {
        com.yanzhenjie.nohttp.g.a().a(runnable);
    }
}
