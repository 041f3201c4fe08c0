/*
 * Keeps a concurrent map from each request to the canceler that can stop it; addCancel only
 * records the pair.
 */
package com.yanzhenjie.nohttp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CancelerManager {

    /**
     * Registering the same request again replaces its canceler; a null key or canceler throws.
     */
    public final Map<BasicRequest<?>, Canceler> cancelMap = new ConcurrentHashMap<>();

    public final void addCancel(BasicRequest<?> request, Canceler canceler) {
        this.cancelMap.put(request, canceler);
    }
}
