/*
 * Exercises what happens after the phone is lost. IncomingSms receives forged SMS broadcasts and
 * boot broadcasts, and each test reads back the consequences: the stop_alarm activity it starts,
 * the last text sent through the shadow SmsManager, the LocationService start with its NUMBERS
 * extra, and whether the keyguard ended up locked. Each receiver test first stores a settings row,
 * and the feature flags, numbers and stored SIM in that row pick the branch. LocationService and
 * stop_alarm are then driven directly through Robolectric controllers. setUp fakes the device id
 * and SIM serial and makes MyAdminReceiver the active admin, so locking can happen.
 */
package com.cyvoria.findmylostphone.lostphone;

import android.Manifest;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.cyvoria.findmylostphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IncomingSms, LocationService and stop_alarm: what the phone does once it is lost. */
@RunWith(RobolectricTestRunner.class)
public class FindingThePhoneTest {
    private static final String OWNER = "+15551234567";
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * The shadow records only the last text sent. It is cleared so that assertNull checks see only
     * what the current test sent.
     */
    private final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
    private final LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    private final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    @Before
    public void setUp() {
        sms.clearLastSentTextMessageParams();
        // Both permissions start granted; a test that needs a permission missing denies it
        // afterwards.
        application.grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(telephony).setDeviceId("356938035643809");
        shadowOf(telephony).setSimSerialNumber("8991101200003204510");
        DevicePolicyManager policy = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Marks the app's admin receiver active, so the receiver is able to lock the screen
        // whenever a test's settings call for it.
        shadowOf(policy).setActiveAdmin(new ComponentName(context, MyAdminReceiver.class));
    }

    /** An SMS-DELIVER PDU from the sender, with the text in UCS-2. */
    private static Intent smsFrom(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // Example: for "+15551234567" the digits are "15551234567", eleven of them, and that digit
        // count, not a byte count, is written as the address length.
        String digits = sender.replace("+", "");
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(digits.length());
        // The address-type byte depends only on whether the sender has a leading plus.
        pdu.write(sender.startsWith("+") ? 0x91 : 0x81);
        // Digits are packed in pairs, so an odd count is padded with F: "15551234567" becomes
        // "15551234567F".
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            // Each pair is stored with the second digit in the high nibble: '1','5' gives 0x51,
            // and the final '7','F' gives 0xF7.
            pdu.write(Character.digit(padded.charAt(i + 1), 16) << 4 | Character.digit(padded.charAt(i), 16));
        }
        pdu.write(0x00);
        // These two bytes come before the fixed timestamp block. The second must agree with the
        // UTF-16BE body written below, as the PDU is decoded as UCS-2.
        pdu.write(0x08);
        pdu.write(new byte[]{0x62, 0x21, 0x31, 0x00, 0x00, 0x00, 0x00}, 0, 7);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The length is the byte count of the UTF-16BE body, held in one byte, so texts of more
        // than 127 characters do not fit.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    private boolean locked() {
        // The keyguard state is how these tests see whether the receiver locked the phone.
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    @Test
    public void theSecurityCodeRingsRepliesWithTheImeiStartsTheLocationAndLocks() {
        SettingsRow.insert("12345", 0);
        // The spaces around the code show that the message is matched after trimming.
        new IncomingSms().onReceive(context, smsFrom(OWNER, " 12345 "));

        Intent alarm = application.getNextStartedActivity();
        assertEquals(stop_alarm.class.getName(), alarm.getComponent().getClassName());
        assertTrue(alarm.getBooleanExtra(stop_alarm.RING, false));
        assertEquals(OWNER, sms.getLastSentTextMessageParams().getDestinationAddress());
        // With the phone permission held, the sender gets both the device id and the SIM serial,
        // on separate lines.
        assertEquals("IMEI: 356938035643809\nSIM: 8991101200003204510", sms.getLastSentTextMessageParams().getText());
        Intent service = application.getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        // The location service is told to report to the number that sent the code.
        assertArrayEquals(new String[]{OWNER}, service.getStringArrayExtra(LocationService.NUMBERS));
        assertTrue(locked());
    }

    @Test
    public void withoutThePhonePermissionTheCodeLeavesTheImeiOutButStillLocatesAndLocks() {
        application.denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SettingsRow.insert("12345", 0);
        new IncomingSms().onReceive(context, smsFrom(OWNER, "12345"));
        // Without the phone permission no reply is sent at all, not a shortened one, yet locating
        // and locking go ahead.
        assertNull(sms.getLastSentTextMessageParams());
        assertArrayEquals(new String[]{OWNER}, application.getNextStartedService().getStringArrayExtra(LocationService.NUMBERS));
        assertTrue(locked());
    }

    @Test
    public void withTheFeaturesOffTheCodeOnlyRings() {
        // The IMEI, location and phone lock flags are all unchecked, so the alarm is the only
        // effect left.
        SettingsRow.insert("12345", 0, "unchecked", "unchecked", "unchecked", "", "", 0, "", "Nothing");
        new IncomingSms().onReceive(context, smsFrom(OWNER, "12345"));
        assertEquals(stop_alarm.class.getName(), application.getNextStartedActivity().getComponent().getClassName());
        assertNull(sms.getLastSentTextMessageParams());
        assertNull(application.getNextStartedService());
        assertFalse(locked());
    }

