// Stand-in for ExoPlayer 2.8's SimpleExoPlayer (com.google.android.exoplayer2).
// No connection is made and no sound is played. prepare moves the player from STATE_IDLE to STATE_BUFFERING and,
// in a message posted to its looper, to STATE_READY; a seek on a prepared player buffers again the same way.
// Each state change and each change of playWhenReady is told to the listeners through onPlayerStateChanged.
// A live stream never ends, so STATE_ENDED is not reached. release drops the pending step and the listeners and
// leaves the player in STATE_IDLE.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler handler;
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int bufferingCount;

    SimpleExoPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        buffer();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyState();
        }
    }

    public void seekTo(long positionMs) {
        if (playbackState != STATE_IDLE) {
            buffer();
            for (Player.EventListener listener : listeners) {
                listener.onSeekProcessed();
            }
        }
    }

    public void release() {
        bufferingCount++;
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    private void buffer() {
        setState(STATE_BUFFERING);
        final int count = ++bufferingCount;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A later prepare or seek has started buffering again and will post its own step.
                if (count == bufferingCount) {
                    setState(STATE_READY);
                }
            }
        });
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyState();
        }
    }

    private void notifyState() {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
