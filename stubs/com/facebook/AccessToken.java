/** Stand-in for the Facebook SDK's AccessToken (this project's own small replacement, not the real library): a user id and a token. */
package com.facebook;

public final class AccessToken {
    private final String token;
    private final String userId;

    /**
     * Takes only a token and user id; the Facebook SDK's AccessToken constructor also needs an
     * application id and permissions.
     */
    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
