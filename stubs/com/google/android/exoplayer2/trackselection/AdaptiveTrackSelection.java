// Stand-in for ExoPlayer 2.8's AdaptiveTrackSelection (com.google.android.exoplayer2.trackselection): only
// its Factory, made from a bandwidth meter. The stand-in player has no tracks to adapt between.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection {
    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
