package unnamed;

/**
 * The levels of a recorded log event, from the most to the least severe.
 */
public enum LogLevel {
    ERROR, WARN, INFO, DEBUG, TRACE
}
