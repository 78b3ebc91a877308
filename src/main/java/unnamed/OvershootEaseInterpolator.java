/*
 * Maps animation progress through an exponential ease-out curve, scaled so that an input of 1 maps
 * to 1; an input of 0 yields 0.
 */
package unnamed;

import android.view.animation.Interpolator;

public class OvershootEaseInterpolator implements Interpolator
{
    private static float easeOut(float p) {
        // The input is multiplied by 8, so inputs below 0.125 use the first branch and all larger
        // inputs use the second branch.
        return (p *= 8.0F) < 1.0F ? p - (1.0F - (float)Math.exp(-p)) : 0.36787945F + 0.63212055F * (1.0F - (float)Math.exp(1.0F - p));
    }
    private static final float scale = 1.0F / easeOut(1.0F);
    private static final float offset = 1.0F - scale * easeOut(1.0F);

    public OvershootEaseInterpolator() {
    }

    public float getInterpolation(float input) {
        input = scale * easeOut(input);
        return input > 0.0F ? input + offset : input;
    }
}
