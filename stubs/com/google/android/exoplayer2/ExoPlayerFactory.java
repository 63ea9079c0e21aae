// Stand-in for ExoPlayer 2.8's ExoPlayerFactory (com.google.android.exoplayer2): makes a SimpleExoPlayer.
// The track selector has no tracks to choose from in the stand-in, so it is not used.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
