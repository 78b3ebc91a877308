/*
 * Callback that takes a context and a view to act on.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public interface ViewActionHandler {

    void handle(Context pushContext, View view);

}
