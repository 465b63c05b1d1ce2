/*
 * Main lost-phone screen: it shows whether the app holds device-admin rights, restores the saved
 * settings row, and opens the feature screens. onCreate sets up the ad SDK and banner, stops
 * LocationService and calls initState. initState creates the settings table if needed, loads flags
 * from its last row or sends first-time users to AntiTheftActivity, and wires the menu tiles.
 * Activation goes through the system device-admin screen; a successful result registers an
 * IncomingSms receiver and runs a timed progress animation that ends in a dialog opening
 * SecurityCode_Activity. Navigation away, including back, passes through AdGate until
 * AdGate.adShown is true.
 */
package com.cyvoria.findmylostphone.lostphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Telephony;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyvoria.findmylostphone.Activities.DefaultActivity;
import com.cyvoria.findmylostphone.R;
import com.cyvoria.findmylostphone.checker.AccessChecker;
import com.cyvoria.findmylostphone.utils.AdGate;
import com.cyvoria.findmylostphone.utils.AdConfig;
import com.startapp.android.publish.ads.banner.Banner;

public class HomeActivity extends AppCompatActivity {
    /**
     * Created and registered only after device-admin activation succeeds in onActivityResult;
     * onDestroy unregisters it when it is non-null.
     */
    public IncomingSms incomingSms;
    /**
     * Opened in initState to create the settings table and closed again there once the saved row
     * has been read.
     */
    SQLiteDatabase database;
    String securityCode;
    /**
     * Read from column 10 (enable_applock) of the last saved row; it stays 0 when the table is
     * empty, so App_lock never opens on a first run.
     */
    int applockEnabled;
    Animation blinkAnimation;
    LocationManager locationManager;
    TelephonyManager telephonyManager;
    Runnable activatingRunnable;
    /**
     * These three flags start as "unchecked" and are replaced either by the stored values in
     * columns 4 to 6 or, when no row exists, by "checked".
     */
    String imeiCheck = "unchecked";
    /**
     * Activation progress from 0 to 100, shared by successive runs of the activation runnable and
     * reset to 0 when it reaches 100.
     */
    int progress = 0;
    /**
     * Created together with the activity, so it posts to the main thread; startActivation
     * schedules its ticks here and clears it when done.
     */
    Handler handler = new Handler();
    String locationCheck = "unchecked";
    String phoneLockCheck = "unchecked";
    /**
     * Set in initState together with adminComponent; activate uses both to check, request and
     * remove admin rights for MyAdminReceiver.
     */
    private DevicePolicyManager devicePolicyManager;
    private ComponentName adminComponent;

