package unnamed;

/**
 * URL scheme.
 */
public enum HttpScheme {

    /**
     * Declaration order sets ordinal(): HTTP is 0, HTTPS is 1.
     */
    HTTP,
    HTTPS
}
