/*
 * Drives AntiTheftActivity under Robolectric and checks two things: what lands in the settings row
 * through SettingsRow, and which screen the activity starts next. The first-run tests begin with
 * no stored row. They feed the permission answer through answer(), and that answer decides whether
 * Sim_id holds the SIM serial faked in setUp or "Nothing". The other tests insert a row first,
 * then work the intro and help dialogs, the toggle buttons and Save. Each test builds a fresh
 * activity with open() and reads results back as strings from the row.
 */
package com.cyvoria.findmylostphone.lostphone;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvoria.findmylostphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static com.cyvoria.findmylostphone.Activities.LaunchScreensTest.nextStarted;
import static com.cyvoria.findmylostphone.lostphone.HomeActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AntiTheftActivity: the first run's permissions and default row, and the settings form. */
@RunWith(RobolectricTestRunner.class)
public class AntiTheftActivityTest {
    /**
     * All three permissions are compared as a set against the request the activity made, so their
     * order here only matters to answer(), which reports results in this same order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE};
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Gives the fake telephony service a fixed SIM serial. Assertions can then tell a saved
        // serial apart from the "Nothing" that is written when the phone permission is missing.
        shadowOf(telephony).setSimSerialNumber("8991101200003204510");
    }

    private AntiTheftActivity open() {
        // setup() runs the activity through create, start and resume. Any first-run permission
        // request or saved defaults therefore already exist when open() returns.
        return Robolectric.buildActivity(AntiTheftActivity.class).setup().get();
    }

    private static int background(View view) {
        // getCreatedFromResId yields the drawable resource the background was inflated from, so a
        // button's state can be compared with R.drawable.click or R.drawable.unclick.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private void answer(AntiTheftActivity settings, int result) {
        // Every permission gets the same result, so this helper cannot grant one permission and
        // deny another.
        settings.onRequestPermissionsResult(3, PERMISSIONS, new int[]{result, result, result});
    }

    @Test
    public void theIntroDialogClosesWithItsDoneButton() {
        // A stored row makes this a later run, unlike the first-run tests below, which start with
        // no row and get a permission request.
        SettingsRow.insert("12345", 0);
        open();
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        intro.findViewById(R.id.done_guide).performClick();
        assertFalse(intro.isShowing());
    }

    @Test
    public void theFirstRunAsksForThreePermissionsAndOnceGrantedSavesTheDefaultsAndOpensTheGuide() {
        AntiTheftActivity settings = open();
        assertEquals(new HashSet<>(Arrays.asList(PERMISSIONS)),
                new HashSet<>(Arrays.asList(shadowOf(settings).getLastRequestedPermission().requestedPermissions)));
        // Until the permission answer arrives, nothing has been saved.
        assertEquals(null, SettingsRow.read("security_code"));

        // The grant must come before answer(), or the activity's own permission checks would still
        // fail and Sim_id would not get the faked serial.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        answer(settings, PackageManager.PERMISSION_GRANTED);
        assertEquals("12345", SettingsRow.read("security_code"));
        assertEquals("checked", SettingsRow.read("IMEI_check"));
        assertEquals("checked", SettingsRow.read("location_check"));
        assertEquals("checked", SettingsRow.read("phone_lock_check"));
        assertEquals("8991101200003204510", SettingsRow.read("Sim_id"));
        // After the defaults are saved, the Guide screen is started.
        assertEquals(Guide.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void aFirstRunWithThePermissionsHeldSavesTheDefaultsAtOnceAndSaveKeepsTheCode() {
        // With the permissions already held before open(), no answer is needed: the defaults and
        // the Guide launch are checked straight after setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        AntiTheftActivity settings = open();
        assertEquals("12345", SettingsRow.read("security_code"));
        assertEquals("checked", SettingsRow.read("phone_lock_check"));
        assertEquals("8991101200003204510", SettingsRow.read("Sim_id"));
        assertEquals(Guide.class.getName(), nextStarted(settings).getComponent().getClassName());

        settings.findViewById(R.id.Save_settings).performClick();
        assertEquals("12345", SettingsRow.read("security_code"));
        assertEquals("checked", SettingsRow.read("IMEI_check"));
        // Reading COUNT(*) as "1" shows that Save rewrote the one row rather than adding a second.
        assertEquals("1", SettingsRow.read("COUNT(*)"));
    }

    @Test
    public void aDenialWithRationaleWarnsAndEitherAsksAgainOrSavesWithoutTheSim() {
        AntiTheftActivity settings = open();
        // Only READ_SMS asks for a rationale, and it is set after the first request was made, so
        // it affects only how the denial below is handled.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_SMS, true);
        // Kept so that the positive button can be shown to issue a new permission request rather
        // than leave the old one as the last.
        Object firstRequest = shadowOf(settings).getLastRequestedPermission();
        answer(settings, PackageManager.PERMISSION_DENIED);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.warning_msg), shadowOf(warning).getMessage().toString());
        click(warning, AlertDialog.BUTTON_POSITIVE);
        assertNotSame(firstRequest, shadowOf(settings).getLastRequestedPermission());
        // Asking again saves nothing yet; the row appears only once the user gives up.
        assertEquals(null, SettingsRow.read("Sim_id"));

        // The rationale flag is still set, so a second denial brings the warning back. Its
        // negative button then saves the defaults with Sim_id "Nothing".
        answer(settings, PackageManager.PERMISSION_DENIED);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Nothing", SettingsRow.read("Sim_id"));
        assertEquals("12345", SettingsRow.read("security_code"));
    }

    @Test
    public void aDenialForGoodSavesWithoutTheSimAndPointsToTheSettings() {
        AntiTheftActivity settings = open();
        // With no rationale set, the denial is treated as final: a toast points to the system
        // settings and the defaults are saved without the SIM.
        answer(settings, PackageManager.PERMISSION_DENIED);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertEquals("Nothing", SettingsRow.read("Sim_id"));
        settings.findViewById(R.id.Save_settings).performClick();
        assertTrue("saved without the phone permission", settings.isFinishing());
    }

    @Test
    public void laterRunsRestoreTheFormWhoseButtonsToggleAndSaveWritesTheRow() {
        // The tests pass the arguments in this order: code, app lock flag, IMEI, location and
        // phone lock states, two numbers, check_phoneNo, SMS text, stored SIM. The value 2
        // restores only the first number's box as checked.
        SettingsRow.insert("777", 1, "unchecked", "checked", "checked", "111", "", 2, "new sim", "Nothing");
        // Only the phone permission is granted, which is enough for Save to replace the stored
        // "Nothing" with the current SIM serial.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AntiTheftActivity settings = open();
        assertEquals("111", ((EditText) settings.findViewById(R.id.phone_num1)).getText().toString());
        assertEquals("new sim", ((EditText) settings.findViewById(R.id.sms_message)).getText().toString());
        assertTrue(((CheckBox) settings.findViewById(R.id.check_phone1)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.check_phone2)).isChecked());
        assertEquals(R.drawable.click, background(settings.findViewById(R.id.location_btn)));

        // Each feature button flips between checked and unchecked and swaps its background to
        // match: IMEI goes from unchecked to checked, location from checked to unchecked.
        settings.findViewById(R.id.imei_btn).performClick();
        assertEquals(R.drawable.click, background(settings.findViewById(R.id.imei_btn)));
        settings.findViewById(R.id.location_btn).performClick();
        assertEquals(R.drawable.unclick, background(settings.findViewById(R.id.location_btn)));
        // Two clicks on the phone lock button cancel out, so it is saved as checked, as it was
        // stored.
        settings.findViewById(R.id.securityCode_btn).performClick();
        settings.findViewById(R.id.securityCode_btn).performClick();
        // With both number boxes now checked, check_phoneNo is saved as 8.
        settings.findViewById(R.id.check_phone2).performClick();

        // The second number is empty. Save marks its hint red but still writes the whole row,
        // starts HomeActivity and finishes.
        settings.findViewById(R.id.Save_settings).performClick();
        EditText phone2 = (EditText) settings.findViewById(R.id.phone_num2);
        assertEquals("Enter a phone number", phone2.getHint().toString());
        assertEquals(Color.RED, phone2.getCurrentHintTextColor());
        assertEquals("8", SettingsRow.read("check_phoneNo"));
        assertEquals("checked", SettingsRow.read("IMEI_check"));
        assertEquals("unchecked", SettingsRow.read("location_check"));
        assertEquals("checked", SettingsRow.read("phone_lock_check"));
        assertEquals("777", SettingsRow.read("security_code"));
        assertEquals("1", SettingsRow.read("enable_applock"));
        assertEquals("8991101200003204510", SettingsRow.read("Sim_id"));
        assertEquals(HomeActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void helpShowsTheGuideDialogAndBackCloses() {
        SettingsRow.insert("12345", 0);
        AntiTheftActivity settings = open();
        // The help button opens a titled guide dialog over the form, and back finishes the
        // activity.
        settings.findViewById(R.id.help_me).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals("Anti Theft Guide", shadowOf(help).getTitle().toString());

        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }
}
