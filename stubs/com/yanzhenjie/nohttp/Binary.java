/** Stand-in for the NoHttp library's Binary, a request body (this project's own small replacement): what BasicBinary implements. */
package com.yanzhenjie.nohttp;

import java.io.OutputStream;

public interface Binary {
    long getLength();

    void onWriteBinary(OutputStream out);

    String getFileName();

    String getMimeType();

    void cancel();

    boolean isCancelled();
}
