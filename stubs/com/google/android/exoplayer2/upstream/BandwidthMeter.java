// Stand-in for ExoPlayer 2.8's BandwidthMeter (com.google.android.exoplayer2.upstream): the type that
// AdaptiveTrackSelection.Factory takes. Nothing is measured.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
