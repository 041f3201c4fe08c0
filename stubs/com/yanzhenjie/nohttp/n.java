/**
 * Stand-in for the NoHttp library's global holder (this project's own small replacement): a is
 * the configuration every request queue obeys; it starts with defaults until the app sets it.
 */
package com.yanzhenjie.nohttp;

public final class n {
    public static j a = new j(new j.a_2(null));
}
