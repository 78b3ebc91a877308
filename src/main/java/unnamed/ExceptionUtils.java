package unnamed;

import org.jetbrains.annotations.ApiStatus;

/**
 * Utility methods for exceptions handling.
 */
@ApiStatus.Internal
public final class ExceptionUtils {

  /**
   * Returns the root cause of a {@link Throwable}.
   *
   * @param throwable the {@link Throwable}.
   * @return the root cause {@link Throwable} of a {@link Throwable} throwable.
   */
  public static Throwable getRootCause(Throwable throwable) {
    // Throws if throwable is null.
    ObjectHelper2.requireNonNull(throwable, "throwable cannot be null");
    // Stops at a throwable whose cause is null or itself. Example: a wrapper around an IOException
    // returns the IOException.
    while ((throwable.getCause() != null) && (throwable.getCause() != throwable)) {
      throwable = throwable.getCause();
    }
    return throwable;
  }
}
