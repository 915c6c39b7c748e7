// Stand-in for the YouTube Android Player API's YouTubePlayerFragment (a framework Fragment; the
// player API is not served and the YouTube service can't be had here). It shows an empty dark area,
// and initialize always fails: onInitializationFailure(SERVICE_MISSING) is posted to the main thread.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }

    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationFailure(YouTubePlayerFragment.this, YouTubeInitializationResult.SERVICE_MISSING);
            }
        });
    }
}
