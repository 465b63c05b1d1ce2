package com.cyvoria.findmylostphone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The AdMob interstitial between screens. launch loads it ("Fail": it opens nothing);
 * launchAfterAd shows it once it has loaded and opens the target when it closes, or else opens the
 * target at once. "True" also finishes the calling activity.
 */
public class AdGate {
    /**
     * Set to true before an ad is shown; this class never sets it back to false.
     */
    public static boolean adShown = false;
    private static InterstitialAd interstitial;

    public static void launch(Context context, Activity activity, Class<?> target, String flag) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(AdConfig.admobInterstitialId);
        interstitial.loadAd(new AdRequest.Builder().addTestDevice(AdConfig.admobTestDevice).build());
    }

    public static void launchAfterAd(final Context context, final Activity activity, final Class<?> target, final String flag) {
        // An ad that has not loaded yet is not waited for: the target opens at once.
        if (interstitial != null && interstitial.isLoaded()) {
            adShown = true;
            // The listener is replaced on each show, so the target opened on close is the one from
            // this call.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    open(context, activity, target, flag);
                }
            });
            interstitial.show();
        } else {
            open(context, activity, target, flag);
        }
    }

    private static void open(Context context, Activity activity, Class<?> target, String flag) {
        context.startActivity(new Intent(context, target));
        // flag must not be null; any value other than "True" leaves the calling activity open.
        if (flag.equals("True")) {
            activity.finish();
        }
    }
}
