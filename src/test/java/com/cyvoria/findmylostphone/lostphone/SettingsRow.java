/*
 * Test helper that opens the app's Lost_phone_db database through the Robolectric application,
 * creates Lost_phone_table if it is absent, inserts a settings row with id "1", and reads a column
 * back from the last row.
 */
package com.cyvoria.findmylostphone.lostphone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

/** Writes and reads the one settings row of Lost_phone_table, as the screens keep it. */
class SettingsRow {

    static SQLiteDatabase open() {
        SQLiteDatabase database = RuntimeEnvironment.getApplication().openOrCreateDatabase("Lost_phone_db", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS means open() does no harm when the table is already there, so insert and
        // read can each start with it and need no set-up order.
        database.execSQL("CREATE TABLE IF NOT EXISTS Lost_phone_table(id TEXT,sms TEXT,phone_num1 TEXT,phone_num2 TEXT,"
                + "IMEI_check TEXT,location_check TEXT,phone_lock_check TEXT,security_code TEXT,check_phoneNo int,"
                + "Sim_id TEXT,enable_applock int);");
        return database;
    }

    static void insert(String code, int appLock, String imei, String location, String phoneLock,
                       String phone1, String phone2, int checkPhoneNo, String sms, String simId) {
        ContentValues row = new ContentValues();
        row.put("id", "1");
        row.put("sms", sms);
        row.put("phone_num1", phone1);
        row.put("phone_num2", phone2);
        row.put("IMEI_check", imei);
        row.put("location_check", location);
        row.put("phone_lock_check", phoneLock);
        row.put("security_code", code);
        row.put("check_phoneNo", checkPhoneNo);
        row.put("Sim_id", simId);
        row.put("enable_applock", appLock);
        // Each call adds a new row, again with id "1", and never replaces one; read sees the
        // newest because it moves to the last row.
        open().insert("Lost_phone_table", null, row);
    }

    static void insert(String code, int appLock) {
        // Fills the rest with fixed values: the three checks "checked", both numbers empty,
        // check_phoneNo 0, sms empty and Sim_id "Nothing".
        insert(code, appLock, "checked", "checked", "checked", "", "", 0, "", "Nothing");
    }

    /** The named column of the row, or null when there is none. */
    static String read(String column) {
        // The column name is joined straight into the SQL text, so it must be one of the names
        // created in open().
        Cursor cursor = open().rawQuery("SELECT " + column + " FROM Lost_phone_table", null);
        // With no rows, moveToLast gives false and the result is null; a stored SQL NULL also
        // comes back as null from getString.
        String value = cursor.moveToLast() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }
}
