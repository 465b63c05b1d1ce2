package com.cyvoria.findmylostphone.lostphone;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;

import com.cyvoria.findmylostphone.R;

import java.io.IOException;

/**
 * Opened by IncomingSms with RING, it plays the phone's default alarm sound in a loop at full alarm
 * volume; its stop button closes the screen, and the sound stops with the screen however it closes.
 */
public class stop_alarm extends Activity {
    public static final String RING = "ring";
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stop_alarm);
        // Without RING the screen only shows the stop button and plays nothing.
        if (getIntent().getBooleanExtra(RING, false)) {
            ring();
        }
        findViewById(R.id.stop_alarm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // player stays null when RING was false, or after a first onDestroy has already released
        // it.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    private void ring() {
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Flag 0 shows no volume UI and plays no sound for the change; the earlier alarm volume is
        // not put back afterwards.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
        player = new MediaPlayer();
        // The stream type has to be set before prepare to take effect, so it comes before
        // setDataSource.
        player.setAudioStreamType(AudioManager.STREAM_ALARM);
        try {
            player.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (IOException e) {
            // After an IOException the screen stays open but silent, and onDestroy still releases
            // the player.
            e.printStackTrace();
        }
    }
}
