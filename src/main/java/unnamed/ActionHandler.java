/*
 * Abstract callbacks that subclasses implement for an action's start and result.
 */
package unnamed;

import android.content.Context;

public abstract class ActionHandler {
    public abstract void onResult(ActionResult.Data result);

    public abstract void onStart(Context context, Boolean flag);
}
