/*
 * Singleton reached through getInstance; startTransaction returns null and finishTransaction does
 * nothing, so callers must accept a null result.
 */
package unnamed;

/**
 * No-operation implementation of {@link SentryEventHandler}.
 */
public final class NoOpSentryHandler implements SentryEventHandler {

    private static final NoOpSentryHandler INSTANCE = new NoOpSentryHandler();

    private NoOpSentryHandler() {
    }

    public static NoOpSentryHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public io.sentry.f1 startTransaction(TracedTransaction transaction) {
        return null;
    }

    @Override
    public void finishTransaction(TracedTransaction transaction) {
    }
}
