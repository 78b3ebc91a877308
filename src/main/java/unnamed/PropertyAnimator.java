package unnamed;

import android.animation.ObjectAnimator;

/**
 * Animates one float property of an object through the given values.
 */
public class PropertyAnimator extends AnimatorFactory {

    protected PropertyAnimator(ObjectAnimator animator) {
        super(animator);
    }

    public static PropertyAnimator ofFloat(Object target, String property, float... values) {
        return new PropertyAnimator(ObjectAnimator.ofFloat(target, property, values));
    }
}
