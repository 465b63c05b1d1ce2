package com.cyvoria.findmylostphone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.h;

/**
 * The AdMob interstitial between screens. launch loads it ("Fail": it opens nothing);
 * launchAfterAd shows it once it has loaded and opens the target when it closes, or else opens the
 * target at once. "True" also finishes the calling activity.
 */
public class AdGate {
    public static boolean adShown = false;
    private static h interstitial;

    public static void launch(Context context, Activity activity, Class<?> target, String flag) {
        interstitial = new h(context);
        interstitial.a(AdConfig.admobInterstitialId);
        interstitial.a(new AdRequest.Builder().b(AdConfig.admobTestDevice).build());
    }

    public static void launchAfterAd(final Context context, final Activity activity, final Class<?> target, final String flag) {
        if (interstitial != null && interstitial.a()) {
            adShown = true;
            interstitial.a(new AdListener() {
                @Override
                public void c() {
                    open(context, activity, target, flag);
                }
            });
            interstitial.b();
        } else {
            open(context, activity, target, flag);
        }
    }

    private static void open(Context context, Activity activity, Class<?> target, String flag) {
        context.startActivity(new Intent(context, target));
        if (flag.equals("True")) {
            activity.finish();
        }
    }
}
