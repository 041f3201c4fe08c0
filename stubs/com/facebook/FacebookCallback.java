/** Stand-in for the Facebook SDK's FacebookCallback (this project's own small replacement, not the real library). */
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
