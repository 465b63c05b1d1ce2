package com.cyvoria.findmylostphone.lostphone;

import android.app.Activity;

/** Opened from HomeActivity; its screen comes with the lost-phone issues. */
public class LostphoneFeatures_Activity extends Activity {
}
