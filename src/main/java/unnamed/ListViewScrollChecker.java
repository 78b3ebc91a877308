/*
 * Tells AutoScroller whether a ListView can still scroll vertically, and scrolls it by the
 * requested vertical delta. Horizontal scrolling is always refused.
 */
package unnamed;

import android.widget.ListView;

public class ListViewScrollChecker extends AutoScroller {
    private final ListView listView;
    public ListViewScrollChecker(ListView listView) {
        super(listView);
        this.listView = listView;
    }
    @Override
    public boolean canTargetScrollVertically(int direction) {
        final ListView listView = this.listView;
        final int itemCount = listView.getCount();
        if (itemCount == 0) return false;
        final int childCount = listView.getChildCount();
        final int firstPosition = listView.getFirstVisiblePosition();
        // Position just past the last visible child. With the first visible at 10 and 8 children
        // this gives 18, so a 50-item list still has more below.
        final int lastPosition = firstPosition + childCount;
        if (direction > 0) {   // can scroll down
            // Even when every item is laid out, a last child whose bottom passes the list height
            // still leaves room to scroll down.
            if (lastPosition < itemCount ||
                listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()) {
                return true;
            }
        } else if (direction < 0) {  // can scroll up
            if (firstPosition > 0 ||
                listView.getChildAt(0).getTop() < 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        return false; // not need
    }
    @Override
    public void scrollTargetBy(int deltaX, int deltaY) {
        ListScrollUtils.scrollListBy(listView, deltaY);
    }
}
