package com.facebook.appevents;

import android.content.Context;

/** Stand-in for Facebook's app-events logger: there is no Facebook service here to log to. */
public class AppEventsLogger {
    /** Reports that the app was activated. */
    public static void activateApp(Context context) {
    }
}
