package com.cyvoria.findmylostphone.lostphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyvoria.findmylostphone.R;

/** Says what the app does with an SMS that holds the security code and when the SIM card is changed. */
public class LostphoneFeatures_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lostphone_features);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only finishes this screen, which returns to whichever activity
                // opened it.
                finish();
            }
        });
    }
}
