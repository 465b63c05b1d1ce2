/*
 * Shows a paged help screen held in a ViewFlipper, with a banner strip in adViewContainer.
 * onCreate sets up the Facebook SDK, may hand off to AdGate when a connection is present, loads a
 * banner through a chain of ad networks, and wires the paging and back buttons. Pages change
 * either through those buttons or through a horizontal swipe handled in onTouchEvent, and both
 * paths use the same slide animations. The back button returns to HomeActivity, going through
 * AdGate first while AdGate.adShown is false.
 */
package com.cyvoria.findmylostphone.lostphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyvoria.findmylostphone.R;
import com.cyvoria.findmylostphone.checker.AccessChecker;
import com.cyvoria.findmylostphone.utils.AdGate;
import com.cyvoria.findmylostphone.utils.AdConfig;
import com.startapp.android.publish.ads.banner.Banner;

public class Guide extends Activity {

    /**
     * Assigned at the end of setupButtons and dereferenced by onTouchEvent, showNext and
     * showPrevious, so setupButtons must run in onCreate before any touch or click arrives.
     */
    private ViewFlipper viewFlipper;
    /**
     * X coordinate saved on ACTION_DOWN and compared with the ACTION_UP X to pick the swipe
     * direction; it persists between gestures, so an UP without a matching DOWN is compared with
     * the previous gesture's value.
     */
    private float startX;

    /**
     * Fills adViewContainer with one banner. It tries an AdMob banner first, then a Facebook
     * banner if AdMob fails, then a StartApp banner if Facebook reports an error. Each fallback is
     * created only inside the failure callback of the one before it. An exception while building
     * the AdMob banner is swallowed, and the container then keeps whatever the layout put there.
     */
    private void loadAds() {

        final RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        try {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.g);
            adView.setAdUnitId(AdConfig.admobBannerId);

            AdRequest.Builder adRequest = new AdRequest.Builder();
            adRequest.addTestDevice(AdConfig.admobTestDevice);

            adView.loadAd(adRequest.build());

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // Clearing first keeps a single AdMob view in the container when
                        // onAdLoaded fires again, for example on a banner refresh.
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    } catch (Exception mException) {
                        mException.printStackTrace();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Fall back to a Facebook banner, then to a StartApp banner
                    try {
                        final com.facebook.ads.AdView facebookBanner = new com.facebook.ads.AdView(Guide.this,
                                AdConfig.facebookBannerId, com.facebook.ads.AdSize.c);
                        facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Banner startBanner = new Banner(Guide.this);
                                // The fallback views are appended without clearing the container
                                // first, unlike the AdMob success path.
                                adContainer.addView(startBanner);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                adContainer.addView(facebookBanner);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        });
                        facebookBanner.loadAd();
                    } catch (Exception e) {
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be set before loadAds and setupButtons, because both look up views in
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quide);

        // The application ID is set before sdkInitialize so the SDK starts with it; the Facebook
        // fallback banner in loadAds depends on this setup having run.
        FacebookSdk.setApplicationId(AdConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        com.facebook.appevents.AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AdConfig.facebookTestDevice);


        // When a network connection exists, AdGate.launch is called with HomeActivity as target
        // and "Fail" as flag; the rest of onCreate still runs, so the guide screen is fully built
        // either way.
        if (new AccessChecker(this).isConnected()) AdGate.launch(this, Guide.this, HomeActivity.class, "Fail");


        loadAds();
        setupButtons();

    }

    /**
     * Wires seven paging buttons and the back button, then looks up the flipper. The buttons whose
     * ids start with next (next, nextt, next1, next11) call showPrevious. Those whose ids start
     * with previous (previous, previous1, previous11) call showNext.
     */
    private void setupButtons() {


        Button mNext1 = (Button) findViewById(R.id.next1);
        Button mRev = (Button) findViewById(R.id.previous);
        Button mRev1 = (Button) findViewById(R.id.previous1);
        Button mNext = (Button) findViewById(R.id.next);

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrevious();

            }
        });

        findViewById(R.id.nextt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrevious();

            }
        });

        mNext1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrevious();

            }
        });

        mRev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();

            }
        });


        mRev1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();

            }
        });

        findViewById(R.id.previous11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();

            }
        });

        findViewById(R.id.next11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrevious();

            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While no ad has been shown yet, the return to HomeActivity is handed to
                // AdGate.launchAfterAd with flag "True". Otherwise the guide starts HomeActivity
                // itself, finishes, and plays the slide transition.
                if (!AdGate.adShown) {
                    AdGate.launchAfterAd(Guide.this, Guide.this, HomeActivity.class, "True");
                } else {
                    Intent guideIntent = new Intent(Guide.this, HomeActivity.class);
                    startActivity(guideIntent);
                    finish();
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
            }
        });
        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
    }

    /**
     * Turns a horizontal drag into a page change. Dragging rightwards (up X greater than down X)
     * shows the next child unless child 0 is displayed, and dragging leftwards shows the previous
     * child unless child 1 is displayed. Equal X values change nothing. For example, down at 300
     * and up at 120 while child 2 is shown slides to child 1. It always returns false, so the
     * event is never reported as consumed.
     */
    public boolean onTouchEvent(MotionEvent touchEvent) {
        switch (touchEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = touchEvent.getX();
                break;
            case MotionEvent.ACTION_UP: {
                float currentX = touchEvent.getX();

                if (startX < currentX) {

                    // This break leaves the whole switch and skips the leftward test below, which
                    // cannot hold in the same gesture anyway.
                    if (viewFlipper.getDisplayedChild() == 0)
                        break;

                    viewFlipper.setInAnimation(this, R.anim.in_from_left);
                    viewFlipper.setOutAnimation(this, R.anim.out_to_right);
                    viewFlipper.showNext();
                }
                if (startX > currentX) {
                    if (viewFlipper.getDisplayedChild() == 1)
                        break;

                    viewFlipper.setInAnimation(this, R.anim.in_from_right);
                    viewFlipper.setOutAnimation(this, R.anim.out_to_left);
                    viewFlipper.showPrevious();

                }
                break;
            }
        }
        return false;
    }


    /**
     * Slides the previous child in from the right; ViewFlipper wraps to the last child when moving
     * back from the first.
     */
    public void showPrevious() {
        viewFlipper.setInAnimation(this, R.anim.in_from_right);
        viewFlipper.setOutAnimation(this, R.anim.out_to_left);
        viewFlipper.showPrevious();
    }

    /**
     * Mirror of showPrevious: the next child enters from the left and the current one leaves to
     * the right, wrapping to the first child after the last.
     */
    public void showNext() {
        viewFlipper.setInAnimation(this, R.anim.in_from_left);
        viewFlipper.setOutAnimation(this, R.anim.out_to_right);
        viewFlipper.showNext();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * The default back handling finishes this activity and returns to whatever lies beneath it in
     * the task, unlike the back button, which starts HomeActivity.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
