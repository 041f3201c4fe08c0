/** Stand-in for the NoHttp library's IOUtils (this project's own small replacement). */
package com.yanzhenjie.nohttp.tools;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {
    /** Closes quietly; null is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
