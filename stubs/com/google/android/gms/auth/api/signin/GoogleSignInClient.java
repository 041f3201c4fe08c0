/** Stand-in for Google Sign-In's GoogleSignInClient (this project's own small replacement, not the real library): builds the sign-in screen's intent. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
    private final String clientId;

    GoogleSignInClient(String clientId) {
        this.clientId = clientId;
    }

    /** The sign-in screen answers with this intent plus AccountManager.KEY_ACCOUNT_NAME = the chosen email. */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN).putExtra(GoogleSignIn.EXTRA_CLIENT_ID, clientId);
    }

    /**
     * Completes at once and revokes nothing here, unlike Google Sign-In.
     */
    public Task<Void> revokeAccess() {
        return Tasks.forResult(null);
    }
}
