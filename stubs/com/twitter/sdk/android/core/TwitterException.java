/** Stand-in for Twitter Kit's TwitterException (this project's own small replacement, not the real library). */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
