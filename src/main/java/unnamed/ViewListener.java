package unnamed;

import android.view.View;

/**
 * Told when the work on a view starts and when it ends.
 */
public interface ViewListener {
    void onStart(View view);

    void onEnd(View view);
}
