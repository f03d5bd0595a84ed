package com.google.android.youtube.player;

import android.app.Activity;

/** Stand-in for the YouTube Android Player API (not available here): host activity. */
public class YouTubeBaseActivity extends Activity {
}