    @Test
    public void anyOtherSmsOrNoSettingsDoNothing() {
        // The first broadcast arrives with no settings row at all. The second carries "123456",
        // which differs from the stored "12345", so the code must match exactly, not as a prefix.
        new IncomingSms().onReceive(context, smsFrom(OWNER, "12345"));
        SettingsRow.insert("12345", 0);
        new IncomingSms().onReceive(context, smsFrom(OWNER, "123456"));
        assertNull(application.getNextStartedActivity());
        assertNull(sms.getLastSentTextMessageParams());
        assertNull(application.getNextStartedService());
        assertFalse(locked());
    }

    @Test
    public void aChangedSimAtBootTellsTheCheckedNumbersStartsTheLocationAndLocks() {
        // The stored SIM "1111" differs from the faked serial, which sets off the boot branch.
        // check_phoneNo 6 selects only the second number.
        SettingsRow.insert("12345", 0, "checked", "checked", "checked", "5550001", "5550002", 6, "New SIM!", "1111");
        new IncomingSms().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals("5550002", sms.getLastSentTextMessageParams().getDestinationAddress());
        // The IMEI is appended to the stored message because the IMEI flag is checked.
        assertEquals("New SIM!\nIMEI: 356938035643809", sms.getLastSentTextMessageParams().getText());
        assertArrayEquals(new String[]{"5550002"}, application.getNextStartedService().getStringArrayExtra(LocationService.NUMBERS));
        assertTrue(locked());
    }

    @Test
    public void bothCheckedNumbersAreToldButAnEmptyOneIsSkipped() {
        // Here IMEI and phone lock are unchecked and location is checked. check_phoneNo 8 selects
        // both numbers, but the empty second one is skipped, so only the first is texted, without
        // an IMEI line, and the phone stays unlocked.
        SettingsRow.insert("12345", 0, "unchecked", "checked", "unchecked", "5550001", "", 8, "New SIM!", "1111");
        new IncomingSms().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals("5550001", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("New SIM!", sms.getLastSentTextMessageParams().getText());
        assertArrayEquals(new String[]{"5550001"}, application.getNextStartedService().getStringArrayExtra(LocationService.NUMBERS));
        assertFalse(locked());
    }

    @Test
    public void theSameSimOrNoStoredSimSendsNothingAtBoot() {
        SettingsRow.insert("12345", 0, "checked", "checked", "checked", "5550001", "", 2, "New SIM!", "8991101200003204510");
        new IncomingSms().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Writes straight to Lost_phone_table so the same row can be tried again with no stored
        // SIM.
        SettingsRow.open().execSQL("UPDATE Lost_phone_table SET Sim_id = 'Nothing'");
        new IncomingSms().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(sms.getLastSentTextMessageParams());
        assertFalse(locked());
    }

    private ServiceController<LocationService> startLocation() {
        Intent start = new Intent(context, LocationService.class).putExtra(LocationService.NUMBERS, new String[]{OWNER, "5550002"});
        // Starts the service with two numbers: flags 0 and start id 1 drive one onStartCommand
        // after onCreate.
        return Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
    }

    private static Location at(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }

    @Test
    public void theLocationServiceSendsTheLastKnownPlaceAndStops() {
        // The last known fix is registered under the network provider. A stored place there is
        // enough for the service to answer at once, without waiting for updates.
        shadowOf(location).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(51.5, -0.125));
        LocationService service = startLocation().get();
        assertEquals("5550002", sms.getLastSentTextMessageParams().getDestinationAddress());
        // The text is a maps query of latitude then longitude. The sent-message shadow keeps only
        // the last send, which went to the second number.
        assertEquals("https://maps.google.com/?q=51.5,-0.125", sms.getLastSentTextMessageParams().getText());
        // Having sent, the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void withoutALastPlaceItWaitsForTheFirstFixUnlessStopped() {
        ServiceController<LocationService> stopped = startLocation();
        // With no last known place, a listener for updates is registered. Destroying the service
        // must remove it, or the listener would outlive the service.
        assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty());
        stopped.destroy();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());

        ServiceController<LocationService> waiting = startLocation();
        assertNull(sms.getLastSentTextMessageParams());
        shadowOf(location).simulateLocation(at(48.25, 16.5));
        // The simulated fix is delivered through the main looper, so the looper must idle before
        // the text exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://maps.google.com/?q=48.25,16.5", sms.getLastSentTextMessageParams().getText());
        assertTrue(shadowOf(waiting.get()).isStoppedBySelf());
    }

    @Test
    public void theAlarmRingsInALoopAtFullVolumeUntilItsScreenCloses() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The RING extra is what makes the screen start the looping alarm.
        ActivityController<stop_alarm> screen = Robolectric.buildActivity(stop_alarm.class, new Intent(context, stop_alarm.class).putExtra(stop_alarm.RING, true)).setup();
        stop_alarm alarm = screen.get();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Opening the ringing screen raises the alarm stream to its maximum volume.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));
        ShadowMediaPlayer player = shadowOf(alarm.player);
        assertTrue(player.isReallyPlaying());
        assertTrue(alarm.player.isLooping());

        alarm.onBackPressed();
        assertTrue(alarm.isFinishing());
        screen.pause().stop().destroy();
        // Back finishes the screen, but the player reaches END only once the lifecycle is run
        // through destroy.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void fromTheHomeTileTheAlarmScreenOnlyShowsItsButton() {
        stop_alarm alarm = Robolectric.buildActivity(stop_alarm.class).setup().get();
        // Opened without the RING extra, as the home tile does, no player is created.
        assertNull(alarm.player);
        alarm.findViewById(R.id.stop_alarm_btn).performClick();
        assertTrue(alarm.isFinishing());
    }
}
