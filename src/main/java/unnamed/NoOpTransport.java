package unnamed;

import java.io.IOException;

import org.jetbrains.annotations.ApiStatus;

/**
 * A no-op implementation of {@link EnvelopeWriter} that does NOT send any event to Sentry.
 */
@ApiStatus.Internal
public final class NoOpTransport implements EnvelopeWriter {
    /**
     * Stateless, so one shared instance serves every caller. The private constructor keeps it the
     * only one.
     */
    private static final NoOpTransport INSTANCE = new NoOpTransport();

    private NoOpTransport() {
    }

    public static NoOpTransport getInstance() {
        return INSTANCE;
    }

    @Override
    public void setTimeout(long timeoutMillis) {
    }

    @Override
    public void close() throws IOException {
    }

    @Override
    public void writeEnvelope(io.sentry.x1 envelope,
                              io.sentry.o options) throws IOException {
    }
}
