// Stand-in for ExoPlayer 2.8's TrackSelectionArray (com.google.android.exoplayer2.trackselection): a type
// for Player.EventListener only. The stand-in player never makes one.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
