/*
 * Static helpers that print log lines to standard error and read system properties without failing
 * on security checks.
 */
package unnamed;

public final class LoggerUtil {
  public static final void info(String message) {
    System.err.println("SLF4J: " + message);
  }

  public static final void error(String message, Throwable t) {
    System.err.println(message);
    System.err.println("Reported exception:");
    t.printStackTrace();
  }

  /**
   * Only a value equal to "true", ignoring case, gives true; an absent or unreadable property
   * gives false.
   */
  public static boolean booleanProperty(String param) {
    String hasParam = systemProperty(param);
    if (hasParam == null) {
      return false;
    }

    return hasParam.equalsIgnoreCase("true");
  }

  /**
   * A null name throws IllegalArgumentException; an unset property or a SecurityException gives
   * null.
   */
  public static String systemProperty(String param) {
    if (param == null) {
      throw new IllegalArgumentException("null input");
    }

    String hasParam = null;
    try {
      hasParam = System.getProperty(param);
    } catch (SecurityException e) {
    }
    return hasParam;
  }
}
