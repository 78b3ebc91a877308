/*
 * Combines several BaseAnimator objects into one platform AnimatorSet. Because getAnimator returns
 * that set, a group can itself be placed inside another group.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

/**
 * Plays several animations together or one after the other, as one animation.
 */
public class AnimatorGroup extends BaseAnimator {

    private final AnimatorSet set = new AnimatorSet();

    public AnimatorGroup() {
    }

    public void playTogether(BaseAnimator... items) {
        set.playTogether(unwrap(items));
    }

    public void playSequentially(BaseAnimator... items) {
        set.playSequentially(unwrap(items));
    }

    /**
     * The array keeps the order of the arguments, which playSequentially relies on. A null item
     * fails with NullPointerException.
     */
    private static Animator[] unwrap(BaseAnimator[] items) {
        Animator[] animators = new Animator[items.length];
        for (int i = 0; i < items.length; i++) {
            animators[i] = items[i].getAnimator();
        }
        return animators;
    }

    @Override
    protected Animator getAnimator() {
        return set;
    }
}
