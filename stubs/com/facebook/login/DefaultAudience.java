/** Stand-in for the Facebook SDK's DefaultAudience (this project's own small replacement, not the real library). */
package com.facebook.login;

public enum DefaultAudience {
    /**
     * Only FRIENDS exists here; the Facebook SDK also has NONE, ONLY_ME and EVERYONE.
     */
    FRIENDS
}
