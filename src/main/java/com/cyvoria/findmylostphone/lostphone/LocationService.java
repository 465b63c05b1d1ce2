package com.cyvoria.findmylostphone.lostphone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Answers with the phone's location; its work comes with the issue "Finding the phone". */
public class LocationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
