package com.facebook.ads;

/** Stand-in for Facebook Audience Network's native-ad listener: d, the media downloaded. */
public interface NativeAdListener extends AdListener {
    void d(Ad ad);
}
