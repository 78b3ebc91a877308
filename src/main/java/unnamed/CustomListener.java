package unnamed;

import android.view.View;

/**
 * Given the custom layout of a picker once it is inflated, to find its views and bind them.
 */
public interface CustomListener {
    void customLayout(View v);
}
