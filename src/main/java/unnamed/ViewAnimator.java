/*
 * Each builder call forwards at once to the view's ViewPropertyAnimator and returns this wrapper,
 * so the properties queued in one chain run as a single animation; the listener adapter hands
 * callbacks this wrapper instead of the platform Animator.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Animates several properties of one view at once, in a chain:
 * animate(view).translationY(..).alpha(..).setDuration(..).setListener(..).
 */
public class ViewAnimator {

    public interface AnimatorListener {
        void onAnimationStart(ViewAnimator animator);

        void onAnimationEnd(ViewAnimator animator);

        void onAnimationCancel(ViewAnimator animator);

        void onAnimationRepeat(ViewAnimator animator);
    }

    private final ViewPropertyAnimator animator;

    public ViewAnimator(View view) {
        // View.animate returns the view's own animator, so two wrappers on one view share its
        // duration and listener.
        this.animator = view.animate();
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationX(float value) {
        animator.translationX(value);
        return this;
    }

    public ViewAnimator translationY(float value) {
        animator.translationY(value);
        return this;
    }

    public ViewAnimator alpha(float value) {
        animator.alpha(value);
        return this;
    }

    public ViewAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public ViewAnimator setListener(final AnimatorListener listener) {
        // Null clears the platform listener; a listener that is set stays on the view's animator
        // for later animations until it is replaced.
        animator.setListener(listener == null ? null : new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(ViewAnimator.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(ViewAnimator.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(ViewAnimator.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat(ViewAnimator.this);
            }
        });
        return this;
    }

    /**
     * ViewPropertyAnimator also starts by itself on the next frame, so start only makes it begin
     * immediately.
     */
    public void start() {
        animator.start();
    }

    public void cancel() {
        // Cancelling fires onAnimationCancel and then onAnimationEnd on a listener that is set.
        animator.cancel();
    }
}
