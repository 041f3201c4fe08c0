/**
 * Stand-in for the NoHttp library's OnResponseListener (this project's own small replacement).
 * Called on the main thread: onStart, then onSucceed when an HTTP answer came (any status code)
 * or onFailed when none came, then onFinish.
 */
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {
    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
