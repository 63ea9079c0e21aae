// Stand-in for the YouTube player v8 API's view (com.pierfrancescosoffritti.youtubeplayer.player).
// A plain View that layouts inflate and a lifecycle observer (with nothing to tear down); no web page is loaded.
// initialize makes a YouTubePlayer, hands it to the listener's onInitSuccess, then makes it ready (onReady).
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {
    private final PlayerUIController playerUIController = new PlayerUIController();
    private YouTubePlayer youTubePlayer;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        youTubePlayer = new YouTubePlayer();
        initListener.onInitSuccess(youTubePlayer);
        youTubePlayer.onReady();
    }

    /** The player made by the last initialize, or null before it. */
    public YouTubePlayer getYouTubePlayer() {
        return youTubePlayer;
    }
}
