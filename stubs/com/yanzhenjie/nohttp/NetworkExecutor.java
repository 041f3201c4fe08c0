/** Stand-in for the NoHttp library's network executor (this project's own small replacement): three daemon threads shared by all queues. */
package com.yanzhenjie.nohttp;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class NetworkExecutor {
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "nohttp");
        thread.setDaemon(true);
        return thread;
    });

    public static Executor getDefault() {
        return EXECUTOR;
    }
}
