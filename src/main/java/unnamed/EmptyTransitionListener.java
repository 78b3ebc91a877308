/*
 * Gives both transition callbacks empty bodies so subclasses override only what they need.
 */
package unnamed;

public abstract class EmptyTransitionListener implements BaseAnimator.AnimatorListener {
    @Override public void onTransitionStart(BaseAnimator animator) {

    }

    @Override public void onTransitionEnd(BaseAnimator animator) {

    }
}
