package com.facebook.ads;

/** Stand-in for Facebook Audience Network's listener: a loaded, b clicked, c logged. */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);
}
