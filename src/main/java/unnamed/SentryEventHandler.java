/*
 * Declares calls that start and finish a transaction for a page event context.
 */
package unnamed;

public interface SentryEventHandler {

  io.sentry.f1 startTransaction(PageEventContext eventCtx);

  void finishTransaction(PageEventContext eventCtx);
}
