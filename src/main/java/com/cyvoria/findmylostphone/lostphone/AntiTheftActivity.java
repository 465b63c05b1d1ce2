/*
 * Settings screen for the lost-phone features, backed by the SQLite file "Lost_phone_db". onCreate
 * starts the ads, shows the intro dialog, then calls loadSettings, which either fills the form
 * from the stored row or writes a defaults row. The defaults row is written at once below API 23.
 * From API 23 it waits for the runtime permissions, and onRequestPermissionsResult takes over when
 * a request is made. Between loading and saving, the form state lives in the fields: three toggle
 * strings, a checkbox sum, the code and the SIM id. The Save handler writes all of it back to the
 * row with id "1", then moves on to HomeActivity.
 */
package com.cyvoria.findmylostphone.lostphone;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyvoria.findmylostphone.R;
import com.cyvoria.findmylostphone.utils.AdConfig;
import com.cyvoria.findmylostphone.utils.AdGate;
import com.cyvoria.findmylostphone.checker.AccessChecker;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick method serves every button, image and checkbox on the screen. It picks the action by
 * view id.
 */
public class AntiTheftActivity extends android.support.v7.app.AppCompatActivity implements OnClickListener {

    /**
     * Each toggle holds "checked", "unchecked", or null until a row is loaded or defaults are
     * written. onClick treats anything but "unchecked" as on.
     */
    String imeiCheck, locationCheck, phoneLockCheck;
    TelephonyManager telephonyManager;
    /**
     * securityCode comes from column 7 and Save writes it back unchanged. The defaults path sets
     * it to "12345". simId is filled just before each write, either from the SIM serial or with
     * the placeholder "Nothing".
     */
    private String securityCode, simId;
    SQLiteDatabase database;
    EditText smsMessageField, phoneNum1Field, phoneNum2Field;
    Button saveButton;
    ImageView backButton, helpMeButton;
    Button imeiButton, locationButton, securityCodeButton;
    /**
     * Sum of the two checkboxes: phone 1 adds 2 and phone 2 adds 6. So 0 means none, 2 means the
     * first only, 6 the second only and 8 both. loadSettings decodes exactly these four values.
     */
    int checkPhoneNo = 0;
    CheckBox checkPhone1, checkPhone2;
    /**
     * Read from column 10 and written back as is by Save. The defaults row stores "0".
     */
    int enableAppLock;
    /**
     * Kept for the anonymous listeners: the fallback banner and the permission warning dialog use
     * it as their context.
     */
    final Context context = this;


