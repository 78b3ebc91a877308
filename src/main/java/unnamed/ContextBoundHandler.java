package unnamed;

import android.content.Context;

/**
 * Subclass of BaseLoader whose only constructor passes context, request, callbacks and failure
 * listener straight to it.
 */
public class ContextBoundHandler extends BaseLoader {
    public ContextBoundHandler(Context context, AuthRequest request, ServiceConnector.ConnectionCallbacks callbacks, ServiceConnector.FailureListener failureListener) {
        super(context, request, callbacks, failureListener);
    }
}
