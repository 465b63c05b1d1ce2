package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's interstitial: every load answers with no fill, and it shows nothing. */
public class m implements Ad {
    private o listener;

    public m(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void a(o listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void a() {
        AdError.postNoFill(this, listener);
    }

    /** Shows the loaded ad. */
    public void c() {
    }
}
