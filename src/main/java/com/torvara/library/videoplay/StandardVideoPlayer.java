/*
 * Extends the base video player with the standard overlay: a cover image, a loading indicator, a
 * back button and a thin bottom progress bar, with each playback state mapped to a visibility
 * pattern through setAllControlsVisible. setUiWitStateAndScreen is the central switch: after the
 * base class has run, it picks the matching changeUiTo method and starts or cancels the auto-hide
 * timer. Taps on the video surface switch the controls between shown and cleared, and a TimerTask
 * hides them again 2500 ms later on the UI thread. When built with a FragmentActivity, the player
 * observes that activity's lifecycle and releases the BaseMediaManager player on destroy.
 */
package com.torvara.library.videoplay;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.torvara.android.R;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.NamedTimer;

public class StandardVideoPlayer extends BaseVideoPlayer implements LifecycleObserver {
    protected ImageView thumbImageView;
    protected View back;
    protected View loadingProgressBar;
    /**
     * 底部进度条
     */
    protected ProgressBar bottomProgressBar;
    protected RelativeLayout rl_smallscreen_seekbar;
    /**
     * Static, so all player instances share this one timer, and starting the timer on any player
     * cancels a hide that another player scheduled.
     */
    protected static Timer dismiss_control_view_timer;
    /**
     * Kept so that a pending hide can be cancelled before it runs, not only the timer that holds
     * it.
     */
    protected DismissControlViewTimerTask mDismissControlViewTimerTask;
    public StandardVideoPlayer(Context context) {
        super(context);
    }

    /**
     * The view is built with dialogContext while the lifecycle comes from the Activity, so
     * getContext() returns dialogContext, and the hide task only acts when that context is itself
     * an Activity.
     */
    public StandardVideoPlayer(Activity context, android.content.Context dialogContext) {
        super(dialogContext);
        bindLifecycle(context);
    }

    /**
     * Only a FragmentActivity is observed; a null or plain Activity leaves onPause and onDestroy
     * uncalled by lifecycle events.
     */
    private void bindLifecycle(Activity context) {
        if(context == null){
            return;
        }
        if(context instanceof FragmentActivity){
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            fragmentActivity.getLifecycle().addObserver(this);
        }
    }

    public StandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void addSeekBar() {
        // When BaseMediaManager.playCount is 2 the base seek bar placement is kept; any other
        // value moves the seek bar into rl_seekbar and gives the video container a 4 dp bottom
        // margin.
        if (2 == BaseMediaManager.playCount){
            super.addSeekBar();
            return;
        }else {
            // The seek bar is added to this container at full width with zero thumb offset and
            // padding, so it spans the container edge to edge.
            rl_smallscreen_seekbar =(RelativeLayout) findViewById(R.id.rl_seekbar);
            MarginLayoutParams lp = new MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_smallscreen_seekbar.addView(progressBar,lp);
            progressBar.setThumbOffset(DensityUtils.dp2px(getContext(), 0));//设置与两边的边距
            progressBar.setPadding(0, 0, 0, 0);
            // Seek events from the relocated bar are delivered to this player.
            progressBar.setOnSeekBarChangeListener(this);
            ((MarginLayoutParams)textureViewContainer.getLayoutParams()).setMargins(0, 0, 0, DensityUtils.dp2px(getContext(),4));
        }
    }


    @Override
    protected void init(Context context) {
        // The back id must exist in layout_standard, because back is dereferenced for
        // setOnClickListener without a null check.
        super.init(context);
        back = findViewById(R.id.back);
        loadingProgressBar = findViewById(R.id.loading);
        thumbImageView = findViewById(R.id.iv_cover_img);
        bottomProgressBar = findViewById(R.id.bottom_progressbar);
        back.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout that holds the back, loading, iv_cover_img and bottom_progressbar
        // ids looked up in init.
        return R.layout.layout_standard;
    }

    public ImageView getCoverImageView() {
        return thumbImageView;
    }

