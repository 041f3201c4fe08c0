/**
 * Stand-in for the NoHttp library's response listener (this project's own small replacement).
 * Called on the main thread: a(what) start, then a(what, response) when an HTTP answer came (any
 * status code) or b(what, response) when none came, then b(what) finish.
 */
package com.yanzhenjie.nohttp.rest;

public interface c<T> {
    void a(int what);

    void a(int what, h<T> response);

    void b(int what, h<T> response);

    void b(int what);
}
