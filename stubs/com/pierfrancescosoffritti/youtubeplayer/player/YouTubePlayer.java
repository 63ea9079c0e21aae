// Stand-in for the YouTube player v8 API (com.pierfrancescosoffritti.youtubeplayer.player).
// Nothing is streamed: loadVideo keeps the video id and marks the player playing, pause stops it.
// The view that made the player makes it ready, which calls its listeners' onReady.
package com.pierfrancescosoffritti.youtubeplayer.player;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayer {
    private final List<AbstractYouTubePlayerListener> listeners = new ArrayList<>();
    private String videoId;
    private boolean playing;

    YouTubePlayer() {
    }

    public boolean addListener(AbstractYouTubePlayerListener listener) {
        return listeners.add(listener);
    }

    public void loadVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    /** The id of the last loaded video, or null if none was loaded. */
    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }

    void onReady() {
        for (AbstractYouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onReady();
        }
    }
}
