/*
 * Opens the app's private SQLite database Lost_phone_db in onCreate and reads the stored app-lock
 * flag into the checkbox. The save button writes the new code and that flag into the row whose id
 * is 1. Saving needs both code fields equal and non-empty, and that row must already exist;
 * otherwise a toast explains the problem and the screen stays open. On success it toasts the saved
 * string and finishes.
 */
package com.cyvoria.findmylostphone.lostphone;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvoria.findmylostphone.R;

/**
 * Sets the security code that the lost-phone SMS must hold, and whether App_lock asks for it. Both
 * are kept in the one settings row of Lost_phone_table.
 */
public class SecurityCode_Activity extends Activity {
    /**
     * Opened in onCreate and used again by saveCode, so a click can only come after onCreate has
     * set it.
     */
    SQLiteDatabase database;
    EditText newCodeField, confirmCodeField;
    CheckBox appLockCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_code);
        newCodeField = (EditText) findViewById(R.id.new_code);
        confirmCodeField = (EditText) findViewById(R.id.confirm_code);
        appLockCheck = (CheckBox) findViewById(R.id.enable_applock);

        database = openOrCreateDatabase("Lost_phone_db", Context.MODE_PRIVATE, null);
        Cursor cursor = database.rawQuery("SELECT enable_applock FROM Lost_phone_table", null);
        // moveToLast takes the last row returned. With no rows it returns false, and the checkbox
        // keeps its layout default. Only the value 1 counts as checked.
        if (cursor.moveToLast()) {
            appLockCheck.setChecked(cursor.getInt(0) == 1);
        }
        cursor.close();

        findViewById(R.id.save_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCode();
            }
        });
    }

    private void saveCode() {
        String code = newCodeField.getText().toString();
        // Matching blanks are refused too: two empty fields are equal, but the empty check stops
        // them.
        if (code.isEmpty() || !code.equals(confirmCodeField.getText().toString())) {
            Toast.makeText(this, "Enter the same new code in both fields", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("security_code", code);
        values.put("enable_applock", appLockCheck.isChecked() ? 1 : 0);
        // update returns the number of rows changed. A result of 0 means there is no row with id
        // 1, because this screen never inserts one.
        if (database.update("Lost_phone_table", values, "id = ?", new String[]{"1"}) == 0) {
            Toast.makeText(this, "Save the anti-theft settings first", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, getString(R.string.saved), Toast.LENGTH_SHORT).show();
        finish();
    }
}
