/*
 * Inflates activity_exit and wires its two buttons. On Yes, finishAffinity finishes this screen
 * together with the activities below it in the task that share its affinity, and starts nothing.
 * On No, a new DefaultActivity is started and this screen finishes.
 */
package com.cyvoria.findmylostphone.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cyvoria.findmylostphone.R;

/** Opened by DefaultActivity's back: Yes closes the app, No returns to DefaultActivity. */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new DefaultActivity is started because the menu finishes itself when it opens
                // this screen, as MenuScreensTest checks.
                startActivity(new Intent(ExitActivity.this, DefaultActivity.class));
                // Without finish, back from the new menu would return to this question.
                finish();
            }
        });
    }
}
