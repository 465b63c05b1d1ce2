/*
 * Checks HomeActivity's routing and its device-admin controls. On start it sends the user to
 * AntiTheftActivity when no settings row exists, and to App_lock when the app lock is on and
 * AdConfig.appLockState is not "entered"; the tiles and back open their own screens. The
 * activation test follows the admin request, the result callback that registers IncomingSms, a
 * timed progress run to the activated state, and the remove-app dialog; the last test covers
 * deactivation. setUp resets the static lock state and pauses the choreographer, so every test
 * starts alike and the looper can be idled to rest.
 */
package com.cyvoria.findmylostphone.lostphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvoria.findmylostphone.Activities.DefaultActivity;
import com.cyvoria.findmylostphone.R;
import com.cyvoria.findmylostphone.utils.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.cyvoria.findmylostphone.Activities.LaunchScreensTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeActivity: its start, its tiles and back, and the device-admin activation. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ComponentName admin = new ComponentName(context, MyAdminReceiver.class);

    @Before
    public void setUp() {
        // The lock state is a static field and outlives each test in the same JVM, so it is
        // cleared before every test.
        AdConfig.appLockState = null;
        // The activated button blinks for ever: vsync only as the clock moves, so that the looper settles.
        ShadowChoreographer.setPaused(true);
    }

    private HomeActivity openHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Dialog buttons answer through the looper. */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String started(Activity activity) {
        // nextStarted returns null when nothing was started, which the app lock test relies on.
        return nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void withoutSettingsHomeOpensTheAntiTheftSettings() {
        assertEquals(AntiTheftActivity.class.getName(), started(openHome()));
    }

    @Test
    public void theAppLockAsksForTheCodeUntilItWasEnteredInThisProcess() {
        // The second argument 1 turns the app lock on.
        SettingsRow.insert("4321", 1);
        assertEquals(App_lock.class.getName(), started(openHome()));

        // Setting the static state to "entered" stands for a correct code typed earlier in this
        // process; a new HomeActivity then starts nothing.
        AdConfig.appLockState = "entered";
        assertEquals(null, nextStarted(openHome()));
    }

    @Test
    public void eachTileOpensItsScreenAndBackOpensTheMenu() {
        SettingsRow.insert("12345", 0);
        HomeActivity home = openHome();
        // Tile i must open screens[i]. Each started() call takes the next intent, so the pairs
        // stay aligned.
        int[] tiles = {R.id.relId0, R.id.relId1, R.id.relId2, R.id.relId3, R.id.relId4};
        Class<?>[] screens = {SecurityCode_Activity.class, LostphoneFeatures_Activity.class, AntiTheftActivity.class, stop_alarm.class, Guide.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }
        home.onBackPressed();
        assertEquals(DefaultActivity.class.getName(), started(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void theMapTileAsksForGpsWhenLocationIsOffAndElseOpensTheMap() {
        SettingsRow.insert("12345", 0);
        HomeActivity home = openHome();
        LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the map tile shows the GPS dialog instead of the map; its
        // positive button opens the location settings.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        home.findViewById(R.id.relId5).performClick();
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS is not Enabled!", shadowOf(gps).getTitle().toString());
        click(gps, AlertDialog.BUTTON_POSITIVE);
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(home).getAction());

        // Enabling GPS alone is enough for the tile to open the maps app with a geo: URI.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        home.findViewById(R.id.relId5).performClick();
        Intent map = nextStarted(home);
        assertEquals("com.google.android.apps.maps", map.getPackage());
        assertTrue(map.getDataString().startsWith("geo:"));
    }

    @Test
    public void activationRegistersTheSmsReceiverRunsToActivatedAndOpensTheSecurityCode() {
        SettingsRow.insert("12345", 0);
        HomeActivity home = openHome();
        home.findViewById(R.id.activate_btn).performClick();
        // The activate button first asks for confirmation; only its positive button sends the
        // device-admin request.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        // The request names the app's own admin receiver.
        assertEquals(admin, request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        // A RESULT_OK answer registers IncomingSms at run time for incoming SMS broadcasts.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver instanceof IncomingSms && wrapper.intentFilter.hasAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        }
        assertTrue(registered);

        // 300 steps of 10 ms move the clock three seconds. Paused vsync lets the progress steps
        // run, each in its turn.
        for (int step = 0; step < 300; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(100, ((ProgressBar) home.findViewById(R.id.progress_anim)).getProgress());
        // The latest queued task lies less than a minute ahead, so the progress steps ended rather
        // than keep rescheduling.
        assertTrue("no step is left queued", shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMinutes() < 1);
        assertEquals(home.getString(R.string.application_activated), ((TextView) home.findViewById(R.id.security_state)).getText().toString());
        AlertDialog removeApp = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.remove_app), shadowOf(removeApp).getMessage().toString());
        // Declining the remove-app dialog leads on to SecurityCode_Activity.
        click(removeApp, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(SecurityCode_Activity.class.getName(), started(home));
    }

    @Test
    public void cancelledActivationShowsTheFailure() {
        SettingsRow.insert("12345", 0);
        HomeActivity home = openHome();
        // Calling the result callback directly with request code 15 and RESULT_CANCELED reaches
        // the failure toast without a real admin prompt.
        home.onActivityResult(15, Activity.RESULT_CANCELED, null);
        assertEquals(home.getString(R.string.activation_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whenActiveTheButtonOffersToDeactivateAndRemovesTheAdmin() {
        SettingsRow.insert("12345", 0);
        DevicePolicyManager policy = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // With the admin already active before start, the button shows its deactivate label.
        shadowOf(policy).setActiveAdmin(admin);
        HomeActivity home = openHome();
        Button button = (Button) home.findViewById(R.id.activate_btn);
        assertEquals(home.getString(R.string.imgetext1), button.getText().toString());

        button.performClick();
        AlertDialog deactivate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.deactivate_application), shadowOf(deactivate).getTitle().toString());
        click(deactivate, AlertDialog.BUTTON_POSITIVE);
        // Confirming the deactivation removes the admin and resets both the button label and the
        // state text.
        assertFalse(policy.isAdminActive(admin));
        assertEquals(home.getString(R.string.imgetext), button.getText().toString());
        assertEquals(home.getString(R.string.app_deactivated), ((TextView) home.findViewById(R.id.security_state)).getText().toString());
    }
}
