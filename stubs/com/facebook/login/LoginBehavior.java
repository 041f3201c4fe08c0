/** Stand-in for the Facebook SDK's LoginBehavior (this project's own small replacement, not the real library). */
package com.facebook.login;

public enum LoginBehavior {
    /**
     * Only NATIVE_WITH_FALLBACK exists here, unlike the Facebook SDK, which has several behaviours
     * such as WEB_ONLY.
     */
    NATIVE_WITH_FALLBACK
}
