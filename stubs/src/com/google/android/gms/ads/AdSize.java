// Stand-in for Google Play Services' banner size (com.google.android.gms.ads.AdSize); only SMART_BANNER is used.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
