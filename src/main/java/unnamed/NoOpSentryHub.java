/*
 * One shared instance implementing the io.sentry type b0 with inert methods: c returns false, d
 * and e do nothing, and i returns a new c3 built from fixed arguments.
 */
package unnamed;

import io.sentry.b0;
import io.sentry.e3;
import io.sentry.f3;

public final class NoOpSentryHub implements b0 {

    private static final NoOpSentryHub INSTANCE = new NoOpSentryHub();

    private NoOpSentryHub() {}

    public static NoOpSentryHub getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void d(f3 event) {
    }

    @Override
    public void e() {
    }

    @Override
    public io.sentry.c3 i() {
        return new io.sentry.c3(io.sentry.protocol.p.b, e3.b, "op", null, null);
    }
}
