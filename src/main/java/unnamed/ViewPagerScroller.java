package unnamed;

import android.content.Context;

/**
 * The scroller that a ViewPager is given to turn its pages more slowly: every scroll takes 800 ms.
 */
public class ViewPagerScroller extends SpeedScroller {

    public ViewPagerScroller(Context context) {
        super(context);
        setScrollDuration(800);
    }
}
