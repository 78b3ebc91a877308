package unnamed;

import android.view.View;

/**
 * Told the chosen position of each wheel of an options picker (0 for an unused wheel) and the
 * view the choice came from. The picker calls onOptionSelected; the screens override whichever
 * of these names they use.
 */
public interface OnOptionSelectedListener {

    default void onOptionSelected(int options1, int options2, int options3, View v) {
        onOptionsSelect(options1, options2, options3, v);
        onOptionsSelected(options1, options2, options3, v);
    }

    default void onOptionsSelect(int options1, int options2, int options3, View v) {
    }

    default void onOptionsSelected(int options1, int options2, int options3, View v) {
    }
}
