/** Stand-in for LINE Trident's three-value listener (this project's own small replacement, not the real library). */
package com.linecorp.trident.android.binding;

public interface CallBackListener3<A, B, C> {
    void onCallback(A a, B b, C c);
}
