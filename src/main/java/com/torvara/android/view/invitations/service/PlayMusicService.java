/*
 * Plays one audio URL at a time through a MediaPlayer held in a static field, so the object from
 * getInstance and the one the system starts share the same player and flags. play resets the
 * player and prepares the new source asynchronously. onPrepared then marks it prepared and starts
 * it when autoPlay is set. pause stores the position, and onStart seeks back to it once the player
 * is prepared. onDestroy stops and releases the player and drops the cached instance.
 */
package com.torvara.android.view.invitations.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;

public class PlayMusicService extends Service implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    private static PlayMusicService instance;
    public static MediaPlayer mediaPlayer;
    // Static like the player: onStart runs on the instance the system makes, pause, setAutoPlay
    // and onPrepared on the one getInstance makes.
    private static int pausedPosition;
    private static boolean autoPlay = true;
    private static boolean prepared;

    /**
     * Builds the object with new rather than through the system, and creates the shared player
     * only on the first call; onDestroy nulls both again, so the next call rebuilds them.
     */
    public static PlayMusicService getInstance(Context context) {
        if (instance == null) {
            instance = new PlayMusicService();
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
        }
        return instance;
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            // Read after pausing so onStart can seekTo this exact position.
            pausedPosition = mediaPlayer.getCurrentPosition();
        }
    }

    public void play(String url) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.seekTo(pausedPosition);
                mediaPlayer.start();
            }
            try {
                // Whatever the branch above did, reset returns the player to idle before the new
                // source is set; prepared stays false until onPrepared fires.
                mediaPlayer.reset();
                prepared = false;
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(url);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnPreparedListener(this);
                // Returns at once, and playback begins in onPrepared. If any step above throws,
                // the exception is only printed and prepared stays false.
                mediaPlayer.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        PlayMusicService.autoPlay = autoPlay;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // With the field null, pause, play and onStart do nothing until getInstance creates a
            // new player.
            mediaPlayer = null;
            prepared = false;
        }
        instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false tells MediaPlayer the error was not handled here.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (autoPlay) {
            mp.start();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // An unprepared player is started by onPrepared instead, and only while autoPlay is true.
        if (mediaPlayer != null && prepared && autoPlay) {
            mediaPlayer.start();
        }

        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(pausedPosition);
        }
    }
}
