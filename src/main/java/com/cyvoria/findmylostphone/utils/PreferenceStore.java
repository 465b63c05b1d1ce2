/*
 * Wraps the private SharedPreferences file findmylostphone. The intro state is stored as a string
 * and reads as FALSE until setIntroState stores another value.
 */
package com.cyvoria.findmylostphone.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preferences: whether the intro was completed ("TRUE") or not ("FALSE"). */
public class PreferenceStore {
    private static final String INTRO_STATE = "intro_state";
    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("findmylostphone", Context.MODE_PRIVATE);
    }

    public String getIntroState() {
        return preferences.getString(INTRO_STATE, "FALSE");
    }

    public void setIntroState(String state) {
        // apply updates the in-memory value at once, so getIntroState sees it straight away, and
        // it writes to disk in the background.
        preferences.edit().putString(INTRO_STATE, state).apply();
    }
}
