/*
 * No-op EventScope: both add methods discard their event, and iteration always yields nothing, so
 * callers can use the shared instance without null checks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Empty/NoOp implementation of the EventScope. */
public final class EmptyEventScope implements EventScope {

  /**
   * One shared instance suffices because the object has no state.
   */
  private static final EmptyEventScope INSTANCE = new EmptyEventScope();

  public static EmptyEventScope getInstance() {
    return INSTANCE;
  }

  @Override
  public void addWithHint(
      io.sentry.x1 event, io.sentry.o hint) {}

  @Override
  public void add(io.sentry.x1 event) {}

  @Override
  public Iterator<io.sentry.x1> iterator() {
    // A fresh empty list each call, so the returned iterator never sees any data.
    final List<io.sentry.x1> breadcrumbs = new ArrayList<>(0);
    return breadcrumbs.iterator();
  }
}
