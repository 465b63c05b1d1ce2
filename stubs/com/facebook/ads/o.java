package com.facebook.ads;

/** Stand-in for Facebook Audience Network's interstitial listener: d displayed, e dismissed. */
public interface o extends AdListener {
    void d(Ad ad);

    void e(Ad ad);
}
