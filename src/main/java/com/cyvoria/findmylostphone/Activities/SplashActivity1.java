/*
 * Second splash screen: initialises the Facebook SDK and, when connected, tries to show a
 * full-screen interstitial before moving on to SkipActivity. The chain is a Facebook interstitial,
 * then an AdMob interstitial after a Facebook error. Each ad is shown as soon as it loads, and
 * dismissal or an AdMob load failure leads to openSkipScreen. Offline, the activity goes straight
 * to openSkipScreen. When connected, it also calls AdGate.launch with this activity, this class
 * and the string "Fail".
 */
package com.cyvoria.findmylostphone.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.cyvoria.findmylostphone.R;
import com.cyvoria.findmylostphone.utils.AdConfig;
import com.cyvoria.findmylostphone.utils.AdGate;
import com.cyvoria.findmylostphone.checker.AccessChecker;

public class SplashActivity1 extends Activity {
    InterstitialAd facebookInterstitial;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The application id is set before sdkInitialize, and the SDK is initialised before
        // AppEventsLogger.activateApp and the ad calls that follow.
        FacebookSdk.setApplicationId(AdConfig.facebookAppId);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(SplashActivity1.this);
        AdSettings.addTestDevice(AdConfig.facebookTestDevice);
        ProgressBar mProgress = (ProgressBar) findViewById(R.id.Progress_status_text);
        mProgress.setVisibility(View.VISIBLE);
        // Connectivity is checked twice with separate AccessChecker instances: once for the AdGate
        // call and once for choosing between the interstitial chain and an immediate skip.
        if (new AccessChecker(this).isConnected())
            AdGate.launch(SplashActivity1.this, SplashActivity1.this, SplashActivity1.class, "Fail");
        try {
            if (new AccessChecker(SplashActivity1.this).isConnected()) {
                loadFacebookInterstitial();
            } else {
                openSkipScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Waits 100 ms, then opens SkipActivity and finishes this activity, so pressing back does not
     * return to the splash.
     */
    public void openSkipScreen() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivity1.this, SkipActivity.class);
                SplashActivity1.this.startActivity(i);
                SplashActivity1.this.finish();
            }
        }, 100);
    }


    /**
     * Shows the Facebook interstitial as soon as it loads. An error falls back to AdMob and
     * dismissal moves on, so leaving this screen depends on one of those callbacks arriving.
     */
    public void loadFacebookInterstitial() {
        facebookInterstitial = new InterstitialAd(SplashActivity1.this, AdConfig.facebookInterstitialId);
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                openSkipScreen();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError error) {
                // Any Facebook error, whatever its code, starts the AdMob attempt.
                loadAdMobInterstitial();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                facebookInterstitial.show();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        facebookInterstitial.loadAd();
    }

    /**
     * Same setup as SkipActivity's interstitial, but here the ad is shown immediately after it
     * loads, and both closing it and failing to load lead to openSkipScreen.
     */
    public void loadAdMobInterstitial() {
        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(SplashActivity1.this);
            adMobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdConfig.admobTestDevice).build();
        adMobInterstitial.loadAd(adRequest);
        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                openSkipScreen();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                openSkipScreen();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shown as soon as it loads; navigation waits for onAdClosed.
                adMobInterstitial.show();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }


}
