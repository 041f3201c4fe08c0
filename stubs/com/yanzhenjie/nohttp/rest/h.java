/**
 * Stand-in for the NoHttp library's response (this project's own small replacement). A failed
 * request (no answer) has code -1, no result and the exception.
 */
package com.yanzhenjie.nohttp.rest;

public final class h<T> {
    private final a headers;
    private final T result;
    private final Exception exception;

    h(int code, T result, Exception exception) {
        this.headers = new a(code);
        this.result = result;
        this.exception = exception;
    }

    public T c() {
        return result;
    }

    public a b() {
        return headers;
    }

    Exception exception() {
        return exception;
    }

    @Override
    public String toString() {
        return "code=" + headers.code + (exception != null ? ", error=" + exception : ", body=" + result);
    }

    /** The response headers; only the status code is kept. */
    public static final class a {
        private final int code;

        a(int code) {
            this.code = code;
        }

        /** HTTP response code, -1 when no answer came. */
        public int f() {
            return code;
        }
    }
}
