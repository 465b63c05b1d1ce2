package com.facebook.ads;

/** Stand-in for Facebook Audience Network's settings. */
public class AdSettings {
    /** Adds a test device; the stand-in has no use for it. */
    public static void addTestDevice(String deviceHash) {
    }
}
