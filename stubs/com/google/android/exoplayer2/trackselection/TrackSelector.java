// Stand-in for ExoPlayer 2.8's TrackSelector (com.google.android.exoplayer2.trackselection): the type
// ExoPlayerFactory takes. The stand-in player has no tracks to select.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
