/** Stand-in for the Facebook SDK's FacebookSdk (this project's own small replacement, not the real library): setting the app id does nothing here. */
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {}

    public static void setApplicationId(String id) {}
}
