/*
 * Shows a two-step intro only until it is completed. A stored intro state of "TRUE" jumps straight
 * to SplashActivity; otherwise the first button press swaps in the second image, and the second
 * press opens SplashActivity and stores the flag.
 */
package com.cyvoria.findmylostphone.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cyvoria.findmylostphone.R;
import com.cyvoria.findmylostphone.utils.PreferenceStore;

public class IntroActivity extends AppCompatActivity {

    ImageView mainImage;
    Button nextButton;
    /**
     * 0 until the layout is set, 1 on the first image and 2 on the second. It becomes 3 on
     * leaving, so further taps before finish does its work match no branch.
     */
    int step =0;
    PreferenceStore prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PreferenceStore(this);
        if(prefs.getIntroState().equals("TRUE")){

            // No layout is set on this path; the activity only forwards and finishes.
            Intent intent = new Intent(IntroActivity.this, SplashActivity.class);
            startActivity(intent);
           finish();
        }
        else {
            setContentView(R.layout.activity_appintro);

            mainImage = (ImageView)findViewById(R.id.mainImage);
            nextButton = (Button)findViewById(R.id.btnNext);
            step = 1;

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (step == 1) {
                        step = 2;
                        mainImage.setImageResource(R.drawable.img2);
                        nextButton.setText("Start");
                    } else if (step == 2) {
                        step = 3;
                        Intent intent = new Intent(IntroActivity.this, SplashActivity.class);
                        startActivity(intent);
                        // The flag is written only on completion, so leaving partway through shows
                        // the intro again on the next launch.
                        prefs.setIntroState("TRUE");
                        finish();

                    }
                }
            });

        }

    }
}
