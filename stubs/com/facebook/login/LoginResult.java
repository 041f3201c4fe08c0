/** Stand-in for the Facebook SDK's LoginResult (this project's own small replacement, not the real library). */
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {
    /**
     * Holds only the token; the Facebook SDK's LoginResult also carries the recently granted and
     * denied permissions.
     */
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
