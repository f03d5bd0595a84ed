package com.google.android.youtube.player;

/** Stand-in for the YouTube Android Player API (not available here): init outcome. */
public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING
}
