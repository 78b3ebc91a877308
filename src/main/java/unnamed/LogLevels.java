package unnamed;

/**
 * Levels are single bits (verbose 1, debug 2, info 4, warn 8, error 16, assert 32); a logger's
 * level is the mask of the levels it lets through.
 */
public class LogLevels {

    public static boolean isLoggable(int mask, int level) {
        return (mask & level) != 0;
    }

    public static boolean isEnabled(int mask, int level) {
        return isLoggable(mask, level);
    }
}
