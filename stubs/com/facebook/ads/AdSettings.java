/** Stand-in for the Facebook Audience Network's AdSettings (this project's own small replacement, not the real library): the debug flag changes nothing here. */
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {}

    public static void setDebugBuild(boolean debug) {}
}
