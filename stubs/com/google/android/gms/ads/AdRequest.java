package com.google.android.gms.ads;

/** Stand-in for the AdMob ad request and its builder: it carries nothing, as no ad server is here. */
public class AdRequest {

    public static class Builder {
        /** Adds a test device; the stand-in has no use for it. */
        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
