package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An animation that can be timed, started and listened to: one property (AnimatorFactory) or a
 * group of them (AnimatorGroup). Wraps the platform Animator that does the work.
 */
public abstract class BaseAnimator {

    /**
     * Told when the animation starts, ends or is cancelled; each method may be left out.
     */
    public interface AnimatorListener {
        default void onAnimationStart(BaseAnimator animation) {
        }

        default void onAnimationEnd(BaseAnimator animation) {
        }

        default void onAnimationCancel(BaseAnimator animation) {
        }

        default void onTransitionStart(BaseAnimator animator) {
        }

        default void onTransitionEnd(BaseAnimator animator) {
        }
    }

    private final List<AnimatorListener> listeners = new ArrayList<>();
    private boolean listening;

    /**
     * The platform animator that runs this animation.
     */
    protected abstract Animator getAnimator();

    public BaseAnimator setDuration(long duration) {
        getAnimator().setDuration(duration);
        return this;
    }

    public void addListener(AnimatorListener listener) {
        listeners.add(listener);
        if (listening) {
            return;
        }
        listening = true;
        getAnimator().addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (AnimatorListener l : new ArrayList<>(listeners)) {
                    l.onAnimationStart(BaseAnimator.this);
                    l.onTransitionStart(BaseAnimator.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (AnimatorListener l : new ArrayList<>(listeners)) {
                    l.onAnimationEnd(BaseAnimator.this);
                    l.onTransitionEnd(BaseAnimator.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (AnimatorListener l : new ArrayList<>(listeners)) {
                    l.onAnimationCancel(BaseAnimator.this);
                }
            }
        });
    }

    public void start() {
        getAnimator().start();
    }

    public void cancel() {
        getAnimator().cancel();
    }

    public boolean isRunning() {
        return getAnimator().isRunning();
    }
}
