/*
 * Declares support, readiness and token queries, each taking a Context.
 */
package unnamed;

import android.content.Context;

public interface ContextInfoProvider {
    boolean isSupported(Context context);
    boolean isReady(Context context);
    String getToken(Context context);
}
