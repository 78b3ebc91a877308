/*
 * Logs messages under the tag "stetho" by forwarding them to Logger5, but only after isLoggable
 * approves the level. The format variants build the text with String.format before any level
 * check, so the formatting work is done even when the message is then dropped.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public class StethoLogger {
  public static void debug(String message) {
    if (isLoggable(Log.DEBUG)) {
      Logger5.debug("stetho" , message);
    }
  }

  public static void error(String message) {
    if (isLoggable(Log.ERROR)) {
      Logger5.error("stetho" , message);
    }
  }


  public static void errorThrowable(Throwable throwable, String message) {
    if (isLoggable(Log.ERROR)) {
      Logger5.errorThrowable("stetho" , message, throwable);
    }
  }

  /**
   * Locale.US keeps number formatting the same on every device, so decimal separators stay dots.
   */
  private static String format(String format, Object... args) {
    return String.format(Locale.US, format, args);
  }

  public static void info(String message) {
    if (isLoggable(Log.INFO)) {
      Logger5.info("stetho" , message);
    }
  }

  /**
   * Errors and warnings always pass; other levels go to Logger5's check for the "stetho" tag.
   */
  public static boolean isLoggable(int level) {
    if (level == Log.ERROR || level == Log.WARN) {
      return true;
    }

    return Logger5.isLoggable("stetho" , level);
  }

  public static void verbose(String message) {
    if (isLoggable(Log.VERBOSE)) {
      Logger5.verbose("stetho" , message);
    }
  }

  public static void verboseFormat(String format, Object... args) {
    // A bad format string throws from String.format here, before verbose checks the level.
    verbose(format(format, args));
  }

  public static void warn(String message) {
    if (isLoggable(Log.WARN)) {
      Logger5.warn("stetho" , message);
    }
  }

  public static void warnFormat(String format, Object... args) {
    warn(format(format, args));
  }

  public static void warnThrowable(Throwable throwable, String message) {
    if (isLoggable(Log.WARN)) {
      Logger5.warnThrowable("stetho" , message, throwable);
    }
  }

}
