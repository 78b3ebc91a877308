/*
 * Drives one play state per player through setUiWitStateAndScreen. setUp resets it to normal; the
 * start button prepares from normal, error or completed, pauses when playing and resumes when
 * paused. The media events move preparing to playing, into and out of buffering, or to completed
 * or error. The shared player, its address and its texture view sit in BaseMediaManager's static
 * state; PlayerCallbackHolder names the owner, and a player returning to normal releases them only
 * if it is the owner. In playing, paused and buffering a 300 ms tick refreshes the bar and times,
 * except while a finger drags the bar or the video.
 */
package com.torvara.library.videoplay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvara.android.R;

import java.util.Locale;

import unnamed.PlayerCallbackHolder;

/**
 * The base of the app's video players. It inflates the subclass's layout (getLayoutId), finds
 * the video's container (R.id.surface_container) in it and adds the controls around it: the
 * start button in the middle, a top bar, and a bottom bar with the times, the seek bar and the
 * full-screen button. One video plays at a time, through BaseMediaManager, which reports the
 * player's events to the player that PlayerCallbackHolder holds.
 *
 * States: 0 normal, 1 preparing, 2 playing, 3 buffering, 5 paused, 6 completed, 7 error.
 * Screens: 0 in a list or page, 2 full screen. Full screen is not offered here: the button
 * does nothing, and backPress() has nothing to leave.
 */
