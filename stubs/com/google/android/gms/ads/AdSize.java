package com.google.android.gms.ads;

/** Stand-in for the AdMob ad sizes that the app names. */
public final class AdSize {
    public static final AdSize c = new AdSize();
    public static final AdSize e = new AdSize();
    public static final AdSize g = new AdSize();
}
