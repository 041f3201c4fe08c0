/** Stand-in for Twitter Kit's Callback (this project's own small replacement, not the real library). */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
