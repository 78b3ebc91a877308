package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * The login screen's panel animations: a panel enters from the right, leaves forward (to the
 * left) or backward (to the right); show and hide fade a view in and out.
 */
public class AnimationHelper {

    private static final long DURATION = 300;
    private static AnimationHelper instance;

    public static synchronized AnimationHelper getInstance() {
        if (instance == null) {
            instance = new AnimationHelper();
        }
        return instance;
    }

    /**
     * Fades the view in and leaves it visible.
     */
    public void show(View view) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(DURATION);
        view.startAnimation(fade);
    }

    /**
     * Fades the view out and leaves it gone.
     */
    public void hide(final View view) {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(DURATION);
        view.startAnimation(fade);
        view.setVisibility(View.GONE);
    }

    /**
     * Slides the panel in from the right edge.
     */
    public static Animation enter(Context context, View panel) {
        panel.setVisibility(View.VISIBLE);
        return slide(panel, 1f, 0f, 0f, 1f);
    }

    /**
     * Slides the panel out to the left; the caller may listen for its end.
     */
    public static Animation exitForward(Context context, View panel) {
        return slide(panel, 0f, -1f, 1f, 0f);
    }

    /**
     * Slides the panel back out to the right; the caller may listen for its end.
     */
    public static Animation exitBackward(Context context, View panel) {
        return slide(panel, 0f, 1f, 1f, 0f);
    }

    /**
     * Shows the panel at once, with no animation.
     */
    public static void showImmediately(View panel) {
        panel.clearAnimation();
        panel.setVisibility(View.VISIBLE);
    }

    private static Animation slide(View panel, float fromX, float toX, float fromAlpha, float toAlpha) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(DURATION);
        set.setFillAfter(toAlpha == 0f);
        panel.startAnimation(set);
        return set;
    }
}
