// Stand-in for ExoPlayer 2.8's PlaybackParameters (com.google.android.exoplayer2): a type for Player.EventListener only.
// The stand-in player never makes one.
package com.google.android.exoplayer2;

public class PlaybackParameters {
}
