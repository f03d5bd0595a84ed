package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for Facebook Audience Network (not available here): an empty banner ("No fill"). */
public class AdView extends View implements Ad {
    private final String placementId;
    private LoadAdConfig config;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        this.config = config;
        if (config != null) config.deliverNoFill(this);
    }

    public String getPlacementId() {
        return placementId;
    }

    /** Drops the listener so a pending callback is not delivered. */
    public void destroy() {
        if (config != null) config.listener = null;
    }
}
