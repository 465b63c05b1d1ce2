/*
 * Shows a screen of app-promotion tiles and a skip button, and fills two ad slots plus an
 * interstitial while it starts. onCreate loads the interstitial only when AccessChecker reports a
 * connection, wires the click handlers, then starts a native ad in the adbanner frame and a banner
 * in adViewContainer. Each slot falls back through providers on failure: the native slot goes
 * Facebook, then AdMob, then an inflated promo layout; the banner goes AdMob, then Facebook, then
 * a StartApp Banner. The interstitial field is shared between loadInterstitialAd and the skip
 * handler, and both routes that handle skip end by opening DefaultActivity and finishing.
 */
package com.cyvoria.findmylostphone.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyvoria.findmylostphone.R;
import com.cyvoria.findmylostphone.utils.AdConfig;
import com.cyvoria.findmylostphone.checker.AccessChecker;
import com.startapp.android.publish.ads.banner.Banner;

public class SkipActivity extends AppCompatActivity {
    /**
     * Static reference assigned in onCreate; nothing in this class resets it, so it points at the
     * most recently created SkipActivity.
     */
    public static AppCompatActivity instance;
    AccessChecker connectionChecker;
    /**
     * Set true by the interstitial listener when the ad loads and false when loading fails.
     */
    boolean adLoaded = false;
    /**
     * Stays null when the device was offline at startup or construction threw, and the skip
     * handler's catch block covers that case.
     */
    private InterstitialAd interstitialAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);

        connectionChecker = new AccessChecker(this);
        instance = this;
        // Offline, no interstitial is created, so pressing skip goes to DefaultActivity through
        // the handler's exception path.
        if (connectionChecker.isConnected()) {
            loadInterstitialAd();
        }
        setupClickListeners();

        // The native ad and the banner use separate containers, and both load asynchronously, so
        // onCreate returns before either appears.
        final FrameLayout adContainer = (FrameLayout) findViewById(R.id.adbanner);
        loadNativeAd(this, adContainer);
        loadBannerAd();
    }

    /**
     * Requests an AdMob banner and attaches it only after it loads, so the container stays
     * unchanged while the request is pending. If AdMob fails, a Facebook banner is tried, and if
     * that errors a StartApp Banner is added. Exceptions in either stage are swallowed, so ad
     * setup problems do not stop the screen.
     */
    private void loadBannerAd() {

        final RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        try {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.g);
            adView.setAdUnitId(AdConfig.admobBannerId);
            // The AdConfig test device is registered on this request; the AdMob native fallback
            // further down builds its request without it.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdConfig.admobTestDevice).build();
            adView.loadAd(adRequest);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // Clearing first keeps a single banner in the container if onAdLoaded
                        // fires again for the same AdView.
                        adViewContainer.removeAllViews();
                        adViewContainer.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    try {
                        final com.facebook.ads.AdView facebookBanner = new com.facebook.ads.AdView(SkipActivity.this, AdConfig.facebookBannerId, com.facebook.ads.AdSize.c);
                        facebookBanner.setAdListener(new AdListener() {

                            @Override
                            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

                                // Last fallback: the StartApp Banner is added straight away,
                                // without clearing the container and without waiting for any load
                                // result.
                                Banner banner = new Banner(SkipActivity.this);
                                adViewContainer.addView(banner);
                            }

                            @Override
                            public void onAdLoaded(com.facebook.ads.Ad ad) {
                                // Appended without removeAllViews, unlike the AdMob success path.
                                adViewContainer.addView(facebookBanner);
                            }

                            @Override
                            public void onAdClicked(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(com.facebook.ads.Ad ad) {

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


    /**
     * Loads a Facebook native ad into the container, falling back to AdMob on error.
     */
    public void loadNativeAd(final Context context, final FrameLayout adContainer) {
        try {
            // Any Facebook error hands the same frame to loadAdMobNativeAd, so both providers draw
            // into one container.
            final NativeAd nativeAd = new NativeAd(context, AdConfig.facebookNativeId);
            nativeAd.setAdListener(new NativeAdListener() {

                @Override
                public void onMediaDownloaded(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

                    // Passes SkipActivity.this instead of the context parameter; onCreate supplies
                    // this same activity, so the two match in that call.
                    loadAdMobNativeAd(SkipActivity.this, adContainer);

                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // Renders the loaded ad with the SDK's fixed-height template and appends it to
                    // the frame.
                    View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_120);

                    Log.e("Native Ad", "Loaded");
                    adContainer.addView(adView);
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            });
            nativeAd.loadAd();
        } catch (Exception e) {

        }
    }

    /**
     * Loads an AdMob ad into the container; if it fails, a promo layout is shown instead.
     */
    public static void loadAdMobNativeAd(final Context context, final FrameLayout adContainer) {
        // The AdView is added to the container before it loads, unlike the banner path, so it
        // stays in the frame even if the request fails. The promo layout is then added next to it
        // rather than in its place.
        final AdView nativeAd = new AdView(context);
        nativeAd.setAdUnitId(AdConfig.admobNativeId);
        nativeAd.setAdSize(AdSize.c);
        adContainer.addView(nativeAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        nativeAd.loadAd(adRequest);

        nativeAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Fallback promo: inflates adnative1 with no parent, adds it to the frame, and
                // points both its main layout and its call-to-action button at the same store
                // listing.
                final View ad = LayoutInflater.from(context).inflate(
                        R.layout.adnative1, null);
                adContainer.addView(ad);
                // Fires on touch rather than on click, and returns false so the event is not
                // consumed; each touch event the listener receives starts the store intent.
                ad.findViewById(R.id.mainlayout).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoapp")));
                        return false;
                    }
                });
                ((RatingBar) ad.findViewById(R.id.ad_stars)).setRating(4.5f);
                ad.findViewById(R.id.ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoapp")));

                    }
                });

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Wires six promo tiles, ll1 to ll6, to store listings through ACTION_VIEW, plus the skip
     * button; ll1 and ll3 open the same listing.
     */
    private void setupClickListeners() {

        findViewById(R.id.ll1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.appone"));
                startActivity(i);
            }
        });

        findViewById(R.id.ll2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.apptwo"));
                startActivity(i);
            }
        });

        findViewById(R.id.ll3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.appone"));
                startActivity(i);
            }
        });


        findViewById(R.id.ll4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.appthree"));
                startActivity(i);
            }
        });

        findViewById(R.id.ll5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.appfour"));
                startActivity(i);
            }
        });

        findViewById(R.id.ll6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.appfive"));
                startActivity(i);
            }
        });

        findViewById(R.id.btn_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // When interstitialAd is null, isLoaded throws a NullPointerException, and the
                    // catch below opens DefaultActivity, so skipping still works without an
                    // interstitial.
                    if (interstitialAd.isLoaded()) {
                        // Showing does not navigate here; the listener's onAdClosed opens
                        // DefaultActivity once the user dismisses the ad.
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(SkipActivity.this, DefaultActivity.class));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    startActivity(new Intent(SkipActivity.this, DefaultActivity.class));
                    finish();
                }
            }
        });

    }

    /**
     * Creates the AdMob interstitial and starts loading it without showing it; showing is left to
     * the skip button.
     */
    private void loadInterstitialAd() {

        // Prepare the Interstitial Ad
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdConfig.admobInterstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built outside the first try, so it runs even if construction failed; in that case loadAd
        // on the null field throws, the surrounding catch ignores it, and no listener is attached.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdConfig.admobTestDevice).build();
        try {
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the ad ends the "interstitial shown" branch of the skip button: it
                    // opens DefaultActivity and finishes this screen.
                    startActivity(new Intent(SkipActivity.this, DefaultActivity.class));
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // After a failure the ad stays unloaded, so the skip button's isLoaded check
                    // takes the direct-navigation branch.
                    adLoaded = false;
                    Log.e("Admob", "Ad failed to load");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adLoaded = true;
                    Log.e("AM", "Ad Loaded successfully");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception e) {

        }


    }


}
