/** Stand-in for the NoHttp library's cookie store (this project's own small replacement): used only while a is true. */
package com.yanzhenjie.nohttp.c;

import java.net.URI;
import java.util.List;
import java.util.Map;

public abstract class a_2 {
    public boolean a;

    /** Keeps the Set-Cookie headers of an answer from uri. */
    public abstract void save(URI uri, Map<String, List<String>> responseHeaders);

    /** The Cookie header value to send to uri, or null. */
    public abstract String cookieFor(URI uri);
}
