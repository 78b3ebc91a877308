package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;

/**
 * Animates one float property of an object (a view's "alpha", "translationY", ...).
 */
public class AnimatorFactory extends BaseAnimator {

    private final ObjectAnimator animator;

    protected AnimatorFactory(ObjectAnimator animator) {
        this.animator = animator;
    }

    /**
     * Through the given values in turn.
     */
    public static AnimatorFactory ofFloat(Object target, String property, float... values) {
        return new AnimatorFactory(ObjectAnimator.ofFloat(target, property, values));
    }

    /**
     * From the property's current value to the given one.
     */
    public static AnimatorFactory ofProperty(Object target, String property, float value) {
        return new AnimatorFactory(ObjectAnimator.ofFloat(target, property, value));
    }

    @Override
    protected Animator getAnimator() {
        return animator;
    }
}
