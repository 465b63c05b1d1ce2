package com.facebook;

import android.content.Context;

/** Stand-in for Facebook's SDK set-up: there is no Facebook service here, so it keeps nothing. */
public final class FacebookSdk {
    /** Sets the application id. */
    public static void setApplicationId(String applicationId) {
    }

    /** Initialises the SDK. */
    public static void sdkInitialize(Context context) {
    }
}
