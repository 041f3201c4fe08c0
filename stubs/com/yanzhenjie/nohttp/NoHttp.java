/**
 * Stand-in for the NoHttp library's NoHttp holder (this project's own small replacement):
 * initializeConfig is the configuration every request queue obeys; it starts with defaults until
 * the app sets it.
 */
package com.yanzhenjie.nohttp;

public final class NoHttp {
    public static InitializationConfig initializeConfig = new InitializationConfig(new InitializationConfig.Builder(null));
}
