/*
 * Contract for objects that take an Android Context, both to prepare and to create a
 * ContextComponent.
 */
package unnamed;

import android.content.Context;

public interface ContextProvider {
    void prepare(Context context);
    ContextComponent createComponent(Context context);
}
