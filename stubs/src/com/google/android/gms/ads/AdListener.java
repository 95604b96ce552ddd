// Stand-in for Google Play Services' ad callbacks (com.google.android.gms.ads.AdListener).
// The stand-in AdView never loads, so onAdLoaded is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
