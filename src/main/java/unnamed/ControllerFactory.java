/*
 * Creates a Controller from an Android Context and a RefreshEvent bus.
 */
package unnamed;

import android.content.Context;

public interface ControllerFactory {
    Controller create(Context context, RefreshEvent bus);
}