    /**
     * Banner chain: an AdMob banner is requested first. If it fails, a Facebook banner is tried,
     * and if that reports an error a StartApp Banner is added. Every step swallows its exceptions,
     * so the screen still works when no ad loads.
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
                        // Clearing the container first keeps a repeated onAdLoaded from adding a
                        // view that already has this parent, which addView would reject.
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
                        final com.facebook.ads.AdView facebookAdView = new com.facebook.ads.AdView(AntiTheftActivity.this,
                                AdConfig.facebookBannerId, com.facebook.ads.AdSize.c);
                        facebookAdView.setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // The StartApp banner is added without clearing the container.
                                Banner banner = new Banner(context);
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
     * setContentView must come before loadBannerAd and loadSettings, since both look up views in
     * this layout. The Facebook application id is set before sdkInitialize so that the SDK starts
     * with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anti_theft_settings);

        FacebookSdk.setApplicationId(AdConfig.facebookAppId);
        FacebookSdk.sdkInitialize(getApplicationContext());

        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AdConfig.facebookTestDevice);

        AccessChecker ac = new AccessChecker(this);
        // Online, the interstitial is loaded for a later screen; onCreate carries on and still builds this
        // screen.
        if (ac.isConnected()) {
            AdGate.launch(this, this, HomeActivity.class, "Fail");
        }

        this.loadBannerAd();
        this.showIntroDialog();
        this.loadSettings();
    }

    /**
     * The dialog cannot be cancelled, so only the done_guide button closes it. Its transparent
     * window background lets the layout's own shape show.
     */
    private void showIntroDialog() {
        final Dialog introDialog = new Dialog(this);
        introDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        introDialog.setContentView(R.layout.intro_dialog);
        introDialog.setCancelable(false);
        introDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        introDialog.findViewById(R.id.done_guide).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                introDialog.dismiss();
            }
        });
        introDialog.show();
    }

    /**
     * Opens or creates the settings database, binds the form, and restores the last saved row. On
     * first run with no row, it saves defaults instead: directly below API 23, or from API 23 on
     * once the runtime permissions are held (at once when they already are).
     */
    private void loadSettings() {
        //---------------------Telephony manager, used for the sim serial number---------------------------------------//
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        //Create and open Database
        database = openOrCreateDatabase("Lost_phone_db", android.content.Context.MODE_PRIVATE, null);
        // The table has no key. The writers in this class keep a single row by updating id "1"
        // first and inserting only when the update changed no row.
        database.execSQL("CREATE TABLE IF NOT EXISTS Lost_phone_table(id TEXT," +
                "sms TEXT,phone_num1 TEXT,phone_num2 TEXT,IMEI_check TEXT,location_check TEXT," +
                "phone_lock_check TEXT,security_code TEXT,check_phoneNo int,Sim_id TEXT,enable_applock int);");

        //---------------------Binding layout EditTexts and CheckBoxes----------------------------------//
        phoneNum1Field = (EditText) findViewById(R.id.phone_num1);
        phoneNum2Field = (EditText) findViewById(R.id.phone_num2);
        smsMessageField = (EditText) findViewById(R.id.sms_message);
        checkPhone1 = (CheckBox) findViewById(R.id.check_phone1);
        checkPhone2 = (CheckBox) findViewById(R.id.check_phone2);
        // Both checkboxes go through onClick, which adjusts checkPhoneNo.
        checkPhone1.setOnClickListener(this);
        checkPhone2.setOnClickListener(this);


        //---------------------Query database------------------------------------------------------------------------//
        SQLiteDatabase mydatabase2 = SQLiteDatabase.openDatabase(
                database.getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        //---------------------Counting records in database----------------------------------------------------------//
        Cursor c2 = mydatabase2.rawQuery("SELECT COUNT(*) FROM Lost_phone_table", null);
        // A second handle on the same file is used for reading and closed below. The database
        // field stays open for later saves until onDestroy. COUNT(*) returns exactly one row, so
        // moveToLast lands on it.
        if (c2 != null) {
            //----------------------if theres no records then save the default settings--------------------------------//
            c2.moveToLast();
            // No rows means first run, so defaults are written. Below API 23 the permissions are
            // granted at install, so the write happens at once.
            if (c2.getInt(0) == 0) {
                if (android.os.Build.VERSION.SDK_INT < 23) {
                    saveLostPhoneSettings(true);
                } else {
                    // The defaults are saved later from onRequestPermissionsResult, or here when
                    // every permission is already granted and no request is made.
                    if (requestPhonePermissions()) {
                        saveLostPhoneSettings(true);
                    }
                }
            }
            //---------------------if theres a records then load the last saved settings---------------------------//
            else {
                // Every row is read and only the last is used. Column indices follow the CREATE
                // order: 1 sms, 2 and 3 the numbers, 4 to 6 the toggles, 7 the code, 8 the
                // checkbox sum, 10 enable_applock. Column 9, Sim_id, is not read.
                Cursor c = mydatabase2.rawQuery("Select * from Lost_phone_table", null);
                if (c != null) {
                    // moveToFirst returns false on an empty result, which guards moveToLast and
                    // the reads.
                    if (c.moveToFirst()) {
                        c.moveToLast();
                        String smsMessage = c.getString(1);
                        String phoneNumber1 = c.getString(2);
                        String phoneNumber2 = c.getString(3);
                        imeiCheck = c.getString(4);
                        locationCheck = c.getString(5);
                        phoneLockCheck = c.getString(6);
                        securityCode = c.getString(7);
                        checkPhoneNo = c.getInt(8);
                        enableAppLock = c.getInt(10);

                        //------------------set database values on the fields---------------------------------------//
                        smsMessageField.setText(smsMessage);
                        phoneNum1Field.setText(phoneNumber1);
                        phoneNum2Field.setText(phoneNumber2);
                    }
                    c.close();
                }
            }
            c2.close();
            mydatabase2.close();
        }
        //------------restoring saved check box values-------------------------------------------------------------------//
        if (checkPhoneNo == 2 || checkPhoneNo == 8) {
            checkPhone1.setChecked(true);
        }
        if (checkPhoneNo == 6 || checkPhoneNo == 8) {
            checkPhone2.setChecked(true);
        }
        String check = "checked";
        if (TextUtils.equals(imeiCheck, check)) {
            // The button fields are bound later in this method, so the views are looked up here by
            // id. A toggle that is null or "unchecked" keeps the layout's own background.
            findViewById(R.id.imei_btn).setBackgroundResource(R.drawable.click);
        }
        if (TextUtils.equals(locationCheck, check)) {
            findViewById(R.id.location_btn).setBackgroundResource(R.drawable.click);
        }
        if (TextUtils.equals(phoneLockCheck, check)) {
            findViewById(R.id.securityCode_btn).setBackgroundResource(R.drawable.click);
        }


        //---------------------Defining buttons-----------------------------------------------------------------------//
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        helpMeButton = (ImageView) findViewById(R.id.help_me);
        helpMeButton.setOnClickListener(this);
        imeiButton = (Button) findViewById(R.id.imei_btn);
        imeiButton.setOnClickListener(this);
        locationButton = (Button) findViewById(R.id.location_btn);
        locationButton.setOnClickListener(this);
        securityCodeButton = (Button) findViewById(R.id.securityCode_btn);
        securityCodeButton.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.Save_settings);
        saveButton.setOnClickListener(this);

    }


    /**
     * Returns true only when all three permissions are already held. Otherwise it asks for just
     * the missing ones with request code 3 and returns false, leaving the defaults write to
     * onRequestPermissionsResult. The warning dialog's OK button calls it again.
     */
    private boolean requestPhonePermissions() {
        int hasReadPhoneStatePermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int hasReadSMSPermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        int hasACCESS_FINE_LOCATIONPermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> permissions = new ArrayList<String>();

        if (hasACCESS_FINE_LOCATIONPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (hasReadSMSPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_SMS);
        }
        if (hasReadPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!permissions.isEmpty()) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 3);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Handles only request code 3. A result with no entries, as when the request is interrupted,
     * does nothing, so no row is written yet.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 3: {
                // All three start as granted, so permissions that were held before and left out of
                // the request still count. The results are then laid over them. For example, if
                // only READ_SMS was asked for and refused, the map ends with READ_SMS denied and
                // the others granted.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_SMS, PackageManager.PERMISSION_GRANTED);

                if (grantResults.length > 0) {
                    // permissions and grantResults are parallel arrays of the same length.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check that all three permissions were granted
                    if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        saveLostPhoneSettings(true);
                    } else {
                        // Permission Denied
                        if (!android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                                && !android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS)
                                && !android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // None of the three would show a rationale, so asking again is not
                            // offered. The defaults are saved with "Nothing" as the SIM id.
                            saveLostPhoneSettings(false);
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();

                        } else {
                            // At least one permission can still be explained. OK asks again, which
                            // can bring this method back. Cancel saves the defaults with "Nothing"
                            // as the SIM id.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(getString(R.string.warning));
                            builder.setMessage(getString(R.string.warning_msg))
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            requestPhonePermissions();
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            saveLostPhoneSettings(false);
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                }
            }
        }
    }


    /**
     * With isLoading true the SIM serial is required: without READ_PHONE_STATE the method returns
     * before writing anything or navigating. With false it stores "Nothing". It then writes a
     * defaults row and opens Guide. Any exception is swallowed, which leaves no row and no
     * navigation.
     */
    private void saveLostPhoneSettings(Boolean isLoading) {
        try {
            if (!isLoading) {
                simId = "Nothing";
            } else {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                } else {
                    simId = telephonyManager.getSimSerialNumber();
                }
            }

            // These fields are set as well as stored. When loadSettings calls this directly, its
            // restore step runs afterwards and draws all three buttons as on.
            imeiCheck = "checked";
            locationCheck = "checked";
            phoneLockCheck = "checked";
            securityCode = "12345";
            ContentValues newValues = new ContentValues();
            newValues.put("id", "1");
            // On this path the sms text is whatever the layout holds, since no row was loaded into
            // the field. Both phone numbers are stored empty.
            newValues.put("sms", smsMessageField.getText().toString());
            newValues.put("security_code", securityCode);
            newValues.put("IMEI_check", imeiCheck);
            newValues.put("location_check", locationCheck);
            newValues.put("phone_lock_check", phoneLockCheck);
            newValues.put("Sim_id", simId);
            newValues.put("phone_num1", "");
            newValues.put("phone_num2", "");
            newValues.put("check_phoneNo", checkPhoneNo);
            newValues.put("enable_applock", "0");
            // Update the id 1 row in place. Only when there is none yet is it inserted.
            if (database.update("Lost_phone_table", newValues, "id =1", null) == 0) {
                database.insertWithOnConflict("Lost_phone_table", null, newValues, SQLiteDatabase.CONFLICT_IGNORE);
            }
            // When AdGate.adShown is false, the move to Guide is handed to AdGate.launchAfterAd.
            // Otherwise Guide starts directly. This activity is not finished on either path.
            if (!AdGate.adShown) {
                AdGate.launchAfterAd(this, this, Guide.class, "false");
            } else {
                startActivity(new Intent(this, Guide.class));
                // The transition must follow startActivity to apply to this launch.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        } catch (Exception ex) {
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            // A new help dialog is built on every tap.
            case R.id.help_me:
                Dialog SettingsDialog = new Dialog(AntiTheftActivity.this);
                SettingsDialog.setContentView(R.layout.antitheft_settings_help);
                SettingsDialog.setTitle("Anti Theft Guide");
                SettingsDialog.show();
                break;

            case R.id.Save_settings:
                // Saving stores the SIM serial. Without READ_PHONE_STATE it stores the placeholder
                // "Nothing", as the defaults do.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    simId = "Nothing";
                } else {
                    simId = telephonyManager.getSimSerialNumber();
                }
                // Field values are stored as typed, and empty strings are allowed.
                String smsMessage = smsMessageField.getText().toString();
                String phoneNumber1 = phoneNum1Field.getText().toString();
                String phoneNumber2 = phoneNum2Field.getText().toString();
                //---------------------Flag checked but empty phone numbers---------------------------------------------------------------------//

                if (TextUtils.equals(phoneNumber1, "") && checkPhone1.isChecked()) {
                    phoneNum1Field.setHintTextColor(Color.RED);
                    phoneNum1Field.setHint("Enter a phone number");
                } else {
                    phoneNum1Field.setHint("");
                }
                if (TextUtils.equals(phoneNumber2, "") && checkPhone2.isChecked()) {
                    phoneNum2Field.setHintTextColor(Color.RED);
                    phoneNum2Field.setHint("Enter a phone number");
                } else {
                    phoneNum2Field.setHint("");
                }
                //-------------------save data to the database-------------------------------------//
                ContentValues newValues = new ContentValues();
                newValues.put("id", "1");
                newValues.put("sms", smsMessage);
                newValues.put("phone_num1", phoneNumber1);
                newValues.put("phone_num2", phoneNumber2);
                newValues.put("IMEI_check", imeiCheck);
                newValues.put("location_check", locationCheck);
                newValues.put("phone_lock_check", phoneLockCheck);
                newValues.put("security_code", securityCode);
                newValues.put("check_phoneNo", checkPhoneNo);
                newValues.put("Sim_id", simId);
                newValues.put("enable_applock", enableAppLock);

                // Update the record, or insert it if it does not exist yet
                if (database.update("Lost_phone_table", newValues, "id =1", null) == 0) {
                    database.insertWithOnConflict("Lost_phone_table", null, newValues, SQLiteDatabase.CONFLICT_IGNORE);
                }
                // The toast shows only when neither number field was flagged above.
                if (TextUtils.equals(phoneNum1Field.getHint(), "") && TextUtils.equals(phoneNum2Field.getHint(), "")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.saved), Toast.LENGTH_SHORT).show();
                }
                // On the direct path this activity is finished, so back does not return to the
                // form.
                if (!AdGate.adShown) {
                    AdGate.launchAfterAd(this, this, HomeActivity.class, "True");
                } else {
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;

            // For a CheckBox, isChecked already holds the new state when onClick runs. Starting
            // from 0: ticking box 1 gives 2, ticking box 2 gives 8, then unticking box 1 gives 6.
            case R.id.check_phone1:
                if (checkPhone1.isChecked()) {
                    checkPhoneNo += 2;
                } else {
                    checkPhoneNo -= 2;
                }
                break;

            case R.id.check_phone2:
                if (checkPhone2.isChecked()) {
                    checkPhoneNo += 6;
                } else {
                    checkPhoneNo -= 6;
                }
                break;

            // The toggle flips the string and the drawable together. null counts as on, so the
            // first tap on a toggle that was never set records "unchecked".
            case R.id.imei_btn:
                if (imeiCheck != null && imeiCheck.equals("unchecked")) {
                    imeiButton.setBackgroundResource(R.drawable.click);
                    imeiCheck = "checked";
                } else {
                    imeiButton.setBackgroundResource(R.drawable.unclick);
                    imeiCheck = "unchecked";
                }
                break;

            case R.id.location_btn:
                if (locationCheck != null && locationCheck.equals("unchecked")) {
                    locationButton.setBackgroundResource(R.drawable.click);
                    locationCheck = "checked";
                } else {
                    locationButton.setBackgroundResource(R.drawable.unclick);
                    locationCheck = "unchecked";
                }
                break;

            case R.id.securityCode_btn:
                if (phoneLockCheck != null && phoneLockCheck.equals("unchecked")) {
                    securityCodeButton.setBackgroundResource(R.drawable.click);
                    phoneLockCheck = "checked";
                } else {
                    securityCodeButton.setBackgroundResource(R.drawable.unclick);
                    securityCodeButton.setTag("unclicked");
                    phoneLockCheck = "unchecked";
                }
                break;
        }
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
        // Closes the handle that loadSettings opened and kept for the saves.
        database.close();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
