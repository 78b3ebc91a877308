/*
 * Plays a video inside a layout that stacks a texture surface, a cover image, a start button and a
 * two-dp progress bar. A tap goes to onPlayClick, which pauses, resumes or calls startVideo.
 * startVideo only swaps in a fresh TextureView; the MediaPlayer is created once that surface
 * arrives in onSurfaceTextureAvailable, and its listeners then drive setState. setState alone
 * decides what is visible and starts or stops the half-second progress tick. A static
 * currentPlayer makes each new start release the previous one, and release returns the view to
 * STATE_NORMAL.
 */
package com.torvara.android.baihe.activity.weddings.widget.voide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;

/**
 * A small inline video player: the cover picture with a play button; a tap plays the video in
 * place (one player at a time in the app), another tap pauses or resumes it, and a thin bar at
 * the bottom shows the progress. There is no full-screen mode, so backPress() has nothing to
 * leave and answers false.
 */
public class Jzvd extends RelativeLayout implements TextureView.SurfaceTextureListener {

    /**
     * These are the values kept in state. setState maps each one to cover visibility, button
     * visibility and glyph, and whether the progress tick runs.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    /**
     * Holds the view that last started a video and has not been released yet. startVideo releases
     * any other holder before taking this slot.
     */
    private static Jzvd currentPlayer;

    public ImageView thumbImageView;
    public ProgressBar bottomProgressBar;
    public TextView startButton;
    protected FrameLayout textureViewContainer;
    protected String url;
    protected String title;
    protected int screen;
    protected int state = STATE_NORMAL;
    /**
     * Stays null until the surface is available. It is cleared by release, and by startVideo
     * before a new one is built.
     */
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    /**
     * Bound to the main looper, so progressTick runs on the UI thread where it may update the
     * progress bar.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // The tick reposts itself only while playing. Once the state leaves PLAYING or the
            // player is cleared, the chain stops by itself.
            if (mediaPlayer != null && state == STATE_PLAYING) {
                int duration = mediaPlayer.getDuration();
                // A zero or negative duration is skipped, because dividing by it would throw or
                // give a meaningless percentage.
                if (duration > 0) {
                    // Converts the position to a percentage of the bar's 100 steps. For example,
                    // 30000 ms of 120000 gives 30000*100/120000 = 25.
                    bottomProgressBar.setProgress(mediaPlayer.getCurrentPosition() * 100 / duration);
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // Children added later draw on top of earlier ones. The cover therefore hides the video
        // until setState makes it invisible, and the button and bar sit above both.
        textureViewContainer = new FrameLayout(context);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new TextView(context);
        startButton.setText("▶");
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(36);
        startButton.setGravity(Gravity.CENTER);
        startButton.setBackgroundResource(R.drawable.bg_video_start);
        // 56 dp converted to pixels; at a density of 3 this gives 168 px.
        int startSize = (int) (56 * getResources().getDisplayMetrics().density);
        LayoutParams startParams = new LayoutParams(startSize, startSize);
        startParams.addRule(CENTER_IN_PARENT);
        addView(startButton, startParams);
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * getResources().getDisplayMetrics().density));
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomProgressBar, barParams);
        // The same listener is set on the button and on the whole view, so a tap anywhere toggles
        // playback.
        OnClickListener toggle = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClick();
            }
        };
        startButton.setOnClickListener(toggle);
        setOnClickListener(toggle);
    }

    /**
     * The video to play, its title and the screen mode (0, inline).
     */
    public void setUp(String url, String title, int screen) {
        // When this view is the current player, its old video is stopped before it takes a new
        // url. Players held by other views are left alone.
        if (currentPlayer == this) {
            release();
        }
        this.url = url;
        this.title = title;
        this.screen = screen;
        setState(STATE_NORMAL);
    }

