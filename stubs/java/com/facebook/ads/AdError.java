package com.facebook.ads;

/** Stand-in for Facebook Audience Network (not available here): why an ad failed to load. */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
