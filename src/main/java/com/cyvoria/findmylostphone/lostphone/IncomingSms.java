package com.cyvoria.findmylostphone.lostphone;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Telephony;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

/**
 * An SMS that holds the security code rings the alarm and, as the anti-theft settings say, answers
 * with the IMEI and SIM serial (when READ_PHONE_STATE is held), starts LocationService for the
 * sender and locks the phone. At boot, a changed SIM card sends the stored message to the checked
 * phone numbers.
 */
public class IncomingSms extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The table is created here if missing, so the query below also works before any settings
        // screen has written to the database.
        SQLiteDatabase database = context.openOrCreateDatabase("Lost_phone_db", Context.MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS Lost_phone_table(id TEXT,sms TEXT,phone_num1 TEXT,phone_num2 TEXT,"
                + "IMEI_check TEXT,location_check TEXT,phone_lock_check TEXT,security_code TEXT,check_phoneNo int,"
                + "Sim_id TEXT,enable_applock int);");
        // Only the last row is read, as the settings; with no row at all the receiver does
        // nothing.
        Cursor settings = database.rawQuery("Select * from Lost_phone_table", null);
        if (settings.moveToLast()) {
            // Any action other than boot completed is handled as an incoming SMS.
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                checkSim(context, settings);
            } else {
                checkSms(context, intent, settings);
            }
        }
        settings.close();
        database.close();
    }

    private void checkSms(Context context, Intent intent, Cursor settings) {
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (parts == null || parts.length == 0) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // A long SMS arrives as several parts; their bodies are joined in order before the
        // compare.
        for (SmsMessage part : parts) {
            text.append(part.getMessageBody());
        }
        // Column 7 is security_code. The trimmed text must equal it exactly, case included; a null
        // stored code never matches.
        if (!text.toString().trim().equals(settings.getString(7))) {
            return;
        }
        // The reply and the location go to the address of the first part.
        String sender = parts[0].getOriginatingAddress();
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context has no task to start the
        // activity in.
        context.startActivity(new Intent(context, stop_alarm.class)
                .putExtra(stop_alarm.RING, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Column 4 is IMEI_check. getDeviceId and getSimSerialNumber need READ_PHONE_STATE, so it
        // is checked at run time first.
        if ("checked".equals(settings.getString(4))
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            SmsManager.getDefault().sendTextMessage(sender, null,
                    "IMEI: " + telephony.getDeviceId() + "\nSIM: " + telephony.getSimSerialNumber(), null, null);
        }
        answer(context, settings, new String[]{sender});
    }

    private void checkSim(Context context, Cursor settings) {
        String storedSim = settings.getString(9);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Column 9 is Sim_id. With null or "Nothing" stored, or the same serial as the card now in
        // the phone, nothing is sent.
        if (storedSim == null || storedSim.equals("Nothing") || storedSim.equals(telephony.getSimSerialNumber())) {
            return;
        }
        // Column 1 is sms, the message that goes to the checked numbers.
        String message = settings.getString(1);
        if ("checked".equals(settings.getString(4))) {
            message += "\nIMEI: " + telephony.getDeviceId();
        }
        // check_phoneNo: 2 the first number, 6 the second, 8 both.
        int checked = settings.getInt(8);
        ArrayList<String> numbers = new ArrayList<String>();
        // A number whose box is checked but which is empty is skipped.
        if ((checked == 2 || checked == 8) && !settings.getString(2).isEmpty()) {
            numbers.add(settings.getString(2));
        }
        if ((checked == 6 || checked == 8) && !settings.getString(3).isEmpty()) {
            numbers.add(settings.getString(3));
        }
        for (String number : numbers) {
            SmsManager.getDefault().sendTextMessage(number, null, message, null, null);
        }
        // The alert numbers also get the location; with no number, answer starts no service but
        // can still lock the phone.
        answer(context, settings, numbers.toArray(new String[numbers.size()]));
    }

    /** Starts LocationService for the numbers and locks the phone, as the settings say. */
    private void answer(Context context, Cursor settings, String[] numbers) {
        // Column 5 is location_check and column 6 is phone_lock_check.
        if ("checked".equals(settings.getString(5)) && numbers.length > 0) {
            context.startService(new Intent(context, LocationService.class).putExtra(LocationService.NUMBERS, numbers));
        }
        DevicePolicyManager policy = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // lockNow throws SecurityException unless this app's device admin is active, so that is
        // checked first.
        if ("checked".equals(settings.getString(6)) && policy.isAdminActive(new ComponentName(context, MyAdminReceiver.class))) {
            policy.lockNow();
        }
    }
}
