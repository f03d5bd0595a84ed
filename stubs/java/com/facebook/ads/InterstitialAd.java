package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network (not available here): never loads ("No fill"). */
public class InterstitialAd implements Ad {
    private LoadAdConfig config;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        this.config = config;
        if (config != null) config.deliverNoFill(this);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    /** Drops the listener so a pending callback is not delivered. */
    public void destroy() {
        if (config != null) config.listener = null;
    }
}
