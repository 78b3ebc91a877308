/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer2) as the app calls it: the served 2.14 has no longer this
 * API, and a video renderer cannot run here (a device), so the player is a plain stand-in that keeps its state and
 * reports buffering, then ready, for a prepared source. */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private MediaSource source;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long positionMs;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /** Takes the source; reports buffering now and ready once the main thread comes round. */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        source = mediaSource;
        if (resetPosition) {
            positionMs = 0;
        }
        setState(STATE_BUFFERING);
        final MediaSource prepared = mediaSource;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (source == prepared && state == STATE_BUFFERING) {
                    setState(STATE_READY);
                }
            }
        });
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

    public int getPlaybackState() {
        return state;
    }

    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.positionMs = positionMs;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public void stop() {
        source = null;
        setState(STATE_IDLE);
    }

    public void release() {
        source = null;
        state = STATE_IDLE;
        listeners.clear();
    }

    private void setState(int state) {
        this.state = state;
        notifyState();
    }

    private void notifyState() {
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
