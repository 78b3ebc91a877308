/*
 * Implements SentryProcessor with callbacks that do nothing; onEvent hands back the same event it
 * receives.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class NoOpSentryProcessor implements SentryProcessor {

  @Override
  public void onScope(Scope scope, io.sentry.f hint) {}

  @Override
  public void onTransaction(Scope scope, io.sentry.x1 transaction) {}

  @Override
  public io.sentry.x1 onEvent(final io.sentry.x1 event) {
    return event;
  }

  @Override
  public void onSession(Scope scope, io.sentry.j2 session) {}
}