    public View getStartBtn() {
        return startButton;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; a surface tap then restarts the 2500 ms hide
        // timer, and the back button calls backPress.
        super.onClick(v);
        int i = v.getId();
        if (R.id.surface_container == i) {
            startDismissControlViewTimer();
        } else if (R.id.back == i) {
            backPress();
        }
    }

    /**
     * Only the preparing, playing, buffering and pause states toggle. In any other state a tap
     * leaves the controls as they are.
     */
    public void onClickUiToggle() {
        // Whether bottomContainer is visible decides whether the controls count as shown, so each
        // state flips between its Show and Clear method.
        if (currentState == CURRENT_STATE_PREPARING) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPreparingClear();
            } else {
                changeUiToPreparingShow();
            }
        } else if (currentState == CURRENT_STATE_PLAYING) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPlayingClear();
            } else {
                changeUiToPlayingShow();
            }
        } else if (currentState == CURRENT_STATE_PAUSE) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPauseClear();
            } else {
                changeUiToPauseShow();
            }
        } else if (currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPlayingBufferingClear();
            } else {
                changeUiToPlayingBufferingShow();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.surface_container) {
            // Only the finger lifting is handled here; every other action goes straight to
            // super.onTouch.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    // After a drag seek, the thin bar jumps to the target as an integer percent:
                    // mSeekTimePosition 30000 of a 120000 duration gives 25. A zero duration is
                    // replaced by 1 to avoid dividing by zero.
                    if (mChangePosition) {
                        int seekDuration = getDuration();
                        int percent = mSeekTimePosition * 100 / (seekDuration == 0 ? 1 : seekDuration);
                        bottomProgressBar.setProgress(percent);
                    }
                    // A drag that changed the position does not also toggle the controls; a plain
                    // tap does.
                    if (!mChangePosition) {
                        onClickUiToggle();
                    }
                    break;
            }
        } else if (id == R.id.progress) {
            // The hide timer is cancelled while the seek bar is held so the controls stay up, and
            // lifting the finger restarts it.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    break;
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    break;
            }
        }
        // The result comes from the base class, so this override never consumes an event on its
        // own.
        return super.onTouch(v, event);
    }

    /**
     * A cancelled java.util.Timer cannot schedule again. Cancelling the task as well stops a hide
     * that is already queued.
     */
    public void cancelDismissControlViewTimer() {
        if(dismiss_control_view_timer != null) {
            dismiss_control_view_timer.cancel();
        }
        if(mDismissControlViewTimerTask != null) {
            mDismissControlViewTimerTask.cancel();
        }

    }
    public void startDismissControlViewTimer() {
        // Cancelling first keeps at most one hide pending, so repeated taps push the hide to 2500
        // ms after the latest one.
        cancelDismissControlViewTimer();
        // A new timer is created each time because the cancelled one cannot be reused.
        dismiss_control_view_timer = new NamedTimer("\u200bcom.torvara.library.videoplay.StandardVideoPlayer");
        mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        dismiss_control_view_timer.schedule(mDismissControlViewTimerTask, 2500);
    }

    /**
     * Runs on the timer's background thread, so all view changes are posted to the UI thread.
     */
    public class DismissControlViewTimerTask extends TimerTask {

        @Override
        public void run() {
            // 普通、错误、播放完成状态下不隐藏控制界面
            if (currentState != CURRENT_STATE_NORMAL
                    && currentState != CURRENT_STATE_ERROR
                    && currentState != CURRENT_STATE_AUTO_COMPLETE) {
                // If the view's context is not an Activity, there is no runOnUiThread to call and
                // the task does nothing.
                if (getContext() != null && getContext() instanceof Activity) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both bars, the start button and the seek bar are hidden. The thin
                            // bottom bar is shown only if it was invisible and
                            // BaseMediaManager.playCount is 0.
                            bottomContainer.setVisibility(View.INVISIBLE);
                            topContainer.setVisibility(View.INVISIBLE);
                            startButton.setVisibility(INVISIBLE);
                            progressBar.setVisibility(INVISIBLE);
                            if(View.INVISIBLE==bottomProgressBar.getVisibility() && BaseMediaManager.playCount==0){
                                 bottomProgressBar.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // The fullscreen icon follows the screen value: shrink for 2, enlarge for 0; any other
        // value keeps the current icon.
        if (currentScreen == 2) {
            fullscreenButton.setImageResource(R.drawable.jc_shrink);
        } else if (currentScreen == 0) {
            fullscreenButton.setImageResource(R.drawable.jc_enlarge);
        }

    }

    public void updateStartImage() {
        // In the error state the icon is left as it is; completion shows icon_f5, and every other
        // non-playing state shows the play icon.
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setImageResource(R.drawable.svg_pause);
        } else if (currentState != CURRENT_STATE_ERROR) {
            if(currentState==CURRENT_STATE_AUTO_COMPLETE){
                startButton.setImageResource(R.drawable.icon_f5);
            }else {
                startButton.setImageResource(R.drawable.svg_play);
            }
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        // Pauses the media player before super.onInfo runs, and only if pausePlay stored a pause
        // request while buffering.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if(backup_playing_buffering_state==CURRENT_STATE_PAUSE){
                // Only the MediaPlayer is paused here; currentState is not changed by this
                // override.
                BaseMediaManager.getInstance().getMediaPlayer().pause();
            }
        }
        super.onInfo(what, extra);
    }

    @Override
    protected void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        // A zero buffer value is skipped, so the thin bar keeps its last secondary progress;
        // resetProgressTime is where it goes back to 0.
        if(bufferProgress!=0)
        bottomProgressBar.setSecondaryProgress(bufferProgress);
    }

    @Override
    protected void setProgressAndText() {
        // Progress is an integer percent: position 45000 of duration 90000 gives 50. A zero
        // duration becomes 1, and a result of 0 is not applied, so the thin bar keeps its previous
        // value.
        super.setProgressAndText();
        int position = getCurrentPlayingPosition();
        int duration = getDuration();
        duration = duration == 0 ? 1 : duration;
        int progress = position * 100 / duration;
        if(progress!=0)
        bottomProgressBar.setProgress(progress);
    }

    //暂停视频
    public void pausePlay(){
        // Only a playing player is paused at once; after this block currentState is PAUSE, so the
        // buffering branch below cannot also run.
        if(currentState ==CURRENT_STATE_PLAYING){
            BaseMediaManager.getInstance().getMediaPlayer().pause();
            setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
        }
        // While buffering the player is not paused at once. The request is stored in
        // backup_playing_buffering_state and applied by onInfo when buffering ends.
        if(currentState == CURRENT_STATE_PLAYING_BUFFERING_START){
            backup_playing_buffering_state = CURRENT_STATE_PAUSE;
        }
    }

    @Override
    protected void setUiWitStateAndScreen(int state) {
        // The switch reads currentState after super.setUiWitStateAndScreen has run, not the state
        // argument.
        super.setUiWitStateAndScreen(state);
        // Preparing and playing start the hide timer. Pause and completion cancel it so the
        // controls stay visible. Buffering and error leave any running timer untouched.
        switch (currentState) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPARING:
                changeUiToPreparingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING:
                changeAnimatorUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeAnimatorUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                // Completion pins the thin bottom bar at 100.
                bottomProgressBar.setProgress(100);
                break;
        }
    }

    @Override
    protected void resetProgressTime() {
        super.resetProgressTime();
        bottomProgressBar.setProgress(0);
        bottomProgressBar.setSecondaryProgress(0);
    }

    /**
     * 不需要显示控制界面
     */
    public void changeUiToNormal() {
        // currentScreen: 0 小屏幕, 2 全屏
        switch (currentScreen) {
            // A currentScreen value other than 0 or 2 leaves the views unchanged, here and in
            // every switch on currentScreen below.
            case 0:
                setAllControlsVisible(VISIBLE, INVISIBLE, VISIBLE,
                        INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisible(VISIBLE, INVISIBLE, VISIBLE,
                        INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
                updateStartImage();
                break;
        }
    }

    /**
     * 准备中
     */
    public void changeUiToPreparingShow() {
        switch (currentScreen) {
            // Small screen shows the thin bottom bar; fullscreen shows the back button instead.
            // Both show the top bar and the loading indicator.
            case 0:
                setAllControlsVisible(VISIBLE, INVISIBLE, INVISIBLE,
                        VISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
                break;
            case 2:
                setAllControlsVisible(VISIBLE, INVISIBLE, INVISIBLE,
                        VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
                break;
        }
    }

    public void changeUiToPreparingClear() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(VISIBLE, INVISIBLE, INVISIBLE,
                        VISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
                break;
            case 2:
                setAllControlsVisible(VISIBLE, INVISIBLE, INVISIBLE,
                        VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
                break;
        }
    }
    /**
     *播放中
     */
    public void changeUiToPlayingShow() {
        switch (currentScreen) {
            // Both bars and the start button are shown; fullscreen also shows the back button.
            case 0:
                setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                        INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
                updateStartImage();
                break;
        }
    }

    /**
     * Everything is hidden, except that small screen keeps the thin bottom bar visible.
     */
    public void changeUiToPlayingClear() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(INVISIBLE, INVISIBLE, INVISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
                break;
            case 2:
                setAllControlsVisible(INVISIBLE, INVISIBLE, INVISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                break;
        }
    }

    /**
     * Same layout as changeUiToPlayingShow. On API 21 and above, the start button gets an animated
     * vector that is started instead of a static icon; older devices fall back to
     * updateStartImage.
     */
    public void changeAnimatorUiToPlayingShow() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                break;
            case 2:
                setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                        INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
                break;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // API 21
            startButton.setImageResource(R.drawable.pause_to_play_animated_vector);
            // The animation is started only if the drawable implements Animatable; otherwise the
            // image stays static.
            Drawable drawable = startButton.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        } else {
            updateStartImage();
        }
    }
    /**
     * 播放中-缓冲中
     */
    public void changeUiToPlayingBufferingShow() {
        switch (currentScreen) {
            // The loading indicator shows alongside both bars, while the start button is hidden.
            case 0:
                setAllControlsVisible(VISIBLE, VISIBLE, INVISIBLE,
                        VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                break;
            case 2:
                setAllControlsVisible(VISIBLE, VISIBLE, INVISIBLE,
                        VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
                break;
        }
    }

    /**
     * The bars and the start button are hidden but the loading indicator stays visible; small
     * screen also keeps the thin bottom bar.
     */
    public void changeUiToPlayingBufferingClear() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(INVISIBLE, INVISIBLE, INVISIBLE,
                        VISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisible(INVISIBLE, INVISIBLE, INVISIBLE,
                        VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
        }
    }
    /**
     * 暂停中
     */
    public void changeUiToPauseShow() {
        switch (currentScreen) {
            // Same visibility as changeUiToPlayingShow; updateStartImage then picks the icon for
            // the pause state.
            case 0:
                setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                        INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
                updateStartImage();
                break;
        }
    }

    /**
     * On API 21 and above, the start button plays the play_to_pause animated vector; older devices
     * use updateStartImage.
     */
    public void changeAnimatorUiToPauseShow() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                break;
            case 2:
                setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                        INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
                break;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // API 21
            startButton.setImageResource(R.drawable.play_to_pause_animated_vector);
            Drawable drawable = startButton.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        } else {
            updateStartImage();
        }
    }

    public void changeUiToPauseClear() {
        // Everything is hidden, except that small screen keeps the thin bottom bar.
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(INVISIBLE, INVISIBLE, INVISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
                break;
            case 2:
                setAllControlsVisible(INVISIBLE, INVISIBLE, INVISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                break;
        }
    }

    /**
     * 播放完成
     */
    public void changeUiToCompleteShow() {
        switch (currentScreen) {
            // Both bars are hidden and the start button is shown; updateStartImage gives it the
            // icon_f5 image in the completed state.
            case 0:
                setAllControlsVisible(INVISIBLE, INVISIBLE, VISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisible(INVISIBLE, INVISIBLE, VISIBLE,
                        INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
                updateStartImage();
                break;
        }

    }

    /**
     * Differs from changeUiToCompleteShow by showing the cover image and, in fullscreen, hiding
     * the back button.
     */
    public void changeUiToCompleteClear() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(INVISIBLE, INVISIBLE, VISIBLE,
                        INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisible(INVISIBLE, INVISIBLE, VISIBLE,
                        INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
        }
    }

    /**
     * 错误
     */
    public void changeUiToError() {
        // Each call inflates and adds a new full-size overlay to rootView; its replay button
        // removes that same overlay and then calls prepareMediaPlayer.
        final View hintView = View.inflate(getContext(), R.layout.layout_play_hint, null);
        TextView playHintTV = hintView.findViewById(R.id.tv_play_hint);
        playHintTV.setText(getContext().getResources().getString(R.string.play_data_error));
        TextView opt = hintView.findViewById(R.id.tv_play_opt);
        opt.setText(getContext().getResources().getString(R.string.replay));
        opt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rootView.removeView(hintView);
                prepareMediaPlayer();
            }
        });
        rootView.addView(hintView, new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示网络切换提示的弹层
     */
    @Override
    public void showNetChangeHintView() {
        // The data-usage hint is only added in the normal, playing, buffering and pause states, and
        // tapping it removes the overlay and then calls start().
        if(currentState==CURRENT_STATE_NORMAL||
                currentState==CURRENT_STATE_PLAYING||
                currentState==CURRENT_STATE_PLAYING_BUFFERING_START||
                currentState==CURRENT_STATE_PAUSE){
            // Unlike changeUiToError, the texts here are literal strings, not resources.
            final View hintView = View.inflate(getContext(), R.layout.layout_play_hint, null);
            TextView playHintTV = hintView.findViewById(R.id.tv_play_hint);
            playHintTV.setText("您正处于非wifi网络环境，请注意流量消耗");
            TextView opt = hintView.findViewById(R.id.tv_play_opt);
            opt.setText("继续播放");
            opt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rootView.removeView(hintView);
                    start();
                }
            });
            rootView.addView(hintView, new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 设置layout的元素是显示或者隐藏
     *
     * @param topCon          头部的layout
     * @param bottomCon       底部的layout
     * @param startBtn        开始按钮
     * @param loadingPro      加载loading
     * @param posterImageView 预览图
     * @param backBtn         返回按钮
     * @param bottomPro       底部进度条
     */
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImageView,
                                      int backBtn, int bottomPro) {
        // Each argument is a View visibility constant. The seek bar follows bottomCon, and backBtn
        // is applied only when BaseMediaManager.playCount is 2; otherwise the back button keeps
        // its current visibility.
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        // thumbImageView, bottomProgressBar, progressBar and back are null-checked, but
        // topContainer, bottomContainer, startButton and loadingProgressBar must be present.
        if (thumbImageView != null) {
            thumbImageView.setVisibility(posterImageView);
        }
        if (bottomProgressBar != null) {
            bottomProgressBar.setVisibility(bottomPro);
        }
        if (progressBar !=null){
            progressBar.setVisibility(bottomCon);
        }
        if (back != null){
            if (2 == BaseMediaManager.playCount){
                back.setVisibility(backBtn);
            }
        }

    }

    /**
     * The width becomes the display width and the height keeps the video's aspect ratio: a
     * 1920x1080 video on a 1080-wide display gives 1080/1920*1080 = 607.5, cast to 607. Nothing
     * happens while the view has no layout params.
     */
    public void resizeView(int videoWidth, int videoHeight) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null)return;
        int screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        lp.width = screenWidth;
        lp.height = (int) ((float) videoHeight / (float) videoWidth * screenWidth);
        setLayoutParams(lp);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Runs when the observed activity is destroyed and releases the player held by
        // BaseMediaManager.getInstance().
        BaseMediaManager.getInstance().releasePlayer();
    }
}
