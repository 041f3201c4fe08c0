/** Stand-in for Twitter Kit's TwitterAuthConfig (this project's own small replacement, not the real library). */
package com.twitter.sdk.android.core;

public final class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {}
}
