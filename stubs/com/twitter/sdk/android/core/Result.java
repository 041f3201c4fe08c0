/** Stand-in for Twitter Kit's Result (this project's own small replacement, not the real library). */
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
