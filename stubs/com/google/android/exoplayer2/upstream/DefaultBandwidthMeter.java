// Stand-in for ExoPlayer 2.8's DefaultBandwidthMeter (com.google.android.exoplayer2.upstream).
// Nothing is transferred in the stand-in, so there is nothing to measure.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter {
}
