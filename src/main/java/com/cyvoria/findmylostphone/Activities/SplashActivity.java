/*
 * First splash screen: initialises the StartApp SDK before inflating its layout, shows a progress
 * spinner, and after 500 ms opens SplashActivity1 with a slide transition and finishes itself.
 */
package com.cyvoria.findmylostphone.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cyvoria.findmylostphone.R;
import com.cyvoria.findmylostphone.utils.AdConfig;
import com.cyvoria.findmylostphone.checker.AccessChecker;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SplashActivity extends AppCompatActivity {
    /**
     * Static field initialised empty; nothing in this class reads or changes it.
     */
    public static String message = "";
    AccessChecker connectionChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(SplashActivity.this, AdConfig.startAppId, true);
        setContentView(R.layout.activity_splash);
        ProgressBar mProgress = (ProgressBar) findViewById(R.id.Progress_status_text);
        mProgress.setVisibility(View.VISIBLE);
        // Created but not queried here; connectivity is checked in SplashActivity1 instead.
        connectionChecker = new AccessChecker(this);

        try {
            goToNextScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goToNextScreen() {
        // The Handler is created on the main thread during onCreate, so the runnable runs there
        // after the 500 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, SplashActivity1.class);
                SplashActivity.this.startActivity(i);
                SplashActivity.this.finish();
                // Called right after startActivity and finish so the custom animation applies to
                // this switch of screens.
                SplashActivity.this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500);
    }
}
