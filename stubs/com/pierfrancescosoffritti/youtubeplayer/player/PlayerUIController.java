// Stand-in for the YouTube player v8 API's UI controller (com.pierfrancescosoffritti.youtubeplayer).
// The stand-in draws no controls, so these switches have nothing to show or hide.
package com.pierfrancescosoffritti.youtubeplayer.player;

public class PlayerUIController {
    PlayerUIController() {
    }

    public void showFullscreenButton(boolean show) {
    }

    public void showMenuButton(boolean show) {
    }

    public void showYouTubeButton(boolean show) {
    }

    public void enableLiveVideoUI(boolean enable) {
    }
}
