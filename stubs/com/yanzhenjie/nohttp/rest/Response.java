/**
 * Stand-in for the NoHttp library's response (this project's own small replacement). A failed
 * request (no answer) has code -1, no result and the exception.
 */
package com.yanzhenjie.nohttp.rest;

public final class Response<T> {
    private final Headers headers;
    private final T result;
    private final Exception exception;

    Response(int code, T result, Exception exception) {
        this.headers = new Headers(code);
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public Headers getHeaders() {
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
    public static final class Headers {
        private final int code;

        Headers(int code) {
            this.code = code;
        }

        /** HTTP response code, -1 when no answer came. */
        public int getResponseCode() {
            return code;
        }
    }
}