    /**
     * PLAYING pauses and PAUSE resumes. PREPARING ignores the tap, so repeated taps do not restart
     * loading. NORMAL, COMPLETE and ERROR, or a state with no player, call startVideo and start
     * from the beginning.
     */
    private void onPlayClick() {
        if (state == STATE_PLAYING && mediaPlayer != null) {
            mediaPlayer.pause();
            setState(STATE_PAUSE);
        } else if (state == STATE_PAUSE && mediaPlayer != null) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (state != STATE_PREPARING) {
            startVideo();
        }
    }

    public void startVideo() {
        // With no url, a tap does nothing and the state stays as it was.
        if (url == null || url.isEmpty()) {
            return;
        }
        if (currentPlayer != null && currentPlayer != this) {
            currentPlayer.release();
        }
        currentPlayer = this;
        // Any older player of this same view is dropped before a new one is made.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // A new TextureView is created each time. Playback only begins in
        // onSurfaceTextureAvailable, once this surface exists.
        textureViewContainer.removeAllViews();
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        textureViewContainer.addView(textureView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setState(STATE_PREPARING);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Acts only while preparing. If release ran in the meantime, a late surface callback
        // creates no player.
        if (state != STATE_PREPARING) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setSurface(new Surface(surface));
            // Preparation is asynchronous. When it finishes, playback starts and
            // setState(STATE_PLAYING) starts the progress tick.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    setState(STATE_PLAYING);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The bar is forced to 100 because the last tick may have read a position
                    // short of the end.
                    bottomProgressBar.setProgress(100);
                    setState(STATE_COMPLETE);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    setState(STATE_ERROR);
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure in setup, such as setDataSource, shows the retry glyph. The half-built
            // player stays in mediaPlayer until the next startVideo or release drops it.
            setState(STATE_ERROR);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    protected void setState(int state) {
        this.state = state;
        // The cover hides in PLAYING, PAUSE and COMPLETE, so the current or last frame stays
        // visible after a pause or at the end.
        boolean showCover = state == STATE_NORMAL || state == STATE_PREPARING || state == STATE_ERROR;
        thumbImageView.setVisibility(showCover ? VISIBLE : INVISIBLE);
        // The button hides while loading or playing. COMPLETE and ERROR show the retry glyph, and
        // the other states show play.
        startButton.setVisibility(state == STATE_PLAYING || state == STATE_PREPARING ? INVISIBLE : VISIBLE);
        startButton.setText(state == STATE_COMPLETE || state == STATE_ERROR ? "↻" : "▶");
        // Pending ticks are removed before a new one is posted, so calling setState(STATE_PLAYING)
        // twice never runs two tick chains.
        handler.removeCallbacks(progressTick);
        if (state == STATE_PLAYING) {
            handler.post(progressTick);
        }
    }

    /**
     * Stops the video and shows the cover again.
     */
    public void release() {
        // Ticks stop first so that none reads the player while it is being released.
        handler.removeCallbacks(progressTick);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
                // already released
            }
            mediaPlayer = null;
        }
        // Removing the TextureView tears down its surface; the next startVideo adds a fresh one.
        textureViewContainer.removeAllViews();
        textureView = null;
        bottomProgressBar.setProgress(0);
        // The static slot is cleared only when it points at this view, so releasing a view that is
        // not current does not drop another view's claim.
        if (currentPlayer == this) {
            currentPlayer = null;
        }
        setState(STATE_NORMAL);
    }

    /**
     * Stops whatever video is playing.
     */
    public static void releaseAllVideos() {
        // Only the current player is released; other views that are paused or finished keep their
        // state.
        if (currentPlayer != null) {
            currentPlayer.release();
        }
    }

    /**
     * Whether the back key was used to leave a full-screen video; there is none, so false.
     */
    public static boolean backPress() {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view that leaves the window stops its video if it is current, so playback does not
        // continue off screen and the static slot no longer points at a detached view.
        if (currentPlayer == this) {
            release();
        }
    }
}