    /**
     * Same three-step banner chain as in Guide: AdMob first, a Facebook banner when AdMob fails,
     * and a StartApp banner when Facebook reports an error. Only the AdMob success path clears the
     * container before adding its view.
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
                        final com.facebook.ads.AdView facebookBanner = new com.facebook.ads.AdView(HomeActivity.this,
                                AdConfig.facebookBannerId, com.facebook.ads.AdSize.c);
                        facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Banner startBanner = new Banner(HomeActivity.this);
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

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The Facebook SDK is configured and initialised before loadAds so that the fallback
        // banner can be created.
        FacebookSdk.setApplicationId(AdConfig.facebookAppId);
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        com.facebook.appevents.AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AdConfig.facebookTestDevice);


        // When online, AdGate.launch is called with this same class as target and "Fail" as flag;
        // onCreate continues regardless.
        if (new AccessChecker(this).isConnected()) AdGate.launch(this, HomeActivity.this, HomeActivity.class, "Fail");



        loadAds();

        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.blink_animation);


        // Any running LocationService is stopped each time this screen is created; stopService
        // does nothing if the service is not running.
        Intent serviceIntent = new Intent(getApplicationContext(), LocationService.class);
        stopService(serviceIntent);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Runs after setContentView because it updates and wires views from activity_home.
        initState();

    }


    /**
     * Creates the settings table if missing, shows the admin state, restores the saved flags from
     * the newest row and wires every tile. Columns are read by index in CREATE order: 4 is
     * IMEI_check, 5 location_check, 6 phone_lock_check, 7 security_code and 10 enable_applock.
     */
    private void initState() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        database = openOrCreateDatabase("Lost_phone_db", Context.MODE_PRIVATE, null);
        String createQuery = "CREATE TABLE IF NOT EXISTS Lost_phone_table(id TEXT,sms TEXT,phone_num1 TEXT,phone_num2 TEXT,"
                + "IMEI_check TEXT,location_check TEXT,phone_lock_check TEXT,security_code TEXT,check_phoneNo int,"
                + "Sim_id TEXT,enable_applock int);";
        database.execSQL(createQuery);
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(HomeActivity.this, MyAdminReceiver.class);
        // When admin rights are already held, the button and status text switch to the active
        // look; otherwise the layout's default look stays.
        if (devicePolicyManager.isAdminActive(adminComponent)) {
            ((TextView) findViewById(R.id.security_state)).setText(getString(R.string.application_activated));
            ((Button) findViewById(R.id.activate_btn)).setText("");
            findViewById(R.id.activate_btn).setBackgroundResource(R.drawable.circle_active);
            ((Button) findViewById(R.id.activate_btn)).setText(getString(R.string.imgetext1));
        }
        try {
            // A second read-write connection to the same file is opened by its path for the reads
            // below. Both this connection and the first handle are closed once the rows have been
            // read.
            SQLiteDatabase lostphoneDatabase = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            Cursor countQuery = lostphoneDatabase.rawQuery("SELECT COUNT(*) FROM Lost_phone_table", null);
            if (countQuery != null) {
                countQuery.moveToFirst();
                // A non-zero count means settings were saved. Only the cursor's last row is used,
                // so when several rows exist the earlier ones are ignored.
                if (countQuery.getInt(0) != 0) {
                    Cursor readCursor = lostphoneDatabase.rawQuery("Select * from Lost_phone_table", null);
                    readCursor.moveToLast();
                    imeiCheck = readCursor.getString(4);
                    locationCheck = readCursor.getString(5);
                    phoneLockCheck = readCursor.getString(6);
                    securityCode = readCursor.getString(7);
                    applockEnabled = readCursor.getInt(10);

                    readCursor.close();
                } else {
                    // No saved row yet: the flags are marked "checked" and AntiTheftActivity is
                    // started on top of this screen.
                    imeiCheck = "checked";
                    locationCheck = "checked";
                    phoneLockCheck = "checked";
                    startActivity(new Intent(HomeActivity.this, AntiTheftActivity.class));
                }
                countQuery.close();
                lostphoneDatabase.close();
                database.close();
            }

            // App_lock opens only when the stored row enabled it and AdConfig.appLockState is
            // still null; a non-null state skips it.
            if (AdConfig.appLockState == null && applockEnabled == 1) {
                startActivity(new Intent(HomeActivity.this, App_lock.class));
            }


            // Listener setup sits in the same try block as the reads, so it runs only if they
            // finish without throwing.
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            findViewById(R.id.activate_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activate(view);
                }
            });

            findViewById(R.id.relId0).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Every tile follows the same rule. Before any ad has been shown,
                    // AdGate.launchAfterAd receives the target with flag "False". Afterwards the
                    // target starts directly with the slide transition, and this screen stays in
                    // the back stack.
                    if (!AdGate.adShown) {
                        AdGate.launchAfterAd(HomeActivity.this, HomeActivity.this, SecurityCode_Activity.class, "False");
                    } else {
                        Intent mySettingsIntent = new Intent(HomeActivity.this, SecurityCode_Activity.class);
                        startActivity(mySettingsIntent);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                }
            });

            findViewById(R.id.relId1).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (!AdGate.adShown) {
                        AdGate.launchAfterAd(HomeActivity.this, HomeActivity.this, LostphoneFeatures_Activity.class, "False");
                    } else {
                        Intent mySettingsIntent = new Intent(HomeActivity.this, LostphoneFeatures_Activity.class);
                        startActivity(mySettingsIntent);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                }
            });

            findViewById(R.id.relId2).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (!AdGate.adShown) {
                        AdGate.launchAfterAd(HomeActivity.this, HomeActivity.this, AntiTheftActivity.class, "False");
                    } else {
                        Intent mySettingsIntent = new Intent(HomeActivity.this, AntiTheftActivity.class);
                        startActivity(mySettingsIntent);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                }
            });


            findViewById(R.id.relId3).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (!AdGate.adShown) {
                        AdGate.launchAfterAd(HomeActivity.this, HomeActivity.this, stop_alarm.class, "False");
                    } else {
                        Intent mySettingsIntent = new Intent(HomeActivity.this, stop_alarm.class);
                        startActivity(mySettingsIntent);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                }
            });

            findViewById(R.id.relId4).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (!AdGate.adShown) {
                        AdGate.launchAfterAd(HomeActivity.this, HomeActivity.this, Guide.class, "False");
                    } else {
                        Intent mySettingsIntent = new Intent(HomeActivity.this, Guide.class);
                        startActivity(mySettingsIntent);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                }
            });

            findViewById(R.id.relId5).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    LocationManager locationmanager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // The map opens only when at least one of the GPS and network providers is on;
                    // with both off, the user is first asked to enable location.
                    if (!locationmanager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationmanager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        promptEnableGps();
                    } else {
                        openMap("", "", "");
                    }

                }
            });


        } catch (Exception mException) {
        }
    }

    /**
     * Builds a geo: URI and sends it only to the Google Maps app. With the empty arguments used
     * here, the URI becomes "geo:,?z=10&q=". If no installed activity handles the intent,
     * startActivity throws and a toast is shown instead.
     */
    private void openMap(String strlat1, String strlong1, String strlabel1) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo:" + strlat1 + "," + strlong1 + "?z=10&q=" + strlabel1));
            i.setPackage("com.google.android.apps.maps");
            startActivity(i);
        } catch (Exception e1) {
            Toast.makeText(getApplicationContext(), "your phone does not suppport don't show map please check it", Toast.LENGTH_SHORT).show();

        }
    }

    public void promptEnableGps() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The dialog appears when either provider is off; from the relId5 tile it is reached only
        // when both are off.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            AlertDialog.Builder gpsAlert = new AlertDialog.Builder(this);
            gpsAlert.setTitle("GPS is not Enabled!");
            gpsAlert.setMessage("Do you want to turn on GPS?");


            gpsAlert.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Opens the system location settings without waiting for a result, so
                            // the user has to tap the map tile again after returning.
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    });
            gpsAlert.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.cancel();
                        }
                    });
            gpsAlert.show();
        }
    }

    /**
     * Toggles device-admin rights for MyAdminReceiver. When they are active, a confirmation dialog
     * removes them at once and restores the inactive look. Otherwise an explanation dialog leads
     * to the system add-admin screen, started with request code 15 so that onActivityResult can
     * pick up the answer.
     */
    public void activate(View view) {
        if (devicePolicyManager.isAdminActive(adminComponent)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.deactivate_application)).setMessage("")
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    devicePolicyManager.removeActiveAdmin(adminComponent);
                                    ((Button) findViewById(R.id.activate_btn)).setText(getString(R.string.imgetext));
                                    ((TextView) findViewById(R.id.security_state)).setText(getString(R.string.app_deactivated));
                                    findViewById(R.id.activate_btn).setBackgroundResource(R.drawable.circle);
                                }
                            })
                    .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.device_permission)).setMessage(getString((R.string.permission_msg)))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.continu),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
                                    startActivityForResult(intent, 15);
                                }
                            })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 15 from activate is handled. On RESULT_OK, an SMS receiver is
        // registered at runtime for the life of this activity and the progress animation starts;
        // on refusal or cancel, a toast reports the failure.
        if (requestCode == 15) {
            if (resultCode == Activity.RESULT_OK) {
                incomingSms = new IncomingSms();
                registerReceiver(incomingSms, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
                ((Button) findViewById(R.id.activate_btn)).setText("");
                startActivation();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.activation_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Animates activation by scheduling activatingRunnable on handler after 20 ms. Each run below
     * 100 increments progress, updates the bar and calls startActivation again, which replaces
     * activatingRunnable and schedules the next tick. At 100, progress is reset, the active look
     * is shown, pending ticks are cleared, and the remove-app dialog opens 200 ms later. For
     * example, a run that finds progress at 99 sets the bar to 100, and the next run takes the
     * final branch.
     */
    public void startActivation() {
        activatingRunnable = new Runnable() {
            @Override
            public void run() {
                if (progress < 100) {
                    ((TextView) findViewById(R.id.security_state)).setText(getString(R.string.activating) + "...");
                    progress++;
                    ((ProgressBar) findViewById(R.id.progress_anim)).setProgress(
                            progress);
                    startActivation();
                } else {
                    progress = 0;
                    ((TextView) findViewById(R.id.security_state)).setText(getString(R.string.application_activated));
                    findViewById(R.id.activate_btn).setBackgroundResource(R.drawable.circle_active);
                    ((Button) findViewById(R.id.activate_btn)).setText(getString(R.string.imgetext1));
                    findViewById(R.id.activate_btn).setAnimation(blinkAnimation);


                    // Clears every pending tick on handler so that no later run updates the views.
                    // The dialog is posted on a separate Handler, so this removal does not cancel
                    // it.
                    handler.removeCallbacksAndMessages(null);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showRemoveAppDialog();
                        }
                    }, 200);
                }
            }
        };

        handler.postAtTime(activatingRunnable, System.currentTimeMillis() + 20);

        handler.postDelayed(activatingRunnable, 20);

    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which opens SecurityCode_Activity
     * on top of this screen.
     */
    public void showRemoveAppDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.important));
        alertDialog.setMessage(getString(R.string.remove_app)).setCancelable(false)
                .setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(HomeActivity.this, SecurityCode_Activity.class));
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because the receiver exists only after a successful activation
        // during this activity's life.
        if (incomingSms != null) {
            unregisterReceiver(incomingSms);
        }
        super.onDestroy();
    }

    /**
     * Replaces the default back action. Instead of simply closing, this screen leads to
     * DefaultActivity: through AdGate when no ad has been shown yet, otherwise directly while
     * finishing itself.
     */
    public void onBackPressed() {
        if (!AdGate.adShown) {
            AdGate.launchAfterAd(HomeActivity.this, HomeActivity.this, DefaultActivity.class, "True");
        } else {
            Intent myIntent = new Intent(HomeActivity.this, DefaultActivity.class);
            startActivity(myIntent);
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }


}
