package com.cyvoria.findmylostphone.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * The ad ids (placeholders: put the app's own ids here), the app-lock state of this process, and
 * the menu's audio and rate actions.
 */
public class AdConfig {
    public static String facebookAppId = "FACEBOOK_APP_ID";
    public static String facebookTestDevice = "FACEBOOK_TEST_DEVICE";
    public static String facebookBannerId = "FACEBOOK_BANNER_ID";
    public static String facebookNativeId = "FACEBOOK_NATIVE_ID";
    public static String facebookInterstitialId = "FACEBOOK_INTERSTITIAL_ID";
    public static String admobBannerId = "ADMOB_BANNER_ID";
    public static String admobFrameBannerId = "ADMOB_FRAME_BANNER_ID";
    public static String admobRectangleId = "ADMOB_RECTANGLE_ID";
    public static String admobNativeId = "ADMOB_NATIVE_ID";
    public static String admobInterstitialId = "ADMOB_INTERSTITIAL_ID";
    public static String admobTestDevice = "ADMOB_TEST_DEVICE";
    public static String startAppId = "STARTAPP_APP_ID";

    /** Set by App_lock once the security code was entered; null until then in each process. */
    public static String appLockState = null;

    public static void openAudio(Context context) {
        try {
            // The selector intent opens whichever app handles the music category; with none
            // installed the toast is shown instead.
            context.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No music player found", Toast.LENGTH_SHORT).show();
        }
    }

    public static void rateApp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }
}
