/*
 * Config implementation whose constructor takes a Context but keeps nothing from it.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundHolder implements Config {

    public ContextBoundHolder(final Context context) {
    }
}
