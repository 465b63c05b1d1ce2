package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdMob interstitial (no ad server here): every load answers, on the main looper
 * after the call returns, as a network with no fill; it never reports loaded and shows nothing.
 */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void loadAd(AdRequest request) {
        // Unlike AdMob, this does not throw when no unit id is set.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdView.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Whether an ad has loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad. */
    public void show() {
    }
}
