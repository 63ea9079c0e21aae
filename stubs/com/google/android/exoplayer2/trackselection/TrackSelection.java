// Stand-in for ExoPlayer 2.8's TrackSelection (com.google.android.exoplayer2.trackselection): only its
// Factory type, which DefaultTrackSelector takes.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
