package unnamed;

/**
 * The configuration handed to a HotelHeaderView; ContextBoundHolder is one.
 */
public interface Config {
}
