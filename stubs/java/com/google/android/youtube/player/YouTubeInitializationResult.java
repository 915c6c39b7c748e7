// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the player API is not
// served and the YouTube service can't be had here).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
