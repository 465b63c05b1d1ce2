package com.cyvoria.findmylostphone.lostphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives incoming SMS; its work comes with the issue "Finding the phone". */
public class IncomingSms extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
