/*
 * Decides whether a scrollable view has been scrolled to its end, for callers that use the
 * EndReachedChecker interface. A RecyclerView is at its end when its last completely visible item
 * is the adapter's last item. A HorizontalScrollView is at its end when the unscrolled part of its
 * first child fits in the view. Any other view always counts as at its end.
 */
package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ReachBottomChecker implements EndReachedChecker {
    /**
     * A missing adapter or an empty list counts as not at the bottom; a layout manager other than
     * the linear, grid or staggered kinds raises IllegalArgumentException.
     */
    private boolean isAtBottom(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        boolean atBottom = false;
        if (adapter != null) {
            if (adapter.getItemCount() == 0) {
                atBottom = false;
            } else {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastPosition;
                // GridLayoutManager extends LinearLayoutManager, so both take the single
                // findLastCompletelyVisibleItemPosition path.
                if (!(layoutManager instanceof GridLayoutManager) && !(layoutManager instanceof LinearLayoutManager)) {
                    if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
                        throw new IllegalArgumentException("still not support other LayoutManager");
                    }

                    StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager)layoutManager;
                    int spanCount = staggeredManager.getSpanCount();
                    int[] positions = new int[spanCount];
                    staggeredManager.findLastCompletelyVisibleItemPositions(positions);
                    lastPosition = positions[0];

                    // Each span reports its own last fully visible item, and the largest is
                    // compared; for example, spans {17, 19} with 20 items give 19, which is at the
                    // bottom.
                    for(int index = 0; index < spanCount; ++index) {
                        if (positions[index] > lastPosition) {
                            lastPosition = positions[index];
                        }
                    }
                } else {
                    lastPosition = ((LinearLayoutManager)layoutManager).findLastCompletelyVisibleItemPosition();
                }

                if (lastPosition == adapter.getItemCount() - 1) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
            }
        }

        return atBottom;
    }

    @Override
    public boolean isEndReached(View view) {
        boolean reached;
        if (view instanceof RecyclerView) {
            reached = this.isAtBottom((RecyclerView)view);
        } else {
            boolean isHorizontalScroll = view instanceof HorizontalScrollView;
            reached = true;
            if (isHorizontalScroll) {
                HorizontalScrollView scrollView = (HorizontalScrollView)view;
                // For example, a child 1500 wide scrolled by 600 leaves 900, which fits a 900-wide
                // view, so the end is reached.
                if (scrollView.getChildAt(0).getMeasuredWidth() - view.getScrollX() <= view.getMeasuredWidth()) {
                    reached = true;
                } else {
                    return false;
                }
            }

            return reached;
        }

        return reached;
    }
}
