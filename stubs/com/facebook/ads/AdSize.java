package com.facebook.ads;

/** Stand-in for Facebook Audience Network's banner sizes that the app names. */
public final class AdSize {
    public static final AdSize c = new AdSize();
}
