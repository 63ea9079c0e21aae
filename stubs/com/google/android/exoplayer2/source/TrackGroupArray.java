// Stand-in for ExoPlayer 2.8's TrackGroupArray (com.google.android.exoplayer2.source): a type for
// Player.EventListener only. The stand-in player never makes one.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
