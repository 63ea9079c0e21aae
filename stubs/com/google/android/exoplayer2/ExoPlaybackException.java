// Stand-in for ExoPlayer 2.8's ExoPlaybackException (com.google.android.exoplayer2), the error that
// Player.EventListener.onPlayerError receives. The stand-in player makes no connection, so it never raises one.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
