/*
 * Answers whether the calling thread, a given thread, a thread id or the trace parameter is the
 * Android main thread, through one shared instance. Only the id overload reads the main looper
 * directly; the other overloads pass this checker to DefaultFilters.
 */
package unnamed;

import android.os.Looper;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class MainThreadChecker implements ThreadChecker {

  private static final MainThreadChecker INSTANCE = new MainThreadChecker();

  /**
   * Private, so the instance returned by getInstance is the only one.
   */
  private MainThreadChecker() {}

  public static MainThreadChecker getInstance() {
    return INSTANCE;
  }

  @Override
  public boolean isMainThread(long threadId) {
    return Looper.getMainLooper().getThread().getId() == threadId;
  }

  @Override
  public boolean isMainThread(io.sentry.protocol.v trace) {
    return DefaultFilters.isMainThreadTrace(this, trace);
  }

  @Override
  public boolean isMainThread(Thread thread) {
    return DefaultFilters.isMainThread(this, thread);
  }

  @Override
  public boolean isMainThread() {
    return DefaultFilters.isMainThreadCurrent(this);
  }
}
