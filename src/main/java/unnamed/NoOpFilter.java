/*
 * Exposes one shared instance through getInstance. isExpired always reports false, and the
 * context, thread and enabled checks are passed on to DefaultFilters together with this instance.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class NoOpFilter implements ThreadChecker {
    private static final NoOpFilter instance = new NoOpFilter();

    public static NoOpFilter getInstance() {
        return instance;
    }

    @Override
    public boolean isExpired(long threadId) {
        return false;
    }

    @Override
    public boolean isIgnoredContext(io.sentry.protocol.v traceState) {
        return DefaultFilters.isIgnoredContext(this, traceState);
    }

    @Override
    public boolean isIgnoredThread(Thread thread) {
        return DefaultFilters.isIgnoredThread(this, thread);
    }

    @Override
    public boolean isEnabledNow() {
        return DefaultFilters.isEnabledNow(this);
    }
}
