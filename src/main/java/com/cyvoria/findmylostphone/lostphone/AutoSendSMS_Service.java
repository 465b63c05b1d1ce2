/*
 * Service with an empty constructor whose onBind throws UnsupportedOperationException, so any
 * attempt to bind to it fails.
 */
package com.cyvoria.findmylostphone.lostphone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AutoSendSMS_Service extends Service {
    public AutoSendSMS_Service() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
