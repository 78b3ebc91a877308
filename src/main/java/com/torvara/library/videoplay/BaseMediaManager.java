/*
 * Plays one video at a time through a single MediaPlayer that is driven on a background
 * HandlerThread. Callers set the static dataSource and looping and call createTextureView. When
 * the view's SurfaceTexture becomes available, the manager stores it and calls startPlay, which
 * queues a release (message 2) followed by a create-and-prepare (message 0) on the worker. Player
 * listener events are re-posted through mainThreadHandler to the callback held by
 * PlayerCallbackHolder, if there is one. The static surfaceTexture is kept across views so that a
 * new view can reattach to it.
 */
package com.torvara.library.videoplay;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import unnamed.NamedThread;
import unnamed.PlayerCallbackHolder;
import unnamed.NamedHandlerThread;

public class BaseMediaManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {
    private static BaseMediaManager instance;
    //视频链接地址
    public static String dataSource;
    //是否循环播放
    public static boolean looping;
    public static int playCount;
    //自定义TextureView
    public static ResizeTextureView textureView;
    /**
     * Null means no texture has been captured yet; onSurfaceTextureAvailable and
     * onSurfaceTextureDestroyed both branch on it.
     */
    public static SurfaceTexture surfaceTexture = null;
    private HandlerThread handlerThread;
    /**
     * Reset to 0 whenever a new player is built, so getVideoSize returns null until the new video
     * reports its size.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;


    private BaseMediaManager() {
        // The worker thread is started before MediaHandler is built on its looper.
        // HandlerThread.getLooper waits until that looper exists.
        this.handlerThread = new NamedHandlerThread("BaseMediaManager", "\u200bcom.torvara.library.videoplay.BaseMediaManager");
        NamedThread.setThreadName(this.handlerThread, "\u200bcom.torvara.library.videoplay.BaseMediaManager").start();
        mediaHandler = new MediaHandler(handlerThread.getLooper());
        // Binds to the looper of the thread that first calls getInstance, so callbacks reach the
        // main thread only if that first call is made there.
        mainThreadHandler = new Handler();
    }

    public static BaseMediaManager getInstance() {
        if (instance == null) {
            instance = new BaseMediaManager();
        }
        return instance;
    }

    public void releaseSurface() {
        textureView = null;
        surfaceTexture = null;
    }

    public class MediaHandler extends Handler {
        /**
         * Tracks whether message 2 has already released the current player, so a repeated release
         * is a no-op.
         */
        private boolean released = false;
        private Surface surface;
        public MediaHandler(Looper looper) {
            super(looper);
        }
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    try {
                        videoWidth = 0;
                        videoHeight = 0;
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        released = false;
                        mediaPlayer.setDataSource(dataSource);
                        mediaPlayer.setLooping(looping);
                        mediaPlayer.setOnPreparedListener(BaseMediaManager.this);
                        mediaPlayer.setOnCompletionListener(BaseMediaManager.this);
                        mediaPlayer.setOnBufferingUpdateListener(BaseMediaManager.this);
                        mediaPlayer.setOnSeekCompleteListener(BaseMediaManager.this);
                        mediaPlayer.setOnErrorListener(BaseMediaManager.this);
                        mediaPlayer.setOnInfoListener(BaseMediaManager.this);
                        mediaPlayer.setOnVideoSizeChangedListener(BaseMediaManager.this);
                        mediaPlayer.setScreenOnWhilePlaying(true);
                        // The previous Surface is released before the current surfaceTexture is
                        // wrapped in a new one.
                        if (surface != null) {
                            surface.release();
                        }
                        surface = new Surface(surfaceTexture);
                        mediaPlayer.setSurface(surface);
                        // prepareAsync returns at once, and onPrepared starts playback later.
                        // Exceptions such as a bad data source are caught and logged, and no
                        // prepare is started.
                        mediaPlayer.prepareAsync();
                        released = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // startPlay always sends 2 before 0, so after an explicit releasePlayer the
                    // second 2 returns here without touching the player.
                    if (released) {
                        return;
                    }
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        released = true;
                        mediaPlayer = null;
                    }
                    break;

            }
        }
    }

    public MediaPlayer mediaPlayer;
    private MediaHandler mediaHandler;
    private Handler mainThreadHandler;

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        // The size is stored first and the callback is notified on mainThreadHandler's thread, so
        // getVideoSize already returns the new size when onVideoSizeChanged runs.
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PlayerCallbackHolder.getCallback() != null) {
                    PlayerCallbackHolder.getCallback().onVideoSizeChanged();
                }
            }
        });
    }

    public Point getVideoSize() {
        // Both dimensions must be nonzero; for example, a reported 1280x0 still returns null.
        if (videoWidth != 0 && videoHeight != 0) {
            return new Point(videoWidth, videoHeight);
        }
        return null;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts as soon as preparation finishes; the callback is told afterwards.
        mediaPlayer.start();
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PlayerCallbackHolder.getCallback() != null) {
                    PlayerCallbackHolder.getCallback().onPrepared();
                }
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PlayerCallbackHolder.getCallback() != null) {
                    PlayerCallbackHolder.getCallback().onAutoCompletion();
                }
            }
        });
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PlayerCallbackHolder.getCallback() != null) {
                    PlayerCallbackHolder.getCallback().setBufferProgress(percent);
                }
            }
        });
    }

    public void createTextureView(Context context) {
        // The old view is detached and surfaceTexture is cleared, so the new view's first
        // available texture triggers a fresh startPlay.
        removeTextureView();
        textureView = new ResizeTextureView(context);
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PlayerCallbackHolder.getCallback() != null) {
                    PlayerCallbackHolder.getCallback().onSeekComplete();
                }
            }
        });
    }

    public void startPlay() {
        releasePlayer();
        // Release and create go through the same worker looper, so they run in the order they were
        // sent.
        mediaHandler.sendMessage(mediaHandler.obtainMessage(0));
    }


    public void releasePlayer() {
        mediaHandler.sendMessage(mediaHandler.obtainMessage(2));
    }

    public void removeTextureView() {
        // Clearing the saved texture makes the next onSurfaceTextureAvailable start playback again
        // instead of reattaching.
        surfaceTexture = null;
        if (textureView != null && textureView.getParent() != null) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d("BaseMediaManager", "onSurfaceTextureAvailable [" + this.hashCode() + "] ");
        // The first texture is stored and starts playback. Otherwise the saved texture is put back
        // on the view, so the existing player keeps rendering into it and the newly offered
        // texture goes unused.
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            startPlay();
        } else {
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d("test_test", "onSurfaceTextureDestroyed");
        // Returning false tells TextureView not to release the texture, which keeps the stored one
        // alive while detached. It returns true only once surfaceTexture has been cleared.
        if(surfaceTexture == null){
            return true;
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, final int what, final int extra) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PlayerCallbackHolder.getCallback() != null) {
                    PlayerCallbackHolder.getCallback().onError(what, extra);
                }
            }
        });
        // Returning false marks the error as unhandled, so MediaPlayer then also calls
        // onCompletion.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, final int what, final int extra) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PlayerCallbackHolder.getCallback() != null) {
                    PlayerCallbackHolder.getCallback().onInfo(what, extra);
                }
            }
        });
        return false;
    }
}
