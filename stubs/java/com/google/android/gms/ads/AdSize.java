package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not available here): banner size. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
