/** Stand-in for the NoHttp library's request body interface (this project's own small replacement): what a_2 implements. */
package com.yanzhenjie.nohttp;

import java.io.OutputStream;

public interface c_2 {
    /** Content length. */
    long a();

    /** Writes the body. */
    void a(OutputStream out);

    /** File name. */
    String d();

    /** Content type. */
    String e();

    /** Cancels. */
    void f();

    boolean isCancelled();
}
