package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates a float from one value to another and hands each frame's value to its update callbacks (the drawers and
 * galleries that follow a drag). Every animation that runs is kept in a list until it ends, so a screen that goes
 * away can stop all of them at once (release(), and its other names clear(), endTracking(), unregisterActivity()).
 */
public class ActivityTracker extends BaseAnimator {

    /**
     * Told each frame of the animation; read the value with getAnimatedValue().
     */
    public interface AnimatorUpdateCallback {
        void onAnimationUpdate(ActivityTracker animation);
    }

    private static final List<ActivityTracker> running = new ArrayList<>();

    private final ValueAnimator animator;

    public ActivityTracker() {
        this(new ValueAnimator());
    }

    private ActivityTracker(ValueAnimator animator) {
        this.animator = animator;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                synchronized (running) {
                    running.add(ActivityTracker.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                synchronized (running) {
                    running.remove(ActivityTracker.this);
                }
            }
        });
    }

    public static ActivityTracker ofFloat(float... values) {
        return new ActivityTracker(ValueAnimator.ofFloat(values));
    }

    @Override
    protected Animator getAnimator() {
        return animator;
    }

    @Override
    public ActivityTracker setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void addUpdateCallback(final AnimatorUpdateCallback callback) {
        animator.addUpdateListener(animation -> callback.onAnimationUpdate(ActivityTracker.this));
    }

    public void addUpdateListener(AnimatorUpdateCallback callback) {
        addUpdateCallback(callback);
    }

    public Object getAnimatedValue() {
        return animator.getAnimatedValue();
    }

    /**
     * Stops every animation still running.
     */
    public static void release() {
        List<ActivityTracker> all;
        synchronized (running) {
            all = new ArrayList<>(running);
            running.clear();
        }
        for (ActivityTracker tracker : all) {
            tracker.cancel();
        }
    }

    public static void clear() {
        release();
    }

    public static void endTracking() {
        release();
    }

    public static void unregisterActivity() {
        release();
    }
}
