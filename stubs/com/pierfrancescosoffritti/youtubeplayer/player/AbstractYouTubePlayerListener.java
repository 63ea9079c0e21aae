// Stand-in for the YouTube player v8 API (com.pierfrancescosoffritti.youtubeplayer.player).
// A listener added to a YouTubePlayer; onReady is called once the player is ready to take a video.
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener {
    public void onReady() {
    }
}
