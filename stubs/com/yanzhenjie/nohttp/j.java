/**
 * Stand-in for the NoHttp library's configuration (this project's own small replacement): the
 * timeouts, retry count, network executor and cookie store the request queue uses.
 */
package com.yanzhenjie.nohttp;

import android.content.Context;

import java.util.concurrent.Executor;

public final class j {
    public final int connectTimeout;
    public final int readTimeout;
    public final int retryCount;
    public final Executor executor;
    public final com.yanzhenjie.nohttp.c.a_2 cookieStore;

    public j(a_2 builder) {
        this.connectTimeout = builder.b;
        this.readTimeout = builder.c;
        this.retryCount = builder.d;
        this.executor = builder.e;
        this.cookieStore = builder.i;
    }

    /** Builder: b connect timeout (ms), c read timeout (ms), d retries, e executor, i cookie store, k logger. */
    public static final class a_2 {
        public int b = 10000;
        public int c = 10000;
        public int d = 0;
        public Executor e = com.yanzhenjie.nohttp.d.a_2.a();
        public com.yanzhenjie.nohttp.c.a_2 i;
        public s k = new s();

        public a_2(Context context) {
        }
    }
}
