package unnamed;

import android.view.View;

/**
 * Tells whether a scrollable view has reached its end.
 */
public interface EndReachedChecker {
    boolean isEndReached(View view);
}
