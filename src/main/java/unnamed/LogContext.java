package unnamed;

/**
 * What a recording logger stands in for: the name its records carry.
 */
public interface LogContext {

    String getSourceName();
}
