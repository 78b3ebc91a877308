package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager listener that only needs to hear which page is shown; scrolling is ignored.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    default void onPageScrollStateChanged(int state) {
    }
}
