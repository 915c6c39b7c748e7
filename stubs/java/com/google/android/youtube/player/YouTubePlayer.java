// Stand-in for the YouTube Android Player API's YouTubePlayer interfaces. The stand-in
// YouTubePlayerFragment never initializes, so no YouTubePlayer is ever handed out.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void loadVideo(String videoId);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
