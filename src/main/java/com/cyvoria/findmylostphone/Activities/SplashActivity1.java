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
import com.facebook.ads.m;
import com.facebook.ads.o;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.h;
import com.cyvoria.findmylostphone.R;
import com.cyvoria.findmylostphone.utils.AdConfig;
import com.cyvoria.findmylostphone.utils.AdGate;
import com.cyvoria.findmylostphone.checker.AccessChecker;

/**
 * Second splash screen. It sets up the Facebook SDK, tries a Facebook interstitial and then an
 * AdMob one, and every path ends in SkipActivity.
 */
public class SplashActivity1 extends Activity {
    m facebookInterstitial;
    private h adMobInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The app id is set before the SDK is initialised with the application context on the next
        // line.
        FacebookSdk.a(AdConfig.facebookAppId);
        FacebookSdk.a(getApplicationContext());
        AppEventsLogger.a(SplashActivity1.this);
        AdSettings.a(AdConfig.facebookTestDevice);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ProgressBar mProgress = (ProgressBar) findViewById(R.id.Progress_status_text);
        mProgress.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams insLogoLayoutParams = new RelativeLayout.LayoutParams(width * 8 / 100, width * 8 / 100);
        // AdGate is initialised only when a connection is present.
        if (new AccessChecker(this).isConnected())
            AdGate.launch(SplashActivity1.this, SplashActivity1.this, SplashActivity1.class, "Fail");
        try {
            if (new AccessChecker(SplashActivity1.this).isConnected()) {
                loadFacebookInterstitial();
            } else {
                // Offline, ads are skipped entirely and the app moves on after a short delay.
                openSkipScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void openSkipScreen() {
        // All paths converge here. The 100 ms post lets the current callback return before this
        // activity finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivity1.this, SkipActivity.class);
                SplashActivity1.this.startActivity(i);
                SplashActivity1.this.finish();
            }
        }, 100);
    }


    public void loadFacebookInterstitial() {
        facebookInterstitial = new m(SplashActivity1.this, AdConfig.facebookInterstitialId);
        facebookInterstitial.a(new o() {
            @Override
            public void d(com.facebook.ads.Ad ad) {

            }

            @Override
            public void e(com.facebook.ads.Ad ad) {
                // The dismiss callback for the Facebook ad continues the flow.
                openSkipScreen();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError error) {
                // A Facebook load error falls back to AdMob.
                loadAdMobInterstitial();
            }

            @Override
            public void a(com.facebook.ads.Ad ad) {
                // The ad is shown as soon as it loads.
                facebookInterstitial.c();
            }

            @Override
            public void b(com.facebook.ads.Ad ad) {

            }

            @Override
            public void c(com.facebook.ads.Ad ad) {

            }
        });
        facebookInterstitial.a();
    }

    public void loadAdMobInterstitial() {
        try {
            adMobInterstitial = new h(SplashActivity1.this);
            adMobInterstitial.a(AdConfig.admobInterstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().b(AdConfig.admobTestDevice).build();
        adMobInterstitial.a(adRequest);
        adMobInterstitial.a(new com.google.android.gms.ads.AdListener() {

            @Override
            public void c() {
                super.c();
                // Closing the AdMob ad continues the flow.
                openSkipScreen();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load also continues, so the user is never left on the splash screen.
                openSkipScreen();
            }

            @Override
            public void d() {
                super.d();
            }

            @Override
            public void a() {
                super.a();
                // The ad is shown immediately on load.
                adMobInterstitial.b();
            }

            @Override
            public void b() {
                super.b();
            }
        });
    }


}
