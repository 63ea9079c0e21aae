// Stand-in for the YouTube player v8 API (com.pierfrancescosoffritti.youtubeplayer.player), not served in that API.
// YouTubePlayerView.initialize hands its YouTubePlayer to this listener.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerInitListener {
    void onInitSuccess(YouTubePlayer youTubePlayer);
}
