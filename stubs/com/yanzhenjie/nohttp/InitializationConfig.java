/**
 * Stand-in for the NoHttp library's InitializationConfig (this project's own small replacement):
 * the timeouts, retry count, network executor and cookie store the request queue uses.
 */
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cookie.CookieStore;

import java.util.concurrent.Executor;

public final class InitializationConfig {
    public final int connectTimeout;
    public final int readTimeout;
    public final int retryCount;
    public final Executor executor;
    public final CookieStore cookieStore;

    public InitializationConfig(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.retryCount = builder.retryCount;
        this.executor = builder.executor;
        this.cookieStore = builder.cookieStore;
    }

    /** Timeouts in ms; k is only held. */
    public static final class Builder {
        public int connectTimeout = 10000;
        public int readTimeout = 10000;
        public int retryCount = 0;
        public Executor executor = NetworkExecutor.getDefault();
        public CookieStore cookieStore;
        public s k = new s();

        public Builder(Context context) {
        }
    }
}
