package unnamed;

import android.view.View;

/**
 * Decides when a drag container may pull its content: once the content (a horizontal list or
 * pager) cannot scroll further towards its end.
 */
public class DefaultDragChecker {

    public boolean canDrag(View content) {
        return content != null && !content.canScrollHorizontally(1);
    }
}
