/**
 * Stand-in for the Facebook SDK's CallbackManager (this project's own small replacement, not the
 * real library): sign-in answers come straight from LoginManager, so no activity result is ever
 * handled here.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {}

        public static CallbackManager create() {
            // Always answers false, unlike the Facebook SDK, whose manager passes results on to
            // its registered callbacks.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
