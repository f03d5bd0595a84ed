package com.facebook.ads;

/** Stand-in for Facebook Audience Network (not available here): any ad object. */
public interface Ad {
}
