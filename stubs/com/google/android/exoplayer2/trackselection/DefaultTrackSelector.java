// Stand-in for ExoPlayer 2.8's DefaultTrackSelector (com.google.android.exoplayer2.trackselection).
// The stand-in player has no tracks, so nothing is selected.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
