package unnamed;

import android.view.View;

/**
 * Given a picker's custom layout once it has been created.
 */
public interface CustomLayoutListener {
    void onLayoutCreated(View v);
}
