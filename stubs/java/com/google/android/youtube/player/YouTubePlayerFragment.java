/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerFragment
 * (com.google.android.youtube.player): a framework Fragment that shows the cued video's id in
 * place of the video. initialize answers at once with onInitializationSuccess.
 */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private TextView videoView;
    private String videoId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoView = new TextView(inflater.getContext());
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setTextColor(Color.WHITE);
        videoView.setGravity(Gravity.CENTER);
        showVideo();
        return videoView;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Reports success at once and ignores the developer key, and the player's style,
        // fullscreen and release calls do nothing, while the real fragment needs the YouTube
        // service and can fail.
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String id) {
                videoId = id;
                showVideo();
            }

            @Override
            public void setPlayerStyle(PlayerStyle style) {
            }

            @Override
            public void setShowFullscreenButton(boolean show) {
            }

            @Override
            public void release() {
            }
        }, false);
    }

    private void showVideo() {
        if (videoView != null) {
            videoView.setText(videoId == null ? "" : "Video " + videoId);
        }
    }
}
