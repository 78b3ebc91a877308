/*
 * Builds a TransitionDrawable fading from adapter.g()'s drawable, or transparent when null, to the
 * new drawable over animDuration milliseconds, passes it to adapter.c and returns true.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeListener implements yd1<Drawable> {

    private final int animDuration;
    private final boolean crossFade;

    public CrossFadeListener(int animDuration, boolean crossFade) {
        this.animDuration = animDuration;
        this.crossFade = crossFade;
    }

    @Override
    public boolean a(Drawable drawable, yd1.a adapter) {
        Drawable previous = adapter.g();

        // Without a current drawable, fade in from a transparent one.
        if (previous == null) {
            previous = new ColorDrawable(Color.TRANSPARENT);
        }

        final TransitionDrawable result = new TransitionDrawable(new Drawable[] { previous, drawable });
        // With crossFade false, the first layer stays opaque beneath the incoming drawable.
        result.setCrossFadeEnabled(crossFade);
        result.startTransition(animDuration);
        adapter.c(result);
        return true;
    }

}
