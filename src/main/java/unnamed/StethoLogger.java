package unnamed;

import android.util.Log;

import java.util.Locale;

public class StethoLogger {
  public static void debug(String message) {
    if (isLoggable(Log.DEBUG)) {
      LogSink.debug("stetho" , message);
    }
  }

  public static void error(String message) {
    if (isLoggable(Log.ERROR)) {
      LogSink.error("stetho" , message);
    }
  }


  public static void errorThrowable(Throwable throwable, String message) {
    if (isLoggable(Log.ERROR)) {
      LogSink.errorThrowable("stetho" , message, throwable);
    }
  }

  /**
   * Locale.US keeps digits and separators the same on every device.
   */
  private static String format(String format, Object... args) {
    return String.format(Locale.US, format, args);
  }

  public static void info(String message) {
    if (isLoggable(Log.INFO)) {
      LogSink.info("stetho" , message);
    }
  }

  /**
   * Errors and warnings always pass; other levels go to LogSink's check for the "stetho" tag.
   */
  public static boolean isLoggable(int level) {
    if (level == Log.ERROR || level == Log.WARN) {
      return true;
    }

    return LogSink.isLoggable("stetho" , level);
  }

  public static void verbose(String message) {
    if (isLoggable(Log.VERBOSE)) {
      LogSink.verbose("stetho" , message);
    }
  }

  /**
   * Formats before the level check, so the cost is paid even when verbose is off.
   */
  public static void verboseFormat(String format, Object... args) {
    verbose(format(format, args));
  }

  public static void warn(String message) {
    if (isLoggable(Log.WARN)) {
      LogSink.warn("stetho" , message);
    }
  }

  public static void warnFormat(String format, Object... args) {
    warn(format(format, args));
  }

  public static void warnThrowable(Throwable throwable, String message) {
    if (isLoggable(Log.WARN)) {
      LogSink.warnThrowable("stetho" , message, throwable);
    }
  }

}
