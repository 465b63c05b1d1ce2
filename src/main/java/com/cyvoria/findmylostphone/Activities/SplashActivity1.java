package com.cyvoria.findmylostphone.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.c;
import com.facebook.ads.f;
import com.facebook.ads.m;
import com.facebook.ads.o;
import com.facebook.appevents.g;
import com.facebook.j;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;
import com.cyvoria.findmylostphone.R;
import com.cyvoria.findmylostphone.b.AdConfig;
import com.cyvoria.findmylostphone.b.AdGate;
import com.cyvoria.findmylostphone.d.AccessChecker;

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
        j.a(AdConfig.FB_APP_ID);
        j.a(getApplicationContext());
        g.a(SplashActivity1.this);
        f.a(AdConfig.FB_TEST_DEVICE_ID);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ProgressBar mProgress = (ProgressBar) findViewById(R.id.Progress_status_text);
        mProgress.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams insLogoLayoutParams = new RelativeLayout.LayoutParams(width * 8 / 100, width * 8 / 100);
        // AdGate is initialised only when a connection is present.
        if (new AccessChecker(this).isConnected())
            AdGate.init(SplashActivity1.this, SplashActivity1.this, SplashActivity1.class, "Fail");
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
        facebookInterstitial = new m(SplashActivity1.this, AdConfig.FB_INTERSTITIAL_ID);
        facebookInterstitial.a(new o() {
            @Override
            public void d(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void e(com.facebook.ads.a_2 ad) {
                // The dismiss callback for the Facebook ad continues the flow.
                openSkipScreen();
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, c error) {
                // A Facebook load error falls back to AdMob.
                loadAdMobInterstitial();
            }

            @Override
            public void a(com.facebook.ads.a_2 ad) {
                // The ad is shown as soon as it loads.
                facebookInterstitial.c();
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {

            }
        });
        facebookInterstitial.a();
    }

    public void loadAdMobInterstitial() {
        try {
            adMobInterstitial = new h(SplashActivity1.this);
            adMobInterstitial.a(AdConfig.ADMOB_INTERSTITIAL_ID);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        c_2 adRequest = new c_2.a_2().b(AdConfig.TEST_DEVICE_ID).a();
        adMobInterstitial.a(adRequest);
        adMobInterstitial.a(new com.google.android.gms.ads.a_2() {

            @Override
            public void c() {
                super.c();
                // Closing the AdMob ad continues the flow.
                openSkipScreen();
            }

            @Override
            public void a(int i) {
                super.a(i);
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
