/*
 * Both startScroll overloads pass the stored duration to Scroller. Every scroll this scroller
 * starts therefore lasts scrollDuration ms, 250 by default, whatever duration the caller asked
 * for. The duration holds until setScrollDuration changes it, and only scrolls started afterwards
 * use the new value.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A ViewPager scroller whose page turns take a set time (setScrollDuration, in ms).
 */
public class SpeedScroller extends Scroller {
    private int scrollDuration = 250;

    public SpeedScroller(Context context) {
        super(context);
    }

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is dropped in favour of scrollDuration.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
