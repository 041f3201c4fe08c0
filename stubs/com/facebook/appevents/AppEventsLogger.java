/** Stand-in for the Facebook SDK's AppEventsLogger (this project's own small replacement, not the real library): app activation does nothing here. */
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {
    private AppEventsLogger() {}

    public static void activateApp(Application application) {}
}
