package com.google.android.gms.ads;

/** Stand-in for the AdMob ad listener: a() loaded, b() opened, c() closed, d() left the app. */
public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
