package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's interstitial: every load answers with no fill, and it shows nothing. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * Context and placement id are ignored.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void loadAd() {
        AdError.postNoFill(this, listener);
    }

    /** Shows the loaded ad. */
    public void show() {
    }
}
