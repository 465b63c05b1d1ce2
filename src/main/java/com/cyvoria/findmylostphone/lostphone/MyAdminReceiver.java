package com.cyvoria.findmylostphone.lostphone;

import android.app.admin.DeviceAdminReceiver;

/** The device-admin receiver that HomeActivity activates, so that the phone can be locked. */
public class MyAdminReceiver extends DeviceAdminReceiver {
}
