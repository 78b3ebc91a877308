package unnamed;

import android.view.View;

/**
 * Sets up a picker's own layout once it is made (its title, its buttons).
 */
public interface PickerLayoutListener {

    void customLayout(View view);

    default void customize(View view) {
        customLayout(view);
    }
}
