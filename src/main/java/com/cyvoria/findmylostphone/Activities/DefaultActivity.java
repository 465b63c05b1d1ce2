/*
 * Sets up a menu screen that initializes the Facebook SDK, calls AdGate when a connection is
 * available, preloads a Facebook native ad and fills two ad slots through fallback chains. It also
 * shows a three-column grid of promoted apps and sends four buttons through one onClick handler.
 * The start button first makes sure READ_EXTERNAL_STORAGE is granted. The click path and
 * onRequestPermissionsResult then both open HomeActivity, going through AdGate.launchAfterAd while
 * AdGate.adShown is false. Back press opens ExitActivity and finishes this screen, and the public
 * static fields set here outlive the instance.
 */
package com.cyvoria.findmylostphone.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.cyvoria.findmylostphone.R;
import com.cyvoria.findmylostphone.utils.AdConfig;
import com.cyvoria.findmylostphone.utils.AdGate;
import com.cyvoria.findmylostphone.utils.PreferenceStore;
import com.cyvoria.findmylostphone.adapter.AppEntry;
import com.cyvoria.findmylostphone.adapter.AppListAdapter;
import com.cyvoria.findmylostphone.checker.AccessChecker;
import com.cyvoria.findmylostphone.lostphone.HomeActivity;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

public class DefaultActivity extends AppCompatActivity implements View.OnClickListener {

    PreferenceStore preferences;
    LinearLayout startButton, rateButton, shareButton, audioButton;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult. Both
     * places read this field, so any other permission request in this activity needs a different
     * value.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    FrameLayout bannerContainer;

