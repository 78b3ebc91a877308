package unnamed;

/**
 * The page a log-in starts from; its name is the source part of the log-in tracking key.
 */
public enum LoginCallback2 {
    HOME
}
