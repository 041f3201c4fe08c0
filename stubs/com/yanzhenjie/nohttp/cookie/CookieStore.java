/** Stand-in for the NoHttp library's CookieStore (this project's own small replacement): used only while enabled is true. */
package com.yanzhenjie.nohttp.cookie;

import java.net.URI;
import java.util.List;
import java.util.Map;

public abstract class CookieStore {
    public boolean enabled;

    /** Keeps the Set-Cookie headers of an answer from uri. */
    public abstract void save(URI uri, Map<String, List<String>> responseHeaders);

    /** The Cookie header value to send to uri, or null. */
    public abstract String cookieFor(URI uri);
}