    /**
     * Assigned in onCreate once the connectivity check has run and never cleared in this class, so
     * it holds the most recently created instance.
     */
    public static AppCompatActivity instance;
    /**
     * Replaced on every preloadNativeAd call. Loading is asynchronous, so a reader may get an ad
     * whose load has not finished yet.
     */
    public static com.facebook.ads.NativeAd preloadedNativeAd;
    /**
     * Set to 1 by the preloaded ad's onError and to 0 by its onAdLoaded. It starts at 0, so before
     * either callback arrives it reads as "no error".
     */
    public static int nativeAdError = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        // The application id is set before sdkInitialize so that initialization uses it;
        // activateApp follows initialization.
        FacebookSdk.setApplicationId(AdConfig.facebookAppId);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AdConfig.facebookTestDevice);

        // This outer try covers the checker, AdGate.launch and PreferenceStore. An exception there
        // skips all the view setup below, so the buttons get no listeners.
        try {
            AccessChecker checker = new AccessChecker(this);
                       // AdGate.launch runs only when AccessChecker reports a connection; offline,
                       // the screen builds without it. The "Fail" argument is passed through as
                       // is.
                       if (checker.isConnected()) {
                AdGate.launch(this, this , DefaultActivity.class, "Fail");
            }
            instance = this;
            preferences = new PreferenceStore(this);

            // Pre-loads the native ad so nativeAdError is already set before the user can act on
            // it.
            preloadNativeAd();
            // An exception in this inner try stops the remaining steps but leaves the layout on
            // screen. The exception is only printed.
            try {

                bannerContainer = (FrameLayout) findViewById(R.id.BannerContainer);
                ImageView freeAppImage = (ImageView) findViewById(R.id.imgFreeApp);
                // The free-app image stays visible until one of the loaded or fallback ad views in
                // loadBannerWithFallback hides it.
                loadBannerWithFallback( this, bannerContainer, freeAppImage );

                startButton = (LinearLayout) findViewById(R.id.ll_start);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink_animation);
                startButton.setAnimation(anim);

                audioButton = (LinearLayout) findViewById(R.id.ll_audio);
                rateButton = (LinearLayout) findViewById(R.id.ll_rate);
                shareButton = (LinearLayout) findViewById(R.id.ll_share);

                // All four buttons share this activity as their listener, and onClick tells them
                // apart by view id.
                startButton.setOnClickListener(this);
                rateButton.setOnClickListener(this);
                shareButton.setOnClickListener(this);
                audioButton.setOnClickListener(this);

                loadBannerAd();

                // Each AppEntry takes a display title, a package name and an icon drawable. With a
                // span count of 3, these six entries fill two rows of the grid.
                ArrayList<AppEntry> apps = new ArrayList<>();
                apps.add( new AppEntry( "All Bank IFSC Code ", "com.mini.allbankifsc", R.drawable.l1) );
                apps.add( new AppEntry( "Area Calculator","com.mini.areacalculator", R.drawable.l2) );
                apps.add( new AppEntry( "Auto Ear Pickup Caller IDCall ","com.mini.autoear", R.drawable.l3) );
                apps.add( new AppEntry( "Color Your Call","com.mini.coloryourcall", R.drawable.l4) );
                apps.add( new AppEntry( "All Currency Converter & Calculator","com.mini.allcurrency", R.drawable.l5) );
                apps.add( new AppEntry( "HD Video Player ","com.mini.hdvideo", R.drawable.l6) );
                RecyclerView TrendingAllapps_recycler_view = (RecyclerView) findViewById( R.id.TrendingAllApps_recycler_view );
                TrendingAllapps_recycler_view.setLayoutManager(new GridLayoutManager( this, 3 ));
                TrendingAllapps_recycler_view.setAdapter( new AppListAdapter(apps, this));



            } catch (Exception e) {
             e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests an AdMob ad for the given container. On success it hides the image and puts the ad
     * in the container; on failure it loads a Facebook native ad, and if that also fails it
     * inflates the local adnative layout. The parameters are final because the anonymous listeners
     * capture them. An exception while building the request is swallowed, and the image stays
     * shown.
     */
    public void loadBannerWithFallback(final Context context, final FrameLayout container, final ImageView image) {
        try {
            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView( context );
            adView.setAdSize( AdSize.e);
            adView.setAdUnitId( AdConfig.admobFrameBannerId );
            // addTestDevice makes requests from the configured device id receive test ads.
            com.google.android.gms.ads.AdRequest adRequest = new  AdRequest.Builder().addTestDevice( AdConfig.admobTestDevice).build();
            adView.loadAd(adRequest);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        image.setVisibility( View.GONE );
                        // Clearing the container first matters if onAdLoaded fires again, because
                        // adding adView while it is still a child of the container would throw
                        // IllegalStateException.
                        container.removeAllViews();
                        container.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                    // AdMob failed: fall back to a Facebook native ad
                    final com.facebook.ads.NativeAd nativeAd = new  com.facebook.ads.NativeAd( context, AdConfig.facebookNativeId );
                    nativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            // Renders the loaded ad with the SDK's stock template of height 300.
                            // Unlike the AdMob path, the container is not cleared first; the view
                            // is appended.
                            View mAdView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300 );

                            Log.e( "Native Ad", "Loaded" );
                            image.setVisibility( View.GONE );
                            container.addView( mAdView );

                        }

                        @Override
                        public void onMediaDownloaded(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                            // With a null parent, the root's XML layout params are dropped, and
                            // the view takes the container's default params when added.
                            View view = LayoutInflater.from(context).inflate(R.layout.adnative, null);
                            container.addView( view );
                            image.setVisibility( View.GONE );
                            View click = view.findViewById(R.id.mainlayout);
                            // Returning false leaves the touch unconsumed, so the view's own touch
                            // handling still runs. The store page opens on the touch event itself,
                            // not on a completed click, and the call-to-action button below opens
                            // the same page.
                            click.setOnTouchListener( new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {

                                    context.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("https"+"://play.google.com/store/apps/details?id=com.sync.callernamelocation")) );
                                    return false;
                                }
                            } );

                            RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ad_stars);
                            // The fallback layout always shows a fixed 4.5-star rating.
                            ratingBar.setRating( 4.5f );

                            view.findViewById( R.id.ad_call_to_action ).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    context.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("https"+"://play.google.com/store/apps/details?id=com.sync.callernamelocation")) );

                                }
                            });
                        }

                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {

                        }
                    });
                    // Starts the asynchronous request; the listener's onAdLoaded or onError then
                    // decides what fills the container.
                    nativeAd.loadAd();

                }

            });
        } catch (Exception e) {
        }
    }

    /**
     * Fills adViewContainer with a chain built inside the AdMob listener, starting with the AdMob
     * request. The view lookup sits outside the try, and every later exception is swallowed
     * without logging. Later steps append their view without clearing the container.
     */
    private void loadBannerAd() {
        final RelativeLayout adContainer = (RelativeLayout) findViewById( R.id.adViewContainer );
        try {
            final com.google.android.gms.ads.AdView adView = new  com.google.android.gms.ads.AdView( this );
            adView.setAdSize( AdSize.g );
            adView.setAdUnitId( AdConfig.admobBannerId );

           com.google.android.gms.ads.AdRequest adRequest = new  AdRequest.Builder().addTestDevice( AdConfig.admobTestDevice).build();
            adView.loadAd(adRequest);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad( i );
                    try {

                        // AdMob failed: try a Facebook banner, then a StartApp banner
                        final AdView fbBanner = new AdView(DefaultActivity.this, AdConfig.facebookBannerId , com.facebook.ads.AdSize.c);
                        fbBanner.setAdListener(new AdListener() {
                            @Override
                            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                                // The StartApp banner is added as soon as Facebook reports an
                                // error; whether it then shows an ad is left to the Banner view
                                // itself.
                                Banner startAppBanner = new Banner(DefaultActivity.this);
                                adContainer.addView(startAppBanner);
                            }

                            @Override
                            public void onAdLoaded(com.facebook.ads.Ad ad) {

                                adContainer.addView(fbBanner);

                            }

                            @Override
                            public void onAdClicked(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                            }
                        });
                        fbBanner.loadAd();
                    } catch (Exception e) {
                    }
                }

            });


        } catch (Exception e) {
        }
    }

    /**
     * super is not called, so the default back handling is replaced. The screen opens ExitActivity
     * and finishes itself, which leaves it off the back stack beneath ExitActivity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ExitActivity.class);
        startActivity(intent);
        DefaultActivity.this.finish();
    }

    /**
     * Each call creates a new NativeAd and overwrites the static field. An earlier ad's listener
     * can still fire later and update nativeAdError.
     */
    public void preloadNativeAd() {
        preloadedNativeAd  = new com.facebook.ads.NativeAd(this, AdConfig.facebookNativeId);
        preloadedNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                Log.e("Error ","Error");
                // Flags the failure so other code can skip showing the native ad.
                nativeAdError = 1;
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.e("Adloaded ","Adload");
                // A later successful preload clears a failure flagged by an earlier one.
                nativeAdError = 0;
            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });

        preloadedNativeAd.loadAd();
    }

    @Override
    public void onClick(View v) {

        // Ids not listed here match no case and do nothing.
        switch (v.getId()) {
            case R.id.ll_audio:
               AdConfig.openAudio(this);
                break;

            case R.id.ll_start:

                // Without the permission, a tap only requests it. If the user grants it,
                // onRequestPermissionsResult performs the navigation, so no second tap is needed.
                if(!hasStoragePermission()) {
                    requestStoragePermission();

                }
                else {
                    // While adShown is false, launchAfterAd is handed HomeActivity as the target;
                    // otherwise HomeActivity opens directly. The same branch appears in
                    // onRequestPermissionsResult, so a change must be made in both places.
                    if (!AdGate.adShown) {
                        AdGate.launchAfterAd( this, this , HomeActivity.class, "True" );
                    } else {
                        Intent intent = new Intent( DefaultActivity.this, HomeActivity.class );
                        startActivity( intent );
                        DefaultActivity.this.finish();
                        // overridePendingTransition must follow startActivity or finish
                        // immediately, or the slide animation is not applied to this transition.
                        overridePendingTransition( R.anim.right_in, R.anim.left_out );
                    }

                }
                break;

            case R.id.ll_share:

                try{
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Photo Slideshow Maker - Movie Maker with Music  ");
                    String sAux = "\nLet me recommend you this application\n\n";
                    // The link uses getPackageName, so it follows whatever application id the
                    // build uses. Any exception in this block, such as a failed chooser launch, is
                    // swallowed without feedback.
                    sAux = sAux + "https://play.google.com/store/apps/details?id="+getPackageName()+" \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                }catch (Exception e){

                }

                break;
            case R.id.ll_rate:
                AdConfig.rateApp(this);
                break;
        }
    }
    /**
     * Only READ_EXTERNAL_STORAGE is checked. Below API 23, ContextCompat reports it granted
     * whenever the manifest declares it.
     */
    private boolean hasStoragePermission() {
        int result = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * The user's answer arrives asynchronously in onRequestPermissionsResult, tagged with
     * STORAGE_PERMISSION_CODE.
     */
    private void requestStoragePermission() {
        if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
        }
        //And finally ask for the permission
        android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }


    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only index 0 is read because exactly one permission was requested. An empty
                // grantResults array, which the platform sends when the request is interrupted,
                // falls to the denial toast.
                if (!AdGate.adShown) {
                    AdGate.launchAfterAd( this ,this, HomeActivity.class, "True" );
                } else {
                    Intent intent = new Intent( DefaultActivity.this, HomeActivity.class );
                    startActivity( intent );
                    DefaultActivity.this.finish();
                    overridePendingTransition( R.anim.right_in, R.anim.left_out );
                }

            } else {

                // Nothing else changes on denial; tapping start again repeats the check and the
                // request.
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }

    }
}
