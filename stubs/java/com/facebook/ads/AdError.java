package com.facebook.ads;

/** Stand-in for Facebook Audience Network (not available here): why an ad failed to load. */
public class AdError {
}
