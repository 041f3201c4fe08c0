/**
 * Stand-in for Google Sign-In's GoogleSignInAccount (this project's own small replacement, not the
 * real library): an account made from its email. The id is the digits of the email's hash; the id
 * token is "idtoken:<client id>:<id>"; the names come from the email's local part, split at the
 * first '.' into given and family name.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
    private final String email;
    private final String id;
    private final String idToken;
    private final String displayName;
    private final String givenName;
    private final String familyName;

    GoogleSignInAccount(String email, String clientId) {
        this.email = email;
        // Always 11 digits: hash -1 masks to 4294967295, giving 14294967295.
        this.id = "1" + String.format("%010d", email.hashCode() & 0xffffffffL);
        this.idToken = "idtoken:" + clientId + ":" + id;
        String local = email.split("@")[0];
        int dot = local.indexOf('.');
        this.displayName = local.replace('.', ' ');
        this.givenName = dot < 0 ? local : local.substring(0, dot);
        this.familyName = dot < 0 ? "" : local.substring(dot + 1);
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    /**
     * Never null here; Google Sign-In gives null unless a server auth code was requested.
     */
    public String getServerAuthCode() {
        return "authcode:" + id;
    }

    /** There is no profile photo here. */
    public Uri getPhotoUrl() {
        return null;
    }
}