public abstract class BaseVideoPlayer extends FrameLayout implements View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /**
     * -1 until setUp; it matches no state, so the start button does nothing before that call.
     */
    public int currentState = -1;
    public int currentScreen = -1;
    /**
     * Never null: setUp turns a null address into an empty one, which the start button ignores.
     */
    public String url = "";
    public Object[] objects;

    protected ViewGroup rootView;
    protected ViewGroup textureViewContainer;
    protected ViewGroup topContainer;
    protected ViewGroup bottomContainer;
    protected ImageView startButton;
    protected ImageView fullscreenButton;
    protected SeekBar progressBar;
    protected TextView currentTimeTextView;
    protected TextView totalTimeTextView;

    /**
     * True while a horizontal drag on the video is choosing a seek target; meanwhile the tick
     * leaves the bar and the current time alone.
     */
    protected boolean mChangePosition;
    /**
     * The drag's seek target in milliseconds, shown as the current time.
     */
    protected int mSeekTimePosition;
    /**
     * State to restore when buffering ends; -1 when none is saved.
     */
    protected int backup_playing_buffering_state = -1;

    /**
     * True while the seek bar is being dragged, so the tick does not move it under the finger.
     */
    private boolean touchingProgressBar;
    private float downX;
    private int downPosition;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 300 ms while in a running state and stops by itself otherwise;
     * setUiWitStateAndScreen removes it before each change, so repeated changes do not stack
     * chains.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE
                    || currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                setProgressAndText();
                handler.postDelayed(this, 300);
            }
        }
    };

    public BaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout of the player; it holds R.id.surface_container for the video.
     */
    protected abstract int getLayoutId();

    /**
     * Example: dp(44) on a density-2 screen gives 88 px; any fraction is cut off.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Runs from the constructor, before a subclass's own fields are set, so getLayoutId must
     * return a value that does not depend on them.
     */
    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        rootView = this;
        View surface = findViewById(R.id.surface_container);
        // If the layout has no ViewGroup with that id, a FrameLayout with that id is made and put
        // at index 0, under everything else.
        if (surface instanceof ViewGroup) {
            textureViewContainer = (ViewGroup) surface;
        } else {
            textureViewContainer = new FrameLayout(context);
            textureViewContainer.setId(R.id.surface_container);
            addView(textureViewContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // The top bar, bottom bar and start button are added after the layout's views, so they
        // draw above the video.
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44), Gravity.TOP));
        topContainer = top;

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));
        bottomContainer = bottom;
        currentTimeTextView = timeText(context);
        totalTimeTextView = timeText(context);
        progressBar = new SeekBar(context);
        progressBar.setId(R.id.progress);
        progressBar.setMax(100);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setScaleType(ImageView.ScaleType.CENTER);
        bottom.addView(currentTimeTextView);
        // An overridable hook, called after the current time is added and before the total time,
        // so the seek bar sits between them.
        addSeekBar();
        bottom.addView(totalTimeTextView);
        bottom.addView(fullscreenButton, new LinearLayout.LayoutParams(dp(40), LinearLayout.LayoutParams.MATCH_PARENT));

        startButton = new ImageView(context);
        startButton.setImageResource(R.drawable.svg_play);
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        // The video container has both listeners; onTouch returns false, so taps on it still reach
        // onClick, which ignores them.
        textureViewContainer.setOnClickListener(this);
        textureViewContainer.setOnTouchListener(this);
        // The seek bar's touch listener is this too, but onTouch returns false at once for any
        // view other than the container.
        progressBar.setOnTouchListener(this);
        progressBar.setOnSeekBarChangeListener(this);
    }

    private TextView timeText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setPadding(dp(8), 0, dp(8), 0);
        text.setText(format(0));
        return text;
    }

    /**
     * Puts the seek bar into the bottom bar, between the two times.
     */
    protected void addSeekBar() {
        bottomContainer.addView(progressBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        progressBar.setOnSeekBarChangeListener(this);
    }

    /**
     * The video's address and the screen mode; more values may follow (a title).
     */
    public void setUp(String url, int screen, Object... objects) {
        // A repeat setUp with the same address, on a player that is playing and owns the shared
        // player, is ignored so the video keeps going.
        if (this.url.equals(url) && currentState == CURRENT_STATE_PLAYING
                && PlayerCallbackHolder.getCallback() == this) {
            return;
        }
        this.url = url == null ? "" : url;
        this.currentScreen = screen;
        this.objects = objects;
        // Going to normal releases the shared player only if this player owns it.
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            if (url.isEmpty()) {
                return;
            }
            // Normal, error and completed prepare afresh; playing pauses; paused resumes;
            // preparing and buffering ignore the tap.
            if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR
                    || currentState == CURRENT_STATE_AUTO_COMPLETE) {
                prepareMediaPlayer();
            } else if (currentState == CURRENT_STATE_PLAYING) {
                MediaPlayer player = BaseMediaManager.getInstance().getMediaPlayer();
                if (player != null) {
                    player.pause();
                }
                setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
            } else if (currentState == CURRENT_STATE_PAUSE) {
                start();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v != textureViewContainer) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downPosition = getCurrentPlayingPosition();
                mChangePosition = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // A drag becomes a seek only after 20 dp sideways and only while playing; once
                // started, it goes on until ACTION_UP.
                if (!mChangePosition && Math.abs(dx) > dp(20) && currentState == CURRENT_STATE_PLAYING) {
                    mChangePosition = true;
                }
                if (mChangePosition && getWidth() > 0) {
                    int duration = getDuration();
                    // The view's width maps to the whole duration, offset from the position at the
                    // touch and clamped to 0..duration. Example: width 1000 px, duration 60000 ms,
                    // a start at 10000 ms and dx 250 give 10000 + 250*60000/1000 = 25000 ms.
                    mSeekTimePosition = Math.max(0, Math.min(duration, (int) (downPosition + dx * duration / getWidth())));
                    currentTimeTextView.setText(format(mSeekTimePosition));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mChangePosition) {
                    // The player seeks only on ACTION_UP; until then the target is only shown.
                    seekTo(mSeekTimePosition);
                }
                mChangePosition = false;
                break;
        }
        return false;
    }

    private void seekTo(int position) {
        MediaPlayer player = BaseMediaManager.getInstance().getMediaPlayer();
        if (player != null) {
            try {
                player.seekTo(position);
            } catch (IllegalStateException ignored) {
                // not prepared yet
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress is a percentage of the duration. Example: 25 on an 80000 ms video shows
            // 20000 ms as 00:20.
            currentTimeTextView.setText(format(progress * getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        touchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        touchingProgressBar = false;
        // In other states, letting go of the bar does not seek.
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            seekTo(seekBar.getProgress() * getDuration() / 100);
        }
    }

    /**
     * Starts this player's video; any other player's video stops.
     */
    public void prepareMediaPlayer() {
        // The previous owner is reset while the holder still names it, so its own normal-state
        // branch releases the shared player and texture view; only then does this player take
        // over.
        BaseVideoPlayer previous = PlayerCallbackHolder.getCallback();
        if (previous != null && previous != this) {
            previous.setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        }
        PlayerCallbackHolder.setCallback(this);
        // The address and the looping flag go into the manager's static fields, which every player
        // shares.
        BaseMediaManager.dataSource = url;
        BaseMediaManager.looping = false;
        BaseMediaManager manager = BaseMediaManager.getInstance();
        manager.createTextureView(getContext());
        // Index 0 puts the video under anything else in the container. The state then becomes
        // preparing, and onPrepared later moves it to playing.
        textureViewContainer.addView(BaseMediaManager.textureView, 0,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
    }

    /**
     * Plays on after a pause.
     */
    public void start() {
        MediaPlayer player = BaseMediaManager.getInstance().getMediaPlayer();
        if (player != null) {
            try {
                // A player that cannot start in its current state throws; the video is then
                // prepared again.
                player.start();
            } catch (IllegalStateException e) {
                prepareMediaPlayer();
                return;
            }
        }
        setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
    }

    protected void setUiWitStateAndScreen(int state) {
        currentState = state;
        // Pending ticks are removed before every change, then reposted only for playing, paused
        // and buffering.
        handler.removeCallbacks(progressTick);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                // Only the owner releases, so resetting an idle player does not stop another
                // player's video.
                if (PlayerCallbackHolder.getCallback() == this) {
                    BaseMediaManager.getInstance().releasePlayer();
                    BaseMediaManager.getInstance().removeTextureView();
                    PlayerCallbackHolder.setCallback(null);
                }
                resetProgressTime();
                break;
            case CURRENT_STATE_PREPARING:
                resetProgressTime();
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PAUSE:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                handler.post(progressTick);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                // A finished video shows a full bar and the total time as the current time.
                progressBar.setProgress(100);
                currentTimeTextView.setText(totalTimeTextView.getText());
                break;
            default:
                break;
        }
    }

    // Player events, reported by BaseMediaManager on the main thread.

    public void onPrepared() {
        // Acts only from preparing, so a prepared event that arrives after the player was reset is
        // ignored.
        if (currentState == CURRENT_STATE_PREPARING) {
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
        }
    }

    public void onAutoCompletion() {
        setUiWitStateAndScreen(CURRENT_STATE_AUTO_COMPLETE);
    }

    public void onError(int what, int extra) {
        // -38 is the player's "called in the wrong state", which is not a failure of the video.
        if (what != 38 && what != -38 && extra != -38) {
            setUiWitStateAndScreen(CURRENT_STATE_ERROR);
        }
    }

    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Saves the state in force when buffering began and restores it at the end; an end
            // without a saved state does nothing.
            backup_playing_buffering_state = currentState;
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (backup_playing_buffering_state != -1) {
                setUiWitStateAndScreen(backup_playing_buffering_state);
                backup_playing_buffering_state = -1;
            }
        }
    }

    public void onSeekComplete() {
    }

    public void onVideoSizeChanged() {
        Point size = BaseMediaManager.getInstance().getVideoSize();
        if (size != null && BaseMediaManager.textureView != null) {
            BaseMediaManager.textureView.setVideoSize(size.x, size.y);
        }
    }

    protected void setBufferProgress(int bufferProgress) {
        // A report of 0 leaves the buffer bar as it is; resetProgressTime is what clears it.
        if (bufferProgress != 0) {
            progressBar.setSecondaryProgress(bufferProgress);
        }
    }

    protected void setProgressAndText() {
        int position = getCurrentPlayingPosition();
        int duration = getDuration();
        // During a drag of the bar or of the video, the user's value stays on screen; the total
        // time is still refreshed.
        if (!touchingProgressBar && !mChangePosition) {
            // Long arithmetic keeps position*100 from overflowing an int, and a zero duration
            // gives 0. Example: 15000 of 60000 ms gives 25.
            progressBar.setProgress(duration == 0 ? 0 : (int) (position * 100L / duration));
            currentTimeTextView.setText(format(position));
        }
        totalTimeTextView.setText(format(duration));
    }

    protected void resetProgressTime() {
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        currentTimeTextView.setText(format(0));
        totalTimeTextView.setText(format(0));
    }

    public int getCurrentPlayingPosition() {
        // Asks the player only in running states; otherwise, and when the player throws, the
        // result is 0.
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE
                || currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            MediaPlayer player = BaseMediaManager.getInstance().getMediaPlayer();
            try {
                return player == null ? 0 : player.getCurrentPosition();
            } catch (IllegalStateException e) {
                return 0;
            }
        }
        return 0;
    }

    public int getDuration() {
        // Unlike the position, the duration is asked for in any state; no player or a throw gives
        // 0.
        MediaPlayer player = BaseMediaManager.getInstance().getMediaPlayer();
        try {
            return player == null ? 0 : player.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Warns that the network is not Wi-Fi; the standard player shows a hint for it.
     */
    public void showNetChangeHintView() {
    }

    private static String format(int millis) {
        // Negative values become 0, and minutes are not capped at 60. Example: 125000 ms gives
        // 02:05, and 3725000 ms gives 62:05.
        int seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Stops whatever video is playing.
     */
    public static void releaseAllVideos() {
        // The owner is reset first, which releases the shared player through its normal-state
        // branch; the release and clearing after that also cover the case where no player is held.
        BaseVideoPlayer current = PlayerCallbackHolder.getCallback();
        if (current != null) {
            current.setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        }
        BaseMediaManager.getInstance().releasePlayer();
        PlayerCallbackHolder.setCallback(null);
    }

    /**
     * Whether the back key left a full-screen video; there is none, so false.
     */
    public static boolean backPress() {
        return false;
    }
}
