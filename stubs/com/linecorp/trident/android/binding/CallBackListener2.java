/** Stand-in for LINE Trident's two-value listener (this project's own small replacement, not the real library). */
package com.linecorp.trident.android.binding;

public interface CallBackListener2<A, B> {
    void onCallback(A a, B b);
}
