/** Stand-in for the NoHttp library's DBCookieStore (this project's own small replacement): keeps cookies in memory. */
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DBCookieStore extends CookieStore {
    private final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    /**
     * The context is ignored, unlike NoHttp's store, which uses it to open its cookie database.
     */
    public DBCookieStore(Context context) {
    }

    @Override
    public void save(URI uri, Map<String, List<String>> responseHeaders) {
        try {
            cookies.put(uri, responseHeaders);
        } catch (IOException ignored) {
        }
    }

    @Override
    public String cookieFor(URI uri) {
        try {
            List<String> values = cookies.get(uri, Collections.emptyMap()).get("Cookie");
            return values == null || values.isEmpty() ? null : String.join("; ", values);
        } catch (IOException ignored) {
            return null;
        }
    }
}
