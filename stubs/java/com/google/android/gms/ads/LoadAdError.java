package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not available here): a failed load (here always no fill). */
public class LoadAdError {
}
