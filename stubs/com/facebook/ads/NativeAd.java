package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's native ad: every load answers with no fill. */
public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void loadAd() {
        AdError.postNoFill(this, listener);
    }
}
