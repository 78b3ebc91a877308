package unnamed;

/**
 * Base logger that filters messages by level and enabled state before writing them.
 */
public abstract class AbstractLogger {

  /**
   * level and enabled are volatile, so a change made on one thread is seen by logging threads
   * without locking.
   */
  private volatile int level = LineLogger.DEFAULT_LOG_LEVEL;
  private volatile boolean enabled = true;
  private LogFormatter sink = LogFormatter.INSTANCE;

  /**
   * Constructs a new instance with the default log level, and the default {@code LogFormatter}.
   */
  public AbstractLogger() {
    this(LineLogger.DEFAULT_LOG_LEVEL, true, LogFormatter.INSTANCE);
  }

  /**
   * Sets the log level for this logger, used to filter out undesired levels.
   */
  public void setLevel(int level) {
    this.level = level;
  }

  /**
   * Sets the {@link LogFormatter} to be used by implementations.
   */
  public void setSink(LogFormatter sink) {
    this.sink = sink;
  }

  /**
   * Enable or disable this logger. When no message should be logged, set false.
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Writes the message if this logger is enabled and the log level is satisfied.
   *
   * @param level  Log level
   * @param thread Thread that logged the message
   * @param time   Time of the message
   * @param tag    Logger tag
   * @param msg    Log message
   * @param tr     {@link Throwable} to log
   */
  public void log(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
    // Both checks happen here, so write receives only messages from an enabled logger at an
    // allowed level.
    if (isEnabled() && LogLevels.isLoggable(this.level, level)) {
      write(level, thread, time, tag, msg, tr);
    }
  }

  protected abstract void write(int level, Thread thread, long time, String tag, String msg, Throwable tr);

  public boolean isEnabled() {
    return enabled;
  }

  public LogFormatter getSink() {
    return sink;
  }

  /**
   * Goes through the setters, so construction and later changes assign the fields the same way.
   */
  public AbstractLogger(int level, boolean enabled, LogFormatter sink) {
    setLevel(level);
    setEnabled(enabled);
    setSink(sink);
  }

}
