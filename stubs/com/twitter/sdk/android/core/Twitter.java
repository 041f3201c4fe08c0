/** Stand-in for Twitter Kit's Twitter entry point (this project's own small replacement, not the real library): initializing does nothing here. */
package com.twitter.sdk.android.core;

public final class Twitter {
    private Twitter() {}

    public static void initialize(TwitterConfig config) {}
}
