package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not available here): ad callbacks, all empty by default. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
