/** Stand-in for Twitter Kit's TwitterAuthToken (this project's own small replacement, not the real library). */
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
