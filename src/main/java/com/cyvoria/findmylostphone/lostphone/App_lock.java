/*
 * Password gate that reads the security code stored by the settings screen and compares it with
 * what the user types. onCreate starts two ad chains: one for the banner container and one for the
 * BannerContainer frame. Then loadPassword opens "Lost_phone_db", takes security_code from the
 * last row of Lost_phone_table, closes the database and binds the Enter button. On a match the
 * shared AdConfig.appLockState is set to "entered" and the app moves to HomeActivity. Back closes
 * the whole task rather than returning to an earlier screen.
 */
package com.cyvoria.findmylostphone.lostphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyvoria.findmylostphone.R;
import com.cyvoria.findmylostphone.utils.AdConfig;
import com.cyvoria.findmylostphone.utils.AdGate;
import com.cyvoria.findmylostphone.checker.AccessChecker;
import com.startapp.android.publish.ads.banner.Banner;

public class App_lock extends Activity implements View.OnClickListener {

    /**
     * Stays null when the table has no rows. equals(null) is false, so every entry is then
     * rejected as a wrong password.
     */
    String storedPassword;
    EditText passwordField;
    Button enterButton;
    SQLiteDatabase database;

    /**
     * Same three-step chain as the settings screen: an AdMob banner, then a Facebook banner, then
     * a StartApp Banner. Every exception is swallowed.
     */
    private void loadBannerAd() {
        final RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

        try {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.g);
            adView.setAdUnitId(AdConfig.admobBannerId);

            // Create an ad request.
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

            adRequestBuilder.addTestDevice(AdConfig.admobTestDevice);

            adView.loadAd(adRequestBuilder.build());
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // Clearing first keeps a repeated onAdLoaded from adding a view that
                        // already has this parent.
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // AdMob failed: fall back to a Facebook banner, then to a StartApp banner
                    try {
                        final com.facebook.ads.AdView facebookAdView = new com.facebook.ads.AdView(App_lock.this,
                                AdConfig.facebookBannerId, com.facebook.ads.AdSize.c);
                        facebookAdView.setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Banner banner = new Banner(App_lock.this);
                                adContainer.addView(banner);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                adContainer.addView(facebookAdView);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                        facebookAdView.loadAd();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * setContentView comes first because loadBannerAd, loadNativeAd and loadPassword all look up
     * views. The ads load through listeners, so the password is read without waiting for them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_lock);

        FacebookSdk.setApplicationId(AdConfig.facebookAppId);
        FacebookSdk.sdkInitialize(getApplicationContext());

        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AdConfig.facebookTestDevice);

        AccessChecker ac = new AccessChecker(this);
        if (ac.isConnected()) {
            AdGate.launch(this, this, HomeActivity.class, "Fail");
        }

        this.loadBannerAd();

        // The image is a placeholder inside the frame. Each ad path that adds a view hides it.
        FrameLayout bannerContainer = (FrameLayout) this.findViewById(R.id.BannerContainer);
        ImageView imageView = (ImageView) findViewById(R.id.imgFreeApp);

        loadNativeAd(this, bannerContainer, imageView);
        loadPassword();
    }

    /**
     * Fills the container with an AdMob ad using the rectangle unit id. If that fails it tries a
     * Facebook native ad, rendered from the HEIGHT_300 template, and if that reports an error it
     * inflates the local adnative promo layout. The context, container and image are passed in
     * rather than taken from this activity. Any exception while setting up the first request is
     * swallowed.
     */
    public void loadNativeAd(final Context context, final FrameLayout container, final ImageView freeAppImage) {
        try {
            final AdView adView = new AdView(context);
            adView.setAdSize(AdSize.e);
            adView.setAdUnitId(AdConfig.admobRectangleId);

            // Create an ad request.
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

            adRequestBuilder.addTestDevice(AdConfig.admobTestDevice);

            adView.loadAd(adRequestBuilder.build());
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // Hides the placeholder and replaces whatever the container held with the
                        // loaded ad.
                        freeAppImage.setVisibility(View.GONE);
                        container.removeAllViews();
                        container.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // AdMob failed: fall back to a Facebook native ad, then to a local promo layout
                    final NativeAd nativeAd = new NativeAd(context, AdConfig.facebookNativeId);
                    nativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Local promo shown when both networks fail. Touching the layout and
                            // clicking its call-to-action both open a store listing.
                            View view = LayoutInflater.from(context).inflate(R.layout.adnative, null);
                            container.addView(view);
                            freeAppImage.setVisibility(View.GONE);

                            view.findViewById(R.id.mainlayout).setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sync.callernamelocation")));
                                    // Returning false leaves the touch unconsumed, so the views
                                    // below still receive it.
                                    return false;
                                }
                            });

                            RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ad_stars);
                            ratingBar.setRating(4.5f);

                            view.findViewById(R.id.ad_call_to_action).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sync.callernamelocation")));
                                }
                            });
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // The rendered view is added without clearing the container.
                            View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                            Log.e("Native Ad", "Loaded");
                            freeAppImage.setVisibility(View.GONE);
                            container.addView(adView);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    nativeAd.loadAd();

                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Creates the table when absent, counts its rows and, if there are any, reads column 7 of the
     * last row, which is security_code. All three handles are closed before returning, since this
     * screen never writes. The field and Enter button are bound after the read.
     */
    private void loadPassword() {
        database = openOrCreateDatabase("Lost_phone_db", android.content.Context.MODE_PRIVATE,
                null);
        database.execSQL("CREATE TABLE IF NOT EXISTS Lost_phone_table(id TEXT," +
                "sms TEXT,phone_num1 TEXT,phone_num2 TEXT,IMEI_check TEXT,location_check TEXT," +
                "phone_lock_check TEXT,security_code TEXT,check_phoneNo int,Sim_id TEXT);");
        //---------------------Query database------------------------------------------------------------------------//
        SQLiteDatabase mydatabase2 = SQLiteDatabase.openDatabase(
                database.getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        //---------------------Counting records in database----------------------------------------------------------//
        Cursor c2 = mydatabase2.rawQuery("SELECT COUNT(*) FROM Lost_phone_table", null);
        if (c2 != null) {
            //---------------------if theres a records then load the last saved security code---------------------------//
            c2.moveToLast();
            if (c2.getInt(0) != 0) {
                Cursor c = mydatabase2.rawQuery("Select * from Lost_phone_table", null);
                // COUNT was non-zero, so this cursor has rows and moveToLast lands on the last
                // one.
                c.moveToLast();
                storedPassword = c.getString(7);
                c.close();
            }
            c2.close();
            mydatabase2.close();
            database.close();
        }

        passwordField = (EditText) findViewById(R.id.Password);
        enterButton = (Button) findViewById(R.id.enter);
        enterButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.enter) {
            // The comparison is exact and case-sensitive, with no trimming. For example, with
            // "12345" stored, typing "12345 " is rejected.
            if (passwordField.getText().toString().equals(storedPassword)) {
                AdConfig.appLockState = "entered";
                // If no ad has been shown, the move to HomeActivity goes through
                // AdGate.launchAfterAd. Otherwise HomeActivity starts directly. This screen is not
                // finished on either path.
                if (!AdGate.adShown) {
                    AdGate.launchAfterAd(this, this, HomeActivity.class, "False");
                } else {
                    startActivity(new Intent(this, HomeActivity.class));
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }

            } else {
                Toast.makeText(getApplicationContext(), "Wrong Password", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and the ones below it in the task, so back leaves
        // the app instead of going past the lock.
        finishAffinity();
    }
}
