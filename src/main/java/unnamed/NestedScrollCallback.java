/*
 * Declares one nested-scroll callback taking consumed and unconsumed scroll deltas.
 */
package unnamed;

import android.view.View;

public interface NestedScrollCallback extends kj0 {
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
