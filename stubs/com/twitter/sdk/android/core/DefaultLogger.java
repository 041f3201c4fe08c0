/** Stand-in for Twitter Kit's DefaultLogger (this project's own small replacement, not the real library). */
package com.twitter.sdk.android.core;

public final class DefaultLogger {
    public DefaultLogger(int logLevel) {}
}
