// Stand-in for Google Play Services' ad request (com.google.android.gms.ads.AdRequest); carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        /**
         * The test device id is dropped here; the Play Services builder records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
