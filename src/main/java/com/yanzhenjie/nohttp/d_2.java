package com.yanzhenjie.nohttp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class d_2 {

    /**
     * Registering the same request again replaces its task; a null key or task throws.
     */
    public final Map<b_2<?>, com.yanzhenjie.nohttp.a.a_2> a = new ConcurrentHashMap<>();

    public final void a(b_2<?> request, com.yanzhenjie.nohttp.a.a_2 task) {
        this.a.put(request, task);
    }
}
