package unnamed;

/**
 * The level mask a logger starts with: every level.
 */
public class LineLogger {

    public static final int DEFAULT_LOG_LEVEL = 63;
}
