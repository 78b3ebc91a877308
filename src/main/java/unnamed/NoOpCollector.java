/*
 * Stateless c0 implementation served as one shared instance from getInstance; the private
 * constructor stops other code from making more.
 */
package unnamed;

import io.sentry.c0;

/** No-op implementation: returns null and does nothing. */
public final class NoOpCollector implements c0 {

  private static final NoOpCollector INSTANCE = new NoOpCollector();

  private NoOpCollector() {}

  public static NoOpCollector getInstance() {
    return INSTANCE;
  }

  @Override
  public io.sentry.g1 a(TracedOperation operation, io.sentry.f1 data) {
    return null;
  }

  @Override
  public void b(TracedOperation operation) {}
}
